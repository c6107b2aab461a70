/*
 * Shows a modal dialog with a bold message, a scrolling list of log entries and a summary line
 * above an Ok button. The constructor copies the entries of the given LogDetails into the list,
 * whose renderer paints error entries in white over a gradient and others in black. Ok only hides
 * the dialog, which is fixed at 500 by 400, centred on the screen and not resizable.
 */
package uk.co.weltevik.minerva.guicomponents.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import uk.co.weltevik.minerva.util.logs.LogDetails;
import uk.co.weltevik.minerva.util.logs.LogEntry;

/**
 * A generic popup displaying some error or information.
 */
public class InformationDialog extends JDialog {

    /**
     * One label is reused for every row, so drawGradient is reset on each call before painting;
     * every list value must be a LogEntry or the cast throws ClassCastException.
     */
    public class ErrorRenderer extends DefaultListCellRenderer {

	private boolean drawGradient = true;

	@Override
	public Component getListCellRendererComponent(final JList list,
		final Object value, final int index,
		final boolean isSelected, final boolean cellHasFocus) {
	    // The superclass applies the list's selection colours and font first; the foreground and
	    // text set below then override its choices.
	    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	    final LogEntry log = (LogEntry) value;
	    if (log.isError()) {
		drawGradient = true;
		setForeground(Color.white);
	    } else {
		drawGradient = false;
		setForeground(Color.black);
	    }
	    setText(log.getMessage());
	    return this;
	}

	@Override
	protected void paintComponent(final Graphics g) {
	     // The gradient goes from the first colour at the left edge to the second at the right,
	     // filled through a copy of the Graphics so the original's paint settings are untouched
	     // for the text drawn next.
	     if (drawGradient) {
		 Graphics2D gfx = (Graphics2D) g.create();
		 GradientPaint gradient =
		     new GradientPaint(0, 0, new Color(0xcb0101), this.getWidth(), 0, new Color(0x7d1111));
		 gfx.setPaint(gradient);
		 gfx.fillRect(0, 0, this.getWidth(), this.getHeight());
		 gfx.dispose();
	     }
	    super.paintComponent(g);
	}

    }

    JPanel jPanelRoot = new JPanel(new BorderLayout());
    JButton jButtonOk = new JButton("Ok");
    JList jListInformation;
    JLabel jLabelMessage = new JLabel();
    JLabel jLabelSummary = new JLabel();

    private static Boolean[] ConvertObjectToBooleanArray(Object[] obj) {
	Boolean[] vals = new Boolean[obj.length];
	for (int i = 0; i < obj.length; i++) {
	    vals[i] = (Boolean) obj[i];
	}
	return vals;
    }

    /**
     * information must be non-null, as its entries are read at once; they are copied into a new
     * Vector, so entries added to it later do not appear in the list.
     */
    public InformationDialog(final String title, final String message,
			     final String summary, final LogDetails information,
			     final JFrame parent) {
	// Once shown, the dialog blocks input to the application's other windows until Ok hides it.
	super(parent, title, Dialog.ModalityType.APPLICATION_MODAL);
	jLabelMessage.setText(message);
	jLabelMessage.setFont(jLabelMessage.getFont().deriveFont(Font.BOLD, 12f));
	jLabelSummary.setText(summary);
	final Vector v = new Vector();
	v.addAll(information.getEntries());
	jListInformation = new JList(v);
	jListInformation.setCellRenderer(new ErrorRenderer());
	final JScrollPane jsp = new JScrollPane(jListInformation);

	jButtonOk.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(final ActionEvent e) {
		    // Hides without disposing, so the same instance can be shown again.
		    InformationDialog.this.setVisible(false);
		}
	    });

	final FlowLayout fl = new FlowLayout ();
	fl.setAlignment(FlowLayout.LEFT);
	final JPanel jPanelMessage = new JPanel (fl);
	jPanelMessage.add(jLabelMessage);

	jPanelRoot.add(jPanelMessage, java.awt.BorderLayout.NORTH);
	jPanelRoot.add(jsp, java.awt.BorderLayout.CENTER);
	jPanelRoot.setBorder(new EmptyBorder(5, 5, 5, 5));

	final JPanel jPanelInfoBox = new JPanel();
	jPanelInfoBox.setLayout(new BoxLayout(jPanelInfoBox, BoxLayout.Y_AXIS));
	final JPanel jPanelSummary = new JPanel();
	jPanelSummary.add(jLabelSummary);
	final JPanel jPanelButtonOk = new JPanel();
	jPanelButtonOk.add(jButtonOk);
	jPanelInfoBox.add(jPanelSummary);
	jPanelInfoBox.add(jPanelButtonOk);
	jPanelRoot.add(jPanelInfoBox, java.awt.BorderLayout.SOUTH);
	setSize(500, 400);

	//Centre window on the screen
	final Dimension frameSize = getSize();
	final Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
	// Uses the size set just above, so setSize must come first; on a 1920 by 1080 screen the
	// dialog is placed at (710, 340).
	setLocation( (dimension.width - frameSize.width) / 2,
		     (dimension.height - frameSize.height) / 2);

	setResizable(false);

	setContentPane(jPanelRoot);
    }

    @Override
    public void setVisible(final boolean visible)  {
        super.setVisible(visible);
    }

}
