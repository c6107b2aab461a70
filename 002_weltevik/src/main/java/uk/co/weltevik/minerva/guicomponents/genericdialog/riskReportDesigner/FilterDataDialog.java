/*
 * A report-designer panel where the user picks a taxonomy from a list and a category from the tree
 * built for it, then saves the pair under a name as a filter in the model's report document. The
 * constructor takes the taxonomy parser and report from the model, and jbInit then lays out the
 * panels, fills the filter table from the report and wires the listeners. Finally,
 * configureForObject replaces the placeholder list entries with the parser's list model. Adding
 * and deleting a filter change both the report and the table model, so the two hold the same
 * filters.
 */
package uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.swing.JideBorderLayout;
import com.jidesoft.swing.JideBoxLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import uk.co.weltevik.minerva.addOnComponents.taxonomyEditor.control.RiskObjectTreeCellRenderer;
import uk.co.weltevik.minerva.addOnComponents.taxonomyEditor.model.TaxonomyDocument;
import uk.co.weltevik.minerva.addOnComponents.taxonomyEditor.model.XMLElementWrapper;
import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.reports.ReportDocument;
import uk.co.weltevik.minerva.model.scenario.Scenario;
import uk.co.weltevik.minerva.util.io.XMLUtilities;

public final class FilterDataDialog extends RiskReportGUIPanel {
   public static final String IDENTIFIER = "Filter Data";
   /**
    * The two placeholder strings are shown only until configureForObject, the last step of jbInit,
    * sets the parser's list model.
    */
   private JList jListTaxonomyList = new JList(new String[] {"tax 1", "tax 2"});
   private JScrollPane jScrollPaneTaxonomyList = new JScrollPane(jListTaxonomyList);
   private JTree jTreeRiskCategories = new JTree();
   private JScrollPane jScrollPandRiskCategories = new JScrollPane(jTreeRiskCategories);
   private JTable jTableFilterList = new JTable();
   private JScrollPane jScrollPaneFilterList = new JScrollPane(jTableFilterList);

   private JButton jButtonNewFilter = new JButton("New Filter");
   private JButton jButtonDeleteFilter = new JButton("Delete Filter");
   

   private final TaxonomyDocument taxonomyParser;
   private final ReportDocument report;

   /**
    * Both fields must be set before jbInit, because initJTableFilters reads report and
    * configureForObject reads taxonomyParser.
    */
   public FilterDataDialog(final Model model, final Scenario selectedScenario) {
                taxonomyParser = model.getTaxonomyParser();
                report = model.getReportDocument();
       jbInit();
    }
   
   private void jbInit(){
   
      setTitle(IDENTIFIER);
      
      setLayout(getBoxLayoutPageAxis(this));
      
      addRiskTaxonomyPanel();
   
      addFilterListPanel();
      
      // This runs after the filter panel is added, but it only swaps the table's model, so it
      // works wherever it falls in jbInit.
      initJTableFilters();
      
      initMouseListener();
   
      configureForObject();
   }
   
   private void addRiskTaxonomyPanel(){
      JPanel riskTaxonomyPanel = new JPanel();
      riskTaxonomyPanel.setLayout(new JideBorderLayout(15, 15));
      
      // Both scroll panes get the same 275x150 preferred size and sit WEST and EAST in a border
      // layout with 15-pixel gaps.
      jScrollPaneTaxonomyList.setBorder(createPartialLineBorder("Risk Taxonomy List"));
      jScrollPaneTaxonomyList.setPreferredSize(new Dimension(275,150));
      riskTaxonomyPanel.add(jScrollPaneTaxonomyList,JideBorderLayout.WEST);
   
      
      jScrollPandRiskCategories.setBorder(createPartialLineBorder("Risk Categories"));
      jScrollPandRiskCategories.setPreferredSize(new Dimension(275,150));
      jScrollPandRiskCategories.setMaximumSize(new Dimension(275,150));
      riskTaxonomyPanel.add(jScrollPandRiskCategories,JideBorderLayout.EAST);
   
      add(riskTaxonomyPanel);
   }
   
   private void addFilterListPanel(){
      JPanel filterListPanel = new JPanel();
      filterListPanel.setLayout(new JideBorderLayout(15, 15));
      filterListPanel.setBorder(createPartialLineBorder("Filter List"));
      
      ButtonPanel buttonPanel = new ButtonPanel(SwingConstants.CENTER);
      buttonPanel.add(jButtonNewFilter);
      buttonPanel.add(jButtonDeleteFilter);   
      // The button listeners are registered here, and addFilterListPanel runs once from jbInit, so
      // each button gets exactly one listener.
      initJButtonDeleteFilterListener();
      initJButtonNewFilterListener();
                
      filterListPanel.add(buttonPanel, JideBorderLayout.PAGE_END);
      
      // A preferred width of 0 lets the CENTER region take the panel's width, while 100 sets the
      // starting height of the table.
      jScrollPaneFilterList.setPreferredSize(new Dimension(0,100));
      jScrollPaneFilterList.setBorder(null);
      filterListPanel.add(jScrollPaneFilterList, JideBorderLayout.CENTER);
   
      // A fixed 15-pixel vertical gap separates the taxonomy panel from the filter panel in the
      // page-axis box layout.
      add(createVerticalSpace(15),JideBoxLayout.FIX);
      
      add(filterListPanel);
   }
   
   private void initJTableFilters(){
      final String[] columnNames = { "Filter Name",  "Risk Taxonomy", "Risk Category" };
   
      // Each row of report.getFilterList() becomes a table row under the three column names.
      final Object[][] filters = report.getFilterList();
   
      DefaultTableModel tableModel = new NonEditableDefaultTableModel(filters, columnNames);
   
       jTableFilterList.setModel(tableModel);
   }
   
   private void initMouseListener() {
      jListTaxonomyList.addMouseListener(new MouseAdapter() {
         @Override                                                                                   
         public void mouseClicked(final MouseEvent e) {
            super.mouseClicked(e);                                                                   
            // Each click rebuilds the category tree from the selected taxonomy's "id" attribute,
            // which drops any category selected before.
            final XMLElementWrapper wrappedElement = (XMLElementWrapper)
              jListTaxonomyList.getSelectedValue();
            if (wrappedElement == null) {
               return; // a click on an empty list selects nothing
            }
            final DefaultMutableTreeNode selectedTree = taxonomyParser.selectRiskCategoryTree(wrappedElement.getXMLElement().getAttribute("id"));
            final DefaultTreeModel treeModel = new DefaultTreeModel(selectedTree);
           jTreeRiskCategories.setModel(treeModel);
         }                                                                                        
           });                                                                                      
    }
   
   private void initJButtonNewFilterListener(){
      jButtonNewFilter.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            createNewFilter();
            
         }
         
      });
      
   }
   
   private void createNewFilter(){
      // A filter needs both a selected taxonomy and a selected tree node; otherwise an error
      // dialog is shown and nothing is stored.
      if ((!jListTaxonomyList.isSelectionEmpty())
              && (!jTreeRiskCategories.isSelectionEmpty())) {
         String filterName = JOptionPane.showInputDialog(this,
                 "Please choose a name for this filter.");
         // A null return means the user cancelled the input dialog, but an empty name is still
         // passed on to addFilter.
         if (filterName == null)
            return;

         final XMLElementWrapper selectedTaxonomy = (XMLElementWrapper) jListTaxonomyList
                 .getSelectedValue();
         final TreePath selectionPath = jTreeRiskCategories
                 .getSelectionPath();
         final DefaultMutableTreeNode selectedCategory = (DefaultMutableTreeNode) selectionPath
                 .getLastPathComponent();
         // The report decides whether the name is unique; when it returns false, the table is left
         // unchanged and a name error is shown.
         boolean success = report.addFilter(filterName, selectedTaxonomy,
                 selectionPath);
         if (success) {
            final DefaultTableModel tableModel = (DefaultTableModel) jTableFilterList
                    .getModel();
            // The row holds the wrapper and tree-node objects themselves, so the table's default
            // renderer shows their toString text.
            final Object[] row = { filterName, selectedTaxonomy,
                    selectedCategory };
            tableModel.addRow(row);
            // After each successful add, the whole report document is written to output.xml,
            // resolved against the working directory.
            XMLUtilities.writeDocumentToFile(report.document, "output.xml");
         } else {
            JOptionPane.showMessageDialog(this,
                    "Please select a unique name for the filter.",
                    "Filter name error", JOptionPane.ERROR_MESSAGE);
         }
      } else
         JOptionPane
                 .showMessageDialog(
                         this,
                         "Please select both a taxonomy and a category to create a filter from.",
                         "Filter creation error", JOptionPane.ERROR_MESSAGE);
    }
   
   private void initJButtonDeleteFilterListener(){
      jButtonDeleteFilter.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            deleteFilter();
            
         }
         
      });
   }
   private void deleteFilter() {
      final int selectedRow = jTableFilterList.getSelectedRow();
      if (selectedRow == -1)
         return; // Nothing selected
      final DefaultTableModel model = (DefaultTableModel) jTableFilterList
              .getModel();
      // Column 0 holds the filter name that the report deletes by, and the row is removed only
      // when the report reports success, so the table and report still match.
      final String filterName = (String) model.getValueAt(selectedRow, 0);
      final boolean success = report.deleteFilter(filterName);
      if (success) {
         model.removeRow(selectedRow);
      }
   }

   protected void configureForObject() {
      jListTaxonomyList.setModel(taxonomyParser.getTreeListModel());
      // A null model empties the category tree until a taxonomy is clicked.
      jTreeRiskCategories.setModel(null);
      setCellRendererForJTrees();
      repaint();
   }
    
   private void setCellRendererForJTrees() {
      // The renderer is built with the same parser that supplies the tree models.
      final RiskObjectTreeCellRenderer renderer = new RiskObjectTreeCellRenderer(
              taxonomyParser);
      jTreeRiskCategories.setCellRenderer(renderer);
   }

}
