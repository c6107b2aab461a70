package uk.co.weltevik.minerva.util.helpers;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding helpers.
 */
public class MathsHelper {

	/** Decimal places kept by removeRoundingError. */
	private static final int ROUNDING_ERROR_PLACES = 10;

	/**
	 * Removes the floating point error of arithmetic, e.g. 1.0 - 0.9 gives 0.1 rather than
	 * 0.09999999999999998, by rounding to 10 decimal places. Infinite and NaN values are kept.
	 */
	public static double removeRoundingError(double value) {
		return roundDouble(value, ROUNDING_ERROR_PLACES);
	}

	/**
	 * Rounds half up to the given number of decimal places. Infinite and NaN values are kept.
	 */
	public static double roundDouble(double value, int places) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return value;
		}
		return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}
}
