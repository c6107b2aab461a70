package uk.co.weltevik.minervaapps.basicminerva;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * The application's main window: its icons and the single instance that dialogs are shown over.
 * The icons are blank placeholders.
 */
public class MinervaMainFrame extends JFrame {

	public static final ImageIcon ICON_16 = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
	public static final ImageIcon ICON_32 = new ImageIcon(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB));
	public static final ImageIcon ICON_64 = new ImageIcon(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB));

	private static MinervaMainFrame instance;

	public static synchronized MinervaMainFrame getInstance() {
		if (instance == null) {
			instance = new MinervaMainFrame();
		}
		return instance;
	}
}
