package licensing;

import uk.co.weltevik.minerva.util.License;

/**
 * This class demonstrates explicitly and manually
 * releasing a floating licence Key. This operation would
 * usually be preformed at the end of a session to allow 
 * another workstation access to the floating licence.
 */
public class DeveloperReleaseFloatingLicense {
    /**
     * Pairs with floatingLicenseLease in DeveloperUseFloatingServer; until this runs, other
     * workstations cannot use the leased licence.
     */
    public static void main (String[] args) {
    			
		// a licence MUST have been gained previously
		// e.g. using DeveloperUseFloatingServer
		// release floating licence:
		License.floatingLicenseRelease();
    }
}
