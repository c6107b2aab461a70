package licensing;

import uk.co.weltevik.minerva.util.License;

/**
 * This example demonstrates how to activate a
 * Standard License Key. 
 */
public class DeveloperKeyActivate {
    public static void main (String[] args) {
    	// Pairs with DeveloperKeyRelease, which releases the key activated here.
    	License.keyActivate("XXXXX-XXXXX-XXXXX-XXXXX-XXXXX");
    	}
}
