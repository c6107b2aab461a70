package uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.BarChart;

import java.awt.Paint;

import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;

import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.util.model.color.MinervaColor;

/**
 *
 * @brief CustomBarChartRender - Extend default functionality, add tooltips and colour bars by node state
 *
 */
public class CustomBarChartRender extends BarRenderer {

    /**
     * The standard generator gives each bar a tooltip showing its state, node and value.
     */
    public CustomBarChartRender() {
        /* Tooltips */
        this.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());
    }

    /**
     * @param x_row Row Index of the data item (in the dataset).
     * @param x_col Column Index of the data item (in the dataset).
     * @return The paint.
     */
    @Override
    public Paint getItemPaint(int x_row, int x_col) {

        // Rows must be keyed by state name strings and columns by ExtendedNode, or the casts below
        // throw. Every cell needs a value, since a null one throws on doubleValue.
        CategoryDataset categoryDataset = this.getPlot().getDataset();

        String state = (String) categoryDataset.getRowKey(x_row);
        ExtendedNode node = (ExtendedNode) categoryDataset.getColumnKey(x_col);
        double l_value = categoryDataset.getValue(state, node).doubleValue();

        MinervaColor colorCode = node.getColorSet().getColorCode(state, l_value);

        return colorCode.getColor();
    }
}
