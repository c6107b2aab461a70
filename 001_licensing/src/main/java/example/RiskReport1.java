package example;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.BarChart.BarChartDesigner;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.FilterDataDialog;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.HeatMap.HeatMapConfigurator;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.HeatMap.HeatMapDialog;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.HeatMap.HeatMapPanel;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.ReportType;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.RiskReportDesigner;
import uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.RiskReportGUIPanel;
import uk.co.weltevik.minerva.guicomponents.sensitivityanalysis.NodeBNPair;
import uk.co.weltevik.minerva.guicomponents.sensitivityanalysis.SensitivityAnalyser;
import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.reports.ReportDataItem;
import uk.co.weltevik.minerva.util.Environment;

/**
 * This example loads a model (by default 'rangerDemo1.cmp') and hosts the risk report pages in
 * one window: the report page, then, once its selection is accepted, the filter page and the bar
 * chart page for the chosen report and scenario. Back returns to the report page. Heat Maps
 * opens the heat map queries of the first realised sensitivity-analysis report in their dialog,
 * then shows that report's heat maps.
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
		JButton heatMaps = new JButton("Heat Maps");
		back.addActionListener(e -> show(reportPage));
		next.addActionListener(e -> next());
		heatMaps.addActionListener(e -> heatMaps());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(heatMaps);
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

	/**
	 * The configurator (modal, closed with OK), then the heat maps in their own window. Both
	 * select the sensitivity report, so the report selected before is selected again afterwards.
	 */
	void heatMaps() {
		String selected = model.getReportDocument().getSelectedReportName();
		try {
			showHeatMaps();
		} finally {
			model.getReportDocument().setSelectedReport(selected);
		}
	}

	private void showHeatMaps() {
		for (ReportDataItem report : model.getReportDocument().getDashboardReportData()) {
			if (ReportType.SensitivityAnalysis.toString().equals(report.reportType)) {
				try {
					model.getReportDocument().setSelectedReport(report.reportName);
					SensitivityAnalyser analyser = new SensitivityAnalyser(model);
					List<NodeBNPair> sources = new ArrayList<>();
					for (int[] ids : report.sensitivitySources) {
						ExtendedBN bn = model.getExtendedBN(ids[0]);
						sources.add(new NodeBNPair(bn, bn.getExtendedNode(ids[1])));
					}
					analyser.setSources(sources);
					new HeatMapDialog(new HeatMapConfigurator(model, analyser)).setVisible(true);
				} catch (Exception ex) {
					ex.printStackTrace(Environment.err());
					return;
				}
				HeatMapPanel panel = new HeatMapPanel(model, report);
				JFrame window = new JFrame("Heat Maps: " + report.reportName);
				window.getContentPane().add(new JScrollPane(panel.getComponent()));
				window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				window.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosed(WindowEvent e) {
						panel.dispose();
					}
				});
				window.pack();
				window.setVisible(true);
				return;
			}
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
