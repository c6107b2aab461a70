package example;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.BarChart.BarChartDesigner;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.FilterDataDialog;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.RiskReportDesigner;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.RiskReportGUIPanel;
import uk.co.weltevik.minerva.model.Model;

/**
 * This example loads a model (by default 'rangerDemo1.cmp') and hosts the risk report pages in
 * one window: the report page, then, once its selection is accepted, the filter page and the bar
 * chart page for the chosen report and scenario. Back returns to the report page.
 */
public class RiskReport1 {

	/** The report page; the host reaches its protected nextAction() through this subclass. */
	static class ReportPage extends RiskReportDesigner {
		ReportPage(Model model) {
			super(model);
		}

		@Override
		public boolean nextAction() {
			return super.nextAction();
		}
	}

	private final Model model;
	private final JFrame frame = new JFrame("Risk Report");
	private final ReportPage reportPage;
	private RiskReportGUIPanel page;

	RiskReport1(Model model) {
		this.model = model;
		reportPage = new ReportPage(model);
		JButton back = new JButton("Back");
		JButton next = new JButton("Next");
		back.addActionListener(e -> show(reportPage));
		next.addActionListener(e -> next());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(back);
		buttons.add(next);
		frame.getContentPane().add(buttons, BorderLayout.SOUTH);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		show(reportPage);
	}

	/** Report page -> filter page -> bar chart page; each later page is built for the selection. */
	void next() {
		if (page == reportPage && reportPage.nextAction()) {
			show(new FilterDataDialog(model, reportPage.getSelectedScenario()));
		} else if (page instanceof FilterDataDialog) {
			show(new BarChartDesigner(model, reportPage.getSelectedScenario()));
		}
	}

	void show(RiskReportGUIPanel newPage) {
		if (page != null) {
			frame.getContentPane().remove(page);
		}
		page = newPage;
		frame.getContentPane().add(page, BorderLayout.CENTER);
		frame.pack();
		frame.repaint();
	}

	public static void main(String[] args) throws Exception {
		Model model = Model.load(args.length > 0 ? args[0] : "rangerDemo1.cmp");
		SwingUtilities.invokeLater(() -> new RiskReport1(model).frame.setVisible(true));
	}
}
