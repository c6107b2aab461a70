package uk.co.weltevik.minerva.guicomponents.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Shows the progress of a Progressable task that runs on the thread that calls startProgress.
 * The dialog is shown and closed through the event queue, so that thread is never blocked, and
 * setKillDialog(true) closes it (or stops it from being shown when the task ended first).
 * Closing the window terminates the task.
 */
public class ProgressBarDialog extends JDialog implements ActionListener {

	private JProgressBar progressBar = new JProgressBar();
	private Timer timer = new Timer(100, this);
	private Progressable progressable;
	private volatile boolean killDialog = false;

	public ProgressBarDialog(String title, boolean modal, JDialog owner) {
		super(owner, title, modal);
		progressBar.setStringPainted(true);
		progressBar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		getContentPane().add(progressBar, BorderLayout.CENTER);
		setSize(300, 90);
		setLocationRelativeTo(owner);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				if (progressable != null) {
					progressable.terminateProgressableTask();
				}
			}
		});
	}

	public void setProgressable(Progressable progressable) {
		this.progressable = progressable;
	}

	/**
	 * Starts showing the progress on a bar of the given number of steps.
	 */
	public void startProgress(int steps) {
		killDialog = false;
		progressBar.setMaximum(steps);
		progressBar.setValue(0);
		timer.start();
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				if (!killDialog) {
					setVisible(true);
				}
			}
		});
	}

	/**
	 * true closes the dialog once the task has ended.
	 */
	public void setKillDialog(boolean killDialog) {
		this.killDialog = killDialog;
		if (killDialog) {
			timer.stop();
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					dispose();
				}
			});
		}
	}

	/**
	 * Timer tick: moves the bar to the task's progress.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (progressable != null) {
			progressBar.setValue((int) Math.round(progressable.getProgress() * progressBar.getMaximum()));
		}
	}
}
