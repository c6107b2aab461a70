/*
 * A DefaultTableModel whose cells can never be edited through a JTable, because isCellEditable
 * always returns false, while each constructor passes straight to DefaultTableModel's matching
 * one.
 */
package uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class NonEditableDefaultTableModel extends DefaultTableModel {
	
   @Override
   public boolean isCellEditable(int row, int column) {
      // Only user editing is blocked; setValueAt still changes cells from code, as
      // FilteredResultsTableModel does to fill its rows.
      return false;
   }

   public NonEditableDefaultTableModel(Object[][] data, Object[] columnNames) {
      super(data, columnNames);
   }

   public NonEditableDefaultTableModel(Vector data, Vector columnNames) {
      super(data, columnNames);
   }

   public NonEditableDefaultTableModel(Object[] columnNames, int rowCount) {
      super(columnNames, rowCount);
   }

   public NonEditableDefaultTableModel(Vector columnNames, int rowCount) {
      super(columnNames, rowCount);
   }

   public NonEditableDefaultTableModel(int rowCount, int columnCount) {
      super(rowCount, columnCount);
   }

   public NonEditableDefaultTableModel() {
      super();
   }

}
