/*
 * Tests the report list page and the filter page on the demo model. It also holds the
 * component-search and dialog-answering helpers that the other report page tests import. Tests
 * press buttons with doClick from the test thread and read results back through the tables and the
 * ReportDocument. The filter test also checks that the new filter is written to output.xml in the
 * working directory.
 */
package uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.reports.ReportDocument;

/**
 * The report page (L1) and the filter page (L2) on the demo model.
 */
public class RiskReportPagesTest {

	/** The first component of the type under the container that passes the test, or null. */
	public static <T> T find(Container container, Class<T> type, Predicate<T> test) {
		// Searches depth-first over children in order. A matching child wins before anything
		// inside it, and the first match in a child's subtree returns at once.
		for (Component c : container.getComponents()) {
			if (type.isInstance(c) && test.test(type.cast(c))) {
				return type.cast(c);
			}
			T found = c instanceof Container ? find((Container) c, type, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Matches exact button text, so a search for "Add" does not match "Add Filter".
	 */
	public static AbstractButton button(Container container, String text) {
		return find(container, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** From another thread: types the text into the next modal dialog's field, if any, and presses its first button. */
	public static void answerNextDialog(String text) {
		// Looks through the open windows up to 100 times at 100 ms, about ten seconds, and stops
		// at the first showing dialog. If none appears in time, it gives up without any error.
		Thread answerer = new Thread(() -> {
			for (int i = 0; i < 100; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						// The field and button are handled on the event thread. The first button
						// in component order is clicked, whatever its label.
						SwingUtilities.invokeLater(() -> {
							JTextField field = find((JDialog) w, JTextField.class, f -> true);
							if (field != null) {
								field.setText(text);
							}
							find((JDialog) w, AbstractButton.class, b -> true).doClick();
						});
						return;
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException ex) {
					return;
				}
			}
		});
		// Runs as a daemon so an answerer still waiting does not keep the JVM alive after the
		// tests end.
		answerer.setDaemon(true);
		answerer.start();
	}

	/**
	 * Reads column 0 of every row in table order, which holds the names.
	 */
	private static Object[] names(JTable table) {
		Object[] names = new Object[table.getRowCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = table.getValueAt(i, 0);
		}
		return names;
	}

	@Test
	public void reportPageChangesTheReportListAndStoresTheSelection() throws Exception {
		Model model = Model.load("rangerDemo1.cmp");
		ReportDocument report = model.getReportDocument();
		RiskReportDesigner page = new RiskReportDesigner(model);
		JTable table = find(page, JTable.class, t -> true);
		assertEquals("01/12/2026 09:30:00", table.getValueAt(0, 1));

		table.setRowSelectionInterval(0, 0);
		// Moving the first row down swaps it with the second, so Cost Report now leads and
		// Schedule Report follows.
		button(page, "Move Down").doClick();
		assertEquals(java.util.Arrays.asList("Cost Report", "Schedule Report", "Whole Project"),
				java.util.Arrays.asList(names(table)));
		table.setRowSelectionInterval(2, 2);
		button(page, "Move Up").doClick();
		table.setRowSelectionInterval(2, 2);
		// Moving row 2 up gives Cost Report, Whole Project, Schedule Report, so this delete
		// removes Schedule Report.
		button(page, "Delete").doClick();
		assertEquals(java.util.Arrays.asList("Cost Report", "Whole Project"), java.util.Arrays.asList(names(table)));

		// New, Copy and Rename ask for a name; their document calls.
		assertTrue(report.addReport("Risk Summary"));
		assertTrue(report.copyReport("Cost Report", "Cost Copy"));
		assertTrue(report.renameReport("Cost Copy", "Cost Review"));
		// After the add and the copy, the list holds Cost Report, Whole Project, Risk Summary and
		// then the renamed copy as the fourth row.
		assertEquals("Cost Review", report.getReportList()[3][0]);

		table.setRowSelectionInterval(1, 1);
		// nextAction stores the selected row, Whole Project, as the document's selected report,
		// and the page reports scenario 0 as its selected one.
		page.nextAction();
		assertEquals("Whole Project", report.getSelectedReportName());
		assertEquals(model.getScenarioAtIndex(0), page.getSelectedScenario());
	}

	@Test
	public void filterPageAddsAndDeletesFilters() throws Exception {
		Model model = Model.load("rangerDemo1.cmp");
		ReportDocument report = model.getReportDocument();
		report.setSelectedReport("Schedule Report");
		FilterDataDialog page = new FilterDataDialog(model, model.getScenarioAtIndex(0));
		JList taxonomies = find(page, JList.class, l -> true);
		JTree categories = find(page, JTree.class, t -> true);
		JTable filters = find(page, JTable.class, t -> true);
		assertEquals("Project Phases", taxonomies.getModel().getElementAt(0).toString());
		assertEquals(1, filters.getRowCount());

		taxonomies.setSelectedIndex(1);
		// The click is sent after the index is set, so the tree is loaded for the second taxonomy,
		// Risk Owners.
		taxonomies.dispatchEvent(new MouseEvent(taxonomies, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) categories.getModel().getRoot();
		assertEquals("Risk Owners", root.toString());
		assertEquals(2, root.getChildCount());
		Component rootRow = categories.getCellRenderer().getTreeCellRendererComponent(categories, root, false, true, false, 0, false);
		assertEquals("Risk Owners (Project Schedule, Project Cost)", ((JLabel) rootRow).getText());
		categories.setSelectionPath(new TreePath(((DefaultMutableTreeNode) root.getChildAt(1)).getPath()));

		answerNextDialog("Finance owner");
		// The new filter takes the category selected in the tree, child 1 of Risk Owners. The
		// table shows it as Finance Director, and the document stores it as director.
		button(page, "New Filter").doClick();
		assertEquals(2, filters.getRowCount());
		assertEquals("Finance Director", filters.getValueAt(1, 2).toString());
		assertEquals("director", report.getFilter("Finance owner")[2]);
		assertTrue(new String(Files.readAllBytes(Paths.get("output.xml"))).contains("Finance owner"));

		filters.setRowSelectionInterval(0, 0);
		button(page, "Delete Filter").doClick();
		assertEquals(1, filters.getRowCount());
		// Deleting row 0 removes the filter that was there before the test added one.
		assertEquals(1, report.getFilterList().length);
		assertFalse(report.deleteFilter("Planning risks"));
	}
}
