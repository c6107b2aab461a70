package uk.co.weltevik.minerva.guicomponents.genericdialog;

import uk.co.weltevik.minerva.model.extendedbn.ContinuousIntervalEN;
import uk.co.weltevik.minerva.model.extendedbn.IntegerIntervalEN;
import uk.co.weltevik.minerva.util.helpers.MathsHelper;

/**
 * This class provides functionality to calculate one of the state size terms from the other 3.
 * for example calculating number of states from start value, end value, interval size.
 */
public class StateSizeCalculator {
	//Requires the following values:
	/* Start Value 
	 * End Value
	 * Interval Width
	 * No of Intervals
	 */
	//User may enter three of these and want to calculate the fourth.
	double startValue = 0;
	double endValue = 1;
	double intervalSize = 1;
	int numbOfStates = 1;
	
	Class nodeType;

	public StateSizeCalculator(double startValue, double endValue,Class nodeType)
	{
		this.startValue = startValue;
		this.endValue = endValue;
		// A null node type is treated as a continuous interval node.
		if (nodeType != null)  
			this.nodeType = nodeType;
		else
			this.nodeType = ContinuousIntervalEN.class;
	}
	
	//Handle rounding errors by ensuring they are not present in arithmetics
	//This requires checking intervalSize * numbOfStates = endValue - startValue
	public boolean checkConsistency()
	{
		// Integer interval nodes always count as consistent, so this check only applies to
		// continuous widths.
		if (nodeType.equals(IntegerIntervalEN.class)){
			return true;
		}
		
		double diff = endValue - startValue;
		diff = MathsHelper.removeRoundingError(diff);
		
		// Both sides go through removeRoundingError before an exact == comparison, so any
		// difference left after rounding makes the values inconsistent.
		double expectedIntervalSize = MathsHelper.removeRoundingError((diff / (double) numbOfStates));
		if (intervalSize == expectedIntervalSize)
			return true;
	
		return false;
	}
	
	/**
	 * These are public and non-final, and autoCalculate compares against their current values. Any
	 * other term leaves every value unchanged.
	 */
	public static int AUTO_CALC_START_VALUE = 0;
	public static int AUTO_CALC_END_VALUE = 1;
	public static int AUTO_CALC_INTERVAL_SIZE = 2;
	public static int AUTO_CALC_NO_OF_STATES = 3;
	
	/**
	 * Calculates & sets the value of one of the calculation variables (startValue, endValue, intervalSize
	 * or numbOfStates, depending what was passed in that position.
	 * Values passed are used in the calculation 
	 * 
	 * @param autocalculateTerm which of the AUTO_CALC_* terms to calculate
	 */
	public void autoCalculate(int autocalculateTerm) throws IncorrectStateInformationException 
	{
		//Calculate start value, depends on passed in autocalculate variable
		if (autocalculateTerm == AUTO_CALC_START_VALUE)
		{
			if ((intervalSize > 0) && (numbOfStates > 0))
			{
				if (nodeType.equals(IntegerIntervalEN.class)){
					// Integer intervals include both end points, hence the +1. For example, end
					// 10, width 2 and 5 states give start 10 - 10 + 1 = 1.
					startValue = endValue - (intervalSize * numbOfStates) + 1;
					startValue = MathsHelper.removeRoundingError(startValue);
				}else{
					startValue = endValue;
					// Steps back one width per state and rounds after each step, so floating error
					// is not carried into the next subtraction.
					for (int i=  0; i < numbOfStates; i++)
					{
						startValue -= MathsHelper.removeRoundingError(intervalSize);
						startValue = MathsHelper.removeRoundingError(startValue);
					}
				}
			}else throw new IncorrectStateInformationException("To calculate the start value, the interval width and number of states have to be greater than 0.");
		}
		else
		if (autocalculateTerm == AUTO_CALC_END_VALUE) 
		{
			if ((intervalSize > 0) && (numbOfStates > 0))
			{
				if (nodeType.equals(IntegerIntervalEN.class)){
					// This mirrors the integer start formula. Start 1, width 2 and 5 states give
					// end 1 + 10 - 1 = 10.
					endValue = startValue + (intervalSize * numbOfStates) - 1;
					endValue = MathsHelper.removeRoundingError(endValue);
				}else{
					endValue = startValue;
					for (int i=  0; i < numbOfStates; i++)
					{
						endValue += MathsHelper.removeRoundingError(intervalSize);
						endValue = MathsHelper.removeRoundingError(endValue);					}
				}
			} else throw new IncorrectStateInformationException("To calculate the end value, the interval width and number of states have to be greater than 0.");
		}
		else
		if (autocalculateTerm == AUTO_CALC_INTERVAL_SIZE) 
		{
			// Requires end strictly above start and at least one state.
			if (!(startValue >= endValue) && (numbOfStates > 0))
			{
				if (nodeType.equals(IntegerIntervalEN.class)){
					// This is an inclusive count, and intValue truncates toward zero. Start 1, end
					// 10 and 4 states give 10 / 4 = 2.5, stored as width 2.
					intervalSize = MathsHelper.removeRoundingError((endValue - startValue + 1) / (double) (numbOfStates));
					intervalSize = new Double(intervalSize).intValue();
				}else{
					double diff = endValue - startValue;
					diff = MathsHelper.removeRoundingError(diff);
					intervalSize = MathsHelper.removeRoundingError((diff / (double) numbOfStates));
				}
			} else throw new IncorrectStateInformationException("To calculate the interval width, the  number of states has to be greater than 0 and the end value has to be greater than the start value.");
		}else
		if (autocalculateTerm == AUTO_CALC_NO_OF_STATES) 
		{
			if (!(startValue >= endValue) && (intervalSize > 0))
			{
				if (nodeType.equals(IntegerIntervalEN.class)){
					// Start 1, end 10 and width 3 give 10 / 3, truncated to 3 states, so the
					// part-width remainder is dropped.
					numbOfStates = new Double(MathsHelper.removeRoundingError((endValue - startValue + 1) / intervalSize)).intValue();
				} else{
					double diff = endValue - startValue;
					diff = MathsHelper.removeRoundingError(diff);
					// The int cast truncates, so a width that does not divide the range evenly
					// loses the partial state.
					numbOfStates = (int) MathsHelper.removeRoundingError((diff) / intervalSize);
				}
			}else
  throw new IncorrectStateInformationException("To calculate the number of states, the  interval width has to be greater than 0, and the end value has to be greater than the start value.");
		}
	}
	

	public double getEndValue() {
		return endValue;
	}
	public void setEndValue(double endValue) {
		this.endValue = endValue;
	}
	public double getIntervalSize() {
		return intervalSize;
	}
	public void setIntervalSize(double intervalSize) {
		this.intervalSize = intervalSize;
	}
	public int getNumbOfStates() {
		return numbOfStates;
	}
	public void setNumbOfStates(int numbOfStates) {
		this.numbOfStates = numbOfStates;
	}
	public double getStartValue() {
		return startValue;
	}
	public void setStartValue(double startValue) {
		this.startValue = startValue;
	}
	
	
}
