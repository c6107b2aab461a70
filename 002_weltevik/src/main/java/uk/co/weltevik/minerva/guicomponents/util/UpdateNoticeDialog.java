/*
 * Asks the user, in an option dialog over the main frame, whether to fetch the newer installer
 * described by an UpdateHelper.InstallerResource, then acts on the answer. Download opens the
 * resource's URL in the browser and then says where to look for the file, or to fetch it by hand
 * from the shown URL; Remind Later does nothing; Ignore This Revision stores the offered revision
 * under an ignore-update property and saves the properties.
 */
package uk.co.weltevik.minerva.guicomponents.util;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JOptionPane;

import uk.co.weltevik.minerva.util.Environment;
import uk.co.weltevik.minerva.util.helpers.UpdateHelper;
import uk.co.weltevik.minerva.util.io.JOptionMessageHandler;
import uk.co.weltevik.minerva.util.io.MinervaProperties;
import uk.co.weltevik.minervaapps.basicminerva.MinervaMainFrame;
import uk.co.weltevik.minervaapps.basicminerva.OpenInBrowser;

public class UpdateNoticeDialog {

	private final UpdateHelper.InstallerResource installerResource; 
	
	public UpdateNoticeDialog(UpdateHelper.InstallerResource installerResource) {
		this.installerResource = installerResource;
	}
	
	public void show() {
		String message = "There is a newer version of WeltevikRisk 10 available for "+installerResource.getPlatform() + " "+ installerResource.getArch()+ "bit: revision " +installerResource.getRevisionAvailable();
		message+="\n";
		message+="Would you like to download the installer?";
		
		Object[] buttons = new String[]{"Download", "Remind Later", "Ignore This Revision"};
		Object buttonDefault = buttons[0];
		// Returns the index of the pressed button, so 0, 1 and 2 follow Download, Remind Later,
		// Ignore This Revision; closing the dialog gives JOptionPane.CLOSED_OPTION (-1), which
		// matches no branch and acts like Remind Later.
		int action = JOptionPane.showOptionDialog(MinervaMainFrame.getInstance(),
		   message, 
		   "Update available", 
		   JOptionPane.YES_NO_CANCEL_OPTION,
		   JOptionPane.QUESTION_MESSAGE,
		   MinervaMainFrame.ICON_32, 
		   buttons,
		   buttonDefault);
		
		if (action == 0) {
			try {
				// A malformed download URL makes the URI constructor throw URISyntaxException,
				// which is only printed, so no follow-up message is shown.
				boolean openedInBrowser = OpenInBrowser.open(new URI(installerResource.getDownloadURL()));
				if (openedInBrowser) {
					String message2 = "The download should now be handled by your default browser.";
					message2+="\n";
					message2+="If you have a default download location set up, please check the download folder.";
					message2 = JOptionMessageHandler.wrapHTMLMessage(message2, 350);
					JOptionPane.showMessageDialog(MinervaMainFrame.getInstance(), message2);
				} else {
					String message2 = "There seems to be a problem with default browser configuration.";
					message2+="\n";
					message2+="Please download the update from this location manually:";
					message2+="\n";
					message2+=installerResource.getDownloadURL();
					message2 = JOptionMessageHandler.wrapHTMLMessage(message2, 400);
					JOptionPane.showMessageDialog(MinervaMainFrame.getInstance(), message2);
				}
			} catch (URISyntaxException ex) {
				ex.printStackTrace(Environment.err());
			}
		} else
		if (action == 1) {
			//do nothing;
		} else
		if (action == 2) {
			MinervaProperties.setProperty("uk.co.weltevik.minerva.ignoreUpdate", installerResource.getRevisionAvailable()+"");
			try {
				MinervaProperties.storeProperties();
			} catch (IOException ex) {
				// A failure to save is printed only when Environment.DEBUG is set.
				if (Environment.DEBUG) ex.printStackTrace(Environment.err());
			}
		} 
	}
}
