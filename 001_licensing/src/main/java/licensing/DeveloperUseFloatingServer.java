package licensing;

import uk.co.weltevik.minerva.util.License;

/**
 * Activates an API licence using a floating licence key.
 * 
 * These licences are 'borrowed' from the license server 
 * (which may be this machine or a LAN machine).
 * 
 */
public class DeveloperUseFloatingServer {
    /**
     * Leases from a server on this machine at port 4243, given as a string.
     */
    public static void main (String[] args) throws Exception{
		// use floating developer licence
		License.floatingLicenseLease("localhost", "4243");
	}   	    		
}
