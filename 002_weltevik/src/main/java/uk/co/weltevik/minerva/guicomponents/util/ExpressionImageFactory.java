package uk.co.weltevik.minerva.guicomponents.util;

import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.ImageIcon;

import uk.co.weltevik.minerva.util.nptgenerator.Arithmetic;
import uk.co.weltevik.minerva.util.nptgenerator.Beta;
import uk.co.weltevik.minerva.util.nptgenerator.BetaPert;
import uk.co.weltevik.minerva.util.nptgenerator.Binomial;
import uk.co.weltevik.minerva.util.nptgenerator.ChiSquared;
import uk.co.weltevik.minerva.util.nptgenerator.Comparative;
import uk.co.weltevik.minerva.util.nptgenerator.Exponential;
import uk.co.weltevik.minerva.util.nptgenerator.ExtremeValue;
import uk.co.weltevik.minerva.util.nptgenerator.Gamma;
import uk.co.weltevik.minerva.util.nptgenerator.Geometric;
import uk.co.weltevik.minerva.util.nptgenerator.Hypergeometric;
import uk.co.weltevik.minerva.util.nptgenerator.LogNormal;
import uk.co.weltevik.minerva.util.nptgenerator.Logistic;
import uk.co.weltevik.minerva.util.nptgenerator.NegativeBinomial;
import uk.co.weltevik.minerva.util.nptgenerator.Normal;
import uk.co.weltevik.minerva.util.nptgenerator.Poisson;
import uk.co.weltevik.minerva.util.nptgenerator.Student;
import uk.co.weltevik.minerva.util.nptgenerator.TNormal;
import uk.co.weltevik.minerva.util.nptgenerator.Triangle;
import uk.co.weltevik.minerva.util.nptgenerator.Uniform;
import uk.co.weltevik.minerva.util.nptgenerator.Weibull;

/**
 * Provides icons and HTML descriptions for expression types.
 */
public class ExpressionImageFactory {

    /**
     * Each icon is loaded once, when the class is initialised, from the images folder resolved
     * relative to this class's package; these are the images getImageForExpression hands out, not
     * the ones embedded in the HTML labels.
     */
    static ImageIcon arthmeticIcon 		= new ImageIcon(ExpressionImageFactory.class.getResource("images/arithmetic.jpg"));
    static ImageIcon betaIcon 			= new ImageIcon(ExpressionImageFactory.class.getResource("images/beta.jpg"));
    static ImageIcon betaPertIcon 		= new ImageIcon(ExpressionImageFactory.class.getResource("images/betapert.jpg"));
    static ImageIcon binomialIcon 		= new ImageIcon(ExpressionImageFactory.class.getResource("images/binomial.jpg"));
    static ImageIcon chiSquaredIcon 	= new ImageIcon(ExpressionImageFactory.class.getResource("images/chisquared.jpg"));
    static ImageIcon gammaIcon 			= new ImageIcon(ExpressionImageFactory.class.getResource("images/gamma.jpg"));
    static ImageIcon exponentialIcon 	= new ImageIcon(ExpressionImageFactory.class.getResource("images/exponential.jpg"));
    static ImageIcon extremeValueIcon 	= new ImageIcon(ExpressionImageFactory.class.getResource("images/extremeValue.jpg"));
    static ImageIcon geometricIcon 		= new ImageIcon(ExpressionImageFactory.class.getResource("images/geometric.jpg"));
    static ImageIcon hypergeometricIcon = new ImageIcon(ExpressionImageFactory.class.getResource("images/hypergeometric.jpg"));
    static ImageIcon logisticIcon 		= new ImageIcon(ExpressionImageFactory.class.getResource("images/logistic.jpg"));
    static ImageIcon lognormalIcon 		= new ImageIcon(ExpressionImageFactory.class.getResource("images/lognormal.jpg"));
    static ImageIcon negativeBinomnialIcon= new ImageIcon(ExpressionImageFactory.class.getResource("images/negativeBinomial.jpg"));
    static ImageIcon normalIcon 		= new ImageIcon(ExpressionImageFactory.class.getResource("images/normal.jpg"));
    static ImageIcon poissonIcon 		= new ImageIcon(ExpressionImageFactory.class.getResource("images/poisson.jpg"));
    static ImageIcon tNormalIcon 		= new ImageIcon(ExpressionImageFactory.class.getResource("images/tnormal.jpg"));
    static ImageIcon triangleIcon 	= new ImageIcon(ExpressionImageFactory.class.getResource("images/triangle.jpg"));
    static ImageIcon uniformIcon	 	= new ImageIcon(ExpressionImageFactory.class.getResource("images/uniform.jpg"));
    static ImageIcon weibullIcon 		= new ImageIcon(ExpressionImageFactory.class.getResource("images/weibull.jpg"));
    static ImageIcon studentIcon 		= new ImageIcon(ExpressionImageFactory.class.getResource("images/student.jpg"));
    static ImageIcon comparitiveIcon  = new ImageIcon(ExpressionImageFactory.class.getResource("images/comparitive.jpg"));

    public static final int iconHeight = 69;

    /**
     * Raw map from display name to ImageIcon, filled only by the private constructor, so only the
     * singleton instance holds entries.
     */
    Map expressionNameToImageMap = new HashMap();
    
	/**
	 * Display name, description and icon file name for each expression type.
	 */
	private static final String[][] EXPRESSION_DEFS = {
	    {Arithmetic.displayName,   "The node is a conditionally deterministic<br/>function of its parents", "icon_arithmetic.jpg"},
	    {Beta.displayName,         "A potentially non-symmetric distribution over<br/>a finite range", "icon_beta.jpg"},
	    {BetaPert.displayName,     "Like a Beta but defined using mode and confidence", "icon_betapert.jpg"},
	    {Binomial.displayName,     "Number of 'successes' in n trials with fixed<br/>probability, p, of success", "icon_binomial.jpg"},
	    {ChiSquared.displayName,   "Has a single parameter 'degrees of freedom'. Sum<br/>of the squares of independent standard Normal variables", "icon_chisquared.jpg"},
	    {Gamma.displayName,        "Range zero to infinity with shape parameter<br/>alpha and scale parameter beta", "icon_gamma.jpg"},
	    {Exponential.displayName,  "Describes process where events occur<br/>continuously and independently at constant rate", "icon_exponential.jpg"},
	    {ExtremeValue.displayName, "Widely used in the treatment of 'tail risks'", "icon_extremevalue.jpg"},
	    {Geometric.displayName,    "Distribution for number of trials before first<br/>success - with fixed probability of success per trial", "icon_geometric.jpg"},
	    {Hypergeometric.displayName, "Probability of r successful draws from n<br/>WITHOUT replacement with fixed probability of success", "icon_hypergeometric.jpg"},
	    {Logistic.displayName,     "Similar to a Normal but with heavier tails. Mu is<br/>location (mean) and beta the scale", "icon_logistic.jpg"},
	    {LogNormal.displayName,    "Variable whose logarithm is<br/>normally distributed", "icon_lognormal.jpg"},
	    {NegativeBinomial.displayName, "Distribution of number of successes needed<br/>to reach fixed number of failures, given probability of failure", "icon_negativebinomial.jpg"},
	    {Normal.displayName,       "Symmetric distribution with infinite end points,<br/>defined with mean and variance parameters", "icon_normal.jpg"},
	    {Poisson.displayName,      "Distribution for number of events occurring<br/>in fixed interval given 'mean' number occurring ", "icon_poisson.jpg"},
	    {TNormal.displayName,      "Normal distribution truncated at finite<br/>end values", "icon_tnormal.jpg"},
	    {Triangle.displayName,     "Defined using min, max, and most likely value", "icon_triangle.jpg"},
	    {Uniform.displayName,      "Any value equally likely over finite range", "icon_uniform.jpg"},
	    {Weibull.displayName,      "Versatile distribution for range zero to infinity<br/>determined by shape and scale parameters", "icon_weibull.jpg"},
	    {Student.displayName,      "Similar to Normal but with heavier tails determined<br/>by single parameter degrees of freedom", "icon_student.jpg"},
	    {Comparative.displayName,      "", "icon_comparative.jpg"}
	};
	

	/**
	 * Sorted by String order of the display name, so iteration lists expression types
	 * alphabetically with upper case before lower case. Each value holds four strings: display
	 * name, description, icon file name and the finished HTML label. It must stay declared after
	 * EXPRESSION_DEFS and before the static block, because Java runs static initialisers in
	 * textual order and the block reads the one and fills the other.
	 */
	public static final TreeMap<String, String[]> expressionNameMap = new TreeMap<>(); 
	
	static {
		// One pass per definition row; a repeated display name makes put replace the earlier
		// entry.
		for (String[] expression : EXPRESSION_DEFS) {
			// Copying to length 4 keeps the three source strings and adds a fourth slot, still
			// null, for the label, leaving the EXPRESSION_DEFS row unchanged; the Normal row, for
			// example, becomes its name, description and "icon_normal.jpg" followed by null until
			// the label is stored.
			String[] expressionWithHTML = Arrays.copyOf(expression, 4);
			// Resolved relative to this class's package under images/, and the URL's text is
			// written into the img tag so the HTML renderer loads the picture from that location.
			URL iconURL = ExpressionImageFactory.class.getResource("images/"+expression[2]);
			// A one-row table: the icon on the left padded with non-breaking spaces, then the
			// display name in a larger font above the description in a smaller one, on a white
			// body fixed at 400px wide. The description's own <br/> tags split it into lines; for
			// Comparative, whose description is empty, only the name shows.
			String labelHTML = 
				"<html>"+
				"<body style='background:white; width:400px;'>"+
				"<table style='' cellspacing='0' cellpadding='0' border='0'>"+
				"<tr>"+
				"<td>&nbsp;<img src='"+iconURL+"'/>&nbsp;&nbsp;</td>"+
				"<td><font size='+1'>"+expression[0] + "</font><br/>"+
				"<span><font size='-1'>"+expression[1]+"</font></span>"+
				"</td></tr></table>"+
				"</body>"+
				"</html>";
			// length-1 is index 3, the slot added by the copy above.
			expressionWithHTML[expressionWithHTML.length-1] = labelHTML;
			expressionNameMap.put(expression[0], expressionWithHTML);
		}
	}
	

    /**
     * Created on the first getInstance call and kept for the life of the class.
     */
    private static ExpressionImageFactory theInstance = null;

    /**
     * Private, so the only instance comes from getInstance; registers each preloaded icon under
     * the display name of its generator class.
     */
    private ExpressionImageFactory() {
        expressionNameToImageMap.put(Arithmetic.displayName, arthmeticIcon);
        expressionNameToImageMap.put(Beta.displayName, betaIcon);
        expressionNameToImageMap.put(BetaPert.displayName, betaPertIcon);
        expressionNameToImageMap.put(Binomial.displayName, binomialIcon);
        expressionNameToImageMap.put(ChiSquared.displayName, chiSquaredIcon);
        expressionNameToImageMap.put(Gamma.displayName, gammaIcon);
        expressionNameToImageMap.put(Exponential.displayName, exponentialIcon);
        expressionNameToImageMap.put(ExtremeValue.displayName, extremeValueIcon);
        expressionNameToImageMap.put(Geometric.displayName, geometricIcon);
        expressionNameToImageMap.put(Hypergeometric.displayName, hypergeometricIcon);
        expressionNameToImageMap.put(Logistic.displayName, logisticIcon);
        expressionNameToImageMap.put(LogNormal.displayName, lognormalIcon);
        expressionNameToImageMap.put(NegativeBinomial.displayName, negativeBinomnialIcon);
        expressionNameToImageMap.put(Normal.displayName, normalIcon);
        expressionNameToImageMap.put(Poisson.displayName, poissonIcon);
        expressionNameToImageMap.put(Triangle.displayName, triangleIcon);
        expressionNameToImageMap.put(TNormal.displayName, tNormalIcon);
        expressionNameToImageMap.put(Uniform.displayName, uniformIcon);
        expressionNameToImageMap.put(Weibull.displayName, weibullIcon);
        expressionNameToImageMap.put(Student.displayName, studentIcon);
        expressionNameToImageMap.put(Comparative.displayName, comparitiveIcon);
    }

    /**
     * Builds the instance, and with it the icon map, only when none exists yet, then returns that
     * same instance on every later call.
     */
    public static ExpressionImageFactory getInstance() {
        if (theInstance == null) {
            theInstance = new ExpressionImageFactory();
        }
        return theInstance;
    }

    /**
     * Returns null for a name that was never registered, as HashMap.get does; the cast is needed
     * because the map is raw.
     */
    public static ImageIcon getImageForExpression(String expressionName) {
        ExpressionImageFactory factory = getInstance();
        return (ImageIcon) factory.expressionNameToImageMap.get(expressionName);
    }
}
