package example;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import uk.co.weltevik.minerva.model.Model;

/**
 * P1: the calls of Calculate1 (whose main ends in System.exit) on the shipped Asia.ast.
 */
public class Calculate1Test {

	@Test
	public void calculatesAsia() throws Exception {
		Model model = Model.load("Asia.ast");
		model.calculate();
		assertTrue(model.isLastPropagationSuccessful());
	}
}
