/*
 * Builds the generator frame on two model files, opens the node-mapping dialog on a query of a
 * given type and presses its buttons through the collected components. Components are found by
 * type and position, so part(JComboBox.class, 0) is the first combo box in layout order. One test
 * saves a mapping, moves it to another MDT and removes it, checking the frame's map from MD type
 * nodes to mapping lists and the dialog's list. The other test checks which controls a STRUCTURE
 * query leaves enabled.
 */
package uk.co.weltevik.minervaapps.xmlgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uk.co.weltevik.minervaapps.xmlgenerator.XmlGenMainFrame.XGDSStructureQuery;

public class MapNodeDialogTest {

	private XmlGenMainFrame frame;
	private MapNodeDialog dialog;
	private List<Component> parts = new ArrayList<Component>();

	@Before
	public void setUp() throws Exception {
		frame = new XmlGenMainFrame(new String[] {"Asia.ast", "rangerDemo1.cmp"});
	}

	@After
	public void tearDown() {
		frame.dispose();
	}

	/** Opens the dialog on the query and collects its components, combo boxes and buttons in order. */
	private XGDSStructureQuery open(int type) {
		XGDSStructureQuery query = new XGDSStructureQuery(type);
		dialog = new MapNodeDialog(frame);
		dialog.setDataQuery(query);
		collect(dialog.getContentPane());
		return query;
	}

	private void collect(Container container) {
		for (Component c : container.getComponents()) {
			parts.add(c);
			// Not descending into combo boxes keeps their inner parts, such as the arrow button,
			// out of the list, so indices and button lookups see only the dialog's own controls.
			// Every other child is cast to Container, which holds for Swing components.
			if (!(c instanceof JComboBox)) {
				collect((Container)c);
			}
		}
	}

	/**
	 * Returns the n-th component of the type, counting from zero; get throws if there are fewer.
	 */
	private <T> T part(Class<T> type, int n) {
		return parts.stream().filter(type::isInstance).map(type::cast).skip(n).findFirst().get();
	}

	/**
	 * doClick runs the listeners on this thread, so an exception thrown while saving reaches the
	 * caller, which the NumberFormatException check relies on.
	 */
	private void click(String text) {
		parts.stream().filter(c -> c instanceof AbstractButton && text.equals(((AbstractButton)c).getText()))
				.map(c -> (AbstractButton)c).findFirst().get().doClick();
	}

	@Test
	public void savedMappingIsFiledUnderItsMdtAndRemoveTakesItOut() {
		XGDSStructureQuery query = open(XmlGenMainFrame.DATA);
		click("Add");
		part(JComboBox.class, 0).setSelectedIndex(0);
		part(JComboBox.class, 1).setSelectedIndex(0);
		part(JComboBox.class, 2).setSelectedIndex(1);
		part(JTextField.class, 0).setText("3");
		click("Save");
		XmlGenMainFrame.XGDSNodeMapping mapping = query.getNodeMappings().get(0);
		// Combo index 0 files the mapping under the MD type node at index 1 of that list, and
		// index 1 files it under index 2.
		List diagnosis = frame.getAllMappedNodesHashedMap().get(frame.getListForAllMDTypeTreeNodes().get(1));
		assertEquals(List.of(mapping), diagnosis);
		assertEquals("#0 column 3 -> Diagnosis / Asia / Smoker?", part(JList.class, 0).getModel().getElementAt(0));

		// A column that is not a number is refused and the mapping stays filed.
		part(JTextField.class, 0).setText("");
		assertThrows(NumberFormatException.class, () -> click("Save"));
		assertEquals(List.of(mapping), diagnosis);
		part(JTextField.class, 0).setText("3");

		// Saved under another MDT, it leaves the list of the first one.
		part(JComboBox.class, 0).setSelectedIndex(1);
		click("Save");
		assertTrue(diagnosis.isEmpty());
		List project = frame.getAllMappedNodesHashedMap().get(frame.getListForAllMDTypeTreeNodes().get(2));
		assertEquals(List.of(mapping), project);

		click("Remove");
		assertTrue(project.isEmpty());
		assertTrue(query.getNodeMappings().isEmpty());
		assertEquals(0, part(JList.class, 0).getModel().getSize());
	}

	@Test
	public void structureQueryLeavesOnlyMdtAndColumnEditable() {
		open(XmlGenMainFrame.STRUCTURE);
		click("Add");
		assertTrue(part(JComboBox.class, 0).isEnabled() && part(JTextField.class, 0).isEnabled());
		for (int i = 1; i < 4; i++) {
			assertFalse(part(JComboBox.class, i).isEnabled());
		}
		assertFalse(part(JCheckBox.class, 0).isEnabled());
	}
}
