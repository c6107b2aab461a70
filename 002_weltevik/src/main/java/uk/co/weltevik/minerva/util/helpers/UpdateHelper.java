package uk.co.weltevik.minerva.util.helpers;

/**
 * Holds what is known of an available update.
 */
public class UpdateHelper {

	/**
	 * An installer offered for download: its platform, architecture (32 or 64), revision and URL.
	 */
	public static class InstallerResource {

		private final String platform;
		private final String arch;
		private final int revisionAvailable;
		private final String downloadURL;

		public InstallerResource(String platform, String arch, int revisionAvailable, String downloadURL) {
			this.platform = platform;
			this.arch = arch;
			this.revisionAvailable = revisionAvailable;
			this.downloadURL = downloadURL;
		}

		public String getPlatform() {
			return platform;
		}

		public String getArch() {
			return arch;
		}

		public int getRevisionAvailable() {
			return revisionAvailable;
		}

		public String getDownloadURL() {
			return downloadURL;
		}
	}
}
