package licensing;

import uk.co.weltevik.minerva.util.License;

/**
 * This example demonstrates how to release a Standard Key.
 */
public class DeveloperKeyRelease {
    /**
     * Pairs with DeveloperKeyActivate; run only after a key has been activated.
     */
    public static void main (String[] args) {
    	// a license MUST have been gained previously...
    	License.keyRelease();
    	}

}
