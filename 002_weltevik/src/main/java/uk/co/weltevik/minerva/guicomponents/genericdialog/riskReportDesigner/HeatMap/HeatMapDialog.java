/*
 * Shows a given panel in a modal dialog with an OK button at the bottom right. The panel and
 * button sit in a padded content pane wrapped in a borderless scroll pane. The dialog is owned by
 * a new, never-shown JFrame, and pressing OK disposes that frame together with the dialog.
 */
package uk.co.weltevik.minerva.guicomponents.genericdialog.riskReportDesigner.HeatMap;

import com.jidesoft.swing.JideBorderLayout;

import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import uk.co.weltevik.minervaapps.basicminerva.MinervaMainFrame;

public class HeatMapDialog extends JDialog {

    public HeatMapDialog(JPanel heatMapPanel) {
        // Because the dialog is modal, the caller of setVisible(true) is blocked until OK disposes
        // the dialog.
        super(new JFrame(), "Heat Map Configurator", true);
        setIconImages(Arrays.asList(new Image[]{MinervaMainFrame.ICON_16.getImage(), MinervaMainFrame.ICON_32.getImage(), MinervaMainFrame.ICON_64.getImage()}));
        setSize(700, 740);
        createContentPanel(heatMapPanel);
    }

    private void createContentPanel(JPanel heatMapPanel) {
        JPanel contentPane = new JPanel(new JideBorderLayout());
        contentPane.add(heatMapPanel, JideBorderLayout.CENTER);
        contentPane.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        // Create panel for OK button
        JPanel okButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                HeatMapDialog.this.dispose();
                // The hidden owner frame goes too, so no native window is left behind.
                HeatMapDialog.this.getOwner().dispose();
            }
        });
        okButtonPanel.add(okButton);

        contentPane.add(okButtonPanel, JideBorderLayout.SOUTH);

        // The scroll pane lets content larger than the fixed 700 by 740 size be scrolled rather
        // than cut off.
        JScrollPane scrollPane = new JScrollPane(contentPane);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());

        setContentPane(scrollPane);
    }
}
