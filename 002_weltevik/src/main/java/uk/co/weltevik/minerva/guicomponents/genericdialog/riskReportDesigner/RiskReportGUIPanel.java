package uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.PartialGradientLineBorder;
import com.jidesoft.swing.PartialLineBorder;
import com.jidesoft.swing.PartialSide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

/**
 * Base class for the report designer pages. It supplies the shared fonts, the titled page border
 * and the layout and spacing helpers.
 */
public abstract class RiskReportGUIPanel extends JPanel {

    public final static Font boldFont = new Font("Dialog", Font.BOLD, 12);
    public final static Font normalFont = new Font("Dialog", Font.PLAIN, 10);
    private String title;

    /**
     * Sets the title of the GUI page and creates the page border showing it
     * 
     * @param title String title
     */
    protected void setTitle(String title) {
        this.title = title;
        // Each call replaces the whole border, including the 15-pixel inner padding.
        createPageBorder(title);
    }

    /**
     * Returns the title of the page.
     * 
     * @return String title of the page
     */
    public String getTitle() {
        return title;
    }

    public int getPanelWidth() {
        // Needs a parent: only valid once the panel has been added to a container.
        return this.getParent().getWidth();
    }

    public int getPanelHeight() {
        return this.getParent().getHeight();
    }

    /**
     * Sets this component to be align left
     * 
     * @param component JComponent to be aligned left.
     */
    protected void setAlignmentLeft(JComponent component) {
        component.setAlignmentX(0.0F);
    }

    // Utility programs - as a default we use JideBoxLayout (to help with
    // 'stretchy' regions) which is an improtant part of these dialogs.
    // This will be laid out on the page axis (i.e. vertical)
    protected LayoutManager getBoxLayoutPageAxis(JPanel jPanel) {
    // Children are stacked vertically with a 10-pixel gap.
    return new JideBoxLayout(jPanel, JideBoxLayout.PAGE_AXIS, 10);
    }

    /**
     * Creates vertical space of height. Typically used in between components.
     * 
     * @param height height of space in pixels
     * @return A <code>Component</code> of defined vertical height.
     */
    protected Component createVerticalSpace(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    protected JSeparator createSeparator(int width) {
        JSeparator jSeparator = new JSeparator();
        // A height of 0 keeps the separator to its line. The width caps how far it stretches.
        jSeparator.setMaximumSize(new Dimension(width, 0));
        jSeparator.setAlignmentX(Component.LEFT_ALIGNMENT);
        return jSeparator;
    }

    protected JSeparator createSeparator() {
        // Takes the parent's width, so it carries the same precondition as getPanelWidth.
        return createSeparator(getPanelWidth());
    }

    protected CompoundBorder createPartialLineBorder(String label) {
        // A gray 1-pixel rounded titled line, plus 6/4/4/4 pixels of padding inside it.
        return BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(new PartialLineBorder(
                Color.gray, 1, true), label, TitledBorder.LEADING, TitledBorder.ABOVE_TOP), BorderFactory
                .createEmptyBorder(6, 4, 4, 4));
    }

    protected void createPageBorder(String pageTitle) {
        // A 2-pixel gradient along the top edge only, running from dark blue to the look and
        // feel's control colour.
        this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(new PartialGradientLineBorder(
                new Color[]{new Color(0, 0, 128),
                        UIDefaultsLookup.getColor("control")}, 2, PartialSide.NORTH),
                pageTitle, TitledBorder.LEADING, TitledBorder.ABOVE_TOP, boldFont),
                BorderFactory.createEmptyBorder(15, 15, 15, 15)));
    }
}
