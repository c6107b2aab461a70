package example;

import uk.co.weltevik.minerva.model.Model;

/**
 * This example loads a network from the file 'Asia.ast'
 * and then calculates the model.
 */
public class Calculate1 {
   public static void main(String[] args) throws Exception{

		//lets make a model
		Model model = Model.load("Asia.ast");

		model.calculate();
		// Reports whether the propagation run by calculate() succeeded.
		System.out.println("Model calculated: "
		                      + model.isLastPropagationSuccessful());
		// Exit status is 0 even when propagation failed; only the printed flag shows it.
		System.exit(0);
	}
}
