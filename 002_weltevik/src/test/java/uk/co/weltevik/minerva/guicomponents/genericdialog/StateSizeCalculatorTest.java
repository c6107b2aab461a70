/*
 * Treats start, end, interval size and state count as linked terms and derives each one from the
 * other three. It does this for continuous intervals from 0 to 1 and integer intervals from 1 to
 * 10. In the integer case, five states of size 2 starting at 1 end at 1 + 2 × 5 − 1 = 10. An
 * impossible count of zero throws and leaves the end value unchanged.
 */
package uk.co.weltevik.minerva.guicomponents.genericdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import uk.co.weltevik.minerva.model.extendedbn.IntegerIntervalEN;

/**
 * L7: each state size term from the other three, for continuous and integer intervals.
 */
public class StateSizeCalculatorTest {

	@Test
	public void calculatesEachTermFromTheOthers() throws Exception {
		StateSizeCalculator c = new StateSizeCalculator(0, 1, null);
		c.setNumbOfStates(10);
		c.autoCalculate(StateSizeCalculator.AUTO_CALC_INTERVAL_SIZE);
		assertEquals(0.1, c.getIntervalSize(), 0);
		assertTrue(c.checkConsistency());
		c.setEndValue(0.7);
		c.autoCalculate(StateSizeCalculator.AUTO_CALC_NO_OF_STATES);
		assertEquals(7, c.getNumbOfStates());
		c.autoCalculate(StateSizeCalculator.AUTO_CALC_START_VALUE);
		assertEquals(0, c.getStartValue(), 0);
		c.setIntervalSize(0.3);
		// Seven states of 0.3 no longer fit between 0 and 0.7, so the consistency check fails.
		assertFalse(c.checkConsistency());

		StateSizeCalculator i = new StateSizeCalculator(1, 10, IntegerIntervalEN.class);
		i.setIntervalSize(2);
		i.setNumbOfStates(5);
		i.autoCalculate(StateSizeCalculator.AUTO_CALC_END_VALUE);
		assertEquals(10, i.getEndValue(), 0);
		i.autoCalculate(StateSizeCalculator.AUTO_CALC_START_VALUE);
		assertEquals(1, i.getStartValue(), 0);
		i.setNumbOfStates(4);
		i.autoCalculate(StateSizeCalculator.AUTO_CALC_INTERVAL_SIZE);
		assertEquals(2, i.getIntervalSize(), 0);

		i.setNumbOfStates(0);
		try {
			i.autoCalculate(StateSizeCalculator.AUTO_CALC_END_VALUE);
			throw new AssertionError("impossible input accepted");
		} catch (IncorrectStateInformationException expected) {
			assertEquals(10, i.getEndValue(), 0);
		}
	}
}
