/*
 * Checks Model on the Asia network and on two small inline models: marginals before and after
 * propagation, the events sent to model listeners, message-passing links between risk objects, and
 * a save-and-load round trip. The tests compare propagated probabilities with values worked out by
 * hand, so the tables in Asia.ast and in the inline XML fix the expected numbers. The recorder
 * helper turns listener callbacks into words so a test can assert the order of events.
 */
package uk.co.weltevik.minerva.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.co.weltevik.minerva.model.extendedbn.ContinuousIntervalEN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.metadata.MetaDataItem;
import uk.co.weltevik.minerva.model.scenario.Scenario;

/**
 * The rules of loading, propagating and saving models.
 */
public class ModelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** P(node = True) under the scenario. */
	private static double pTrue(Model model, int nodeId, Scenario scenario) throws Exception {
		return model.getExtendedBN(0).getExtendedNode(nodeId).getMarginalDataItem(scenario).getDataset()
				.getDataPointAtOrderPosition(1).getValue();
	}

	@Test
	public void asiaMarginalsWithoutAndWithObservations() throws Exception {
		Model model = Model.load("Asia.ast");
		Scenario none = model.getScenarioAtIndex(0);
		Scenario xray = model.getScenarioAtIndex(1);
		// No marginal exists for a node until calculate has run.
		assertNull(model.getExtendedBN(0).getExtendedNode(2).getMarginalDataItem(none));
		model.calculate();
		// By hand: P(T) = .5(.01*.05 + .99*.01)... = .0104; P(L) = .5*.1 + .5*.01 = .055;
		// P(E) = 1 - (1 - .0104)(1 - .055); P(X) = .98 P(E) + .05 (1 - P(E)); P(D) summed over S, E, B.
		assertEquals(0.0104, pTrue(model, 2, none), 1e-9);
		assertEquals(0.055, pTrue(model, 3, none), 1e-9);
		// P(E) = 1 - .9896 * .945 = 1 - .935172 = .064828.
		assertEquals(0.064828, pTrue(model, 5, none), 1e-9);
		// P(X) = .98 * .064828 + .05 * .935172 = .06353144 + .0467586 = .11029004.
		assertEquals(0.11029004, pTrue(model, 6, none), 1e-9);
		assertEquals(0.4359706, pTrue(model, 7, none), 1e-9);
		// A positive X-ray: P(T | X) = P(T) * .98 / P(X).
		assertEquals(0.0104 * 0.98 / 0.11029004, pTrue(model, 2, xray), 1e-9);
		// X-ray is observed True in that scenario, so its own marginal is exactly 1.
		assertEquals(1.0, pTrue(model, 6, xray), 1e-12);

		// An observed smoker: P(L) = .1 and P(B) = .6; the change is told to listeners.
		List<String> events = new ArrayList<String>();
		model.addModelListener(recorder(events));
		ExtendedBN asia = model.getExtendedBN(0);
		ExtendedNode smoker = asia.getExtendedNode(1);
		// Adding the observation fires one changed event; calculate then fires starting and a
		// successful finished.
		none.addObservation(asia, smoker, smoker.getExtendedStateWithName("True"));
		model.calculate();
		assertEquals(0.1, pTrue(model, 3, none), 1e-9);
		assertEquals(0.6, pTrue(model, 4, none), 1e-9);
		assertEquals("[changed, starting, finished true]", events.toString());

		// Impossible observations: no tuberculosis-or-cancer but tuberculosis.
		events.clear();
		// Each observation fires its own changed event. Tuberculosis-or-cancer False together with
		// tuberculosis True has zero probability, so propagation reports inconsistent evidence and
		// finishes unsuccessfully.
		none.addObservation(asia, asia.getExtendedNode(5), asia.getExtendedNode(5).getExtendedStateWithName("False"));
		none.addObservation(asia, asia.getExtendedNode(2), asia.getExtendedNode(2).getExtendedStateWithName("True"));
		model.calculate();
		assertFalse(model.isLastPropagationSuccessful());
		assertEquals("[changed, changed, starting, inconsistent, finished false]", events.toString());
		// The failed run leaves the earlier marginal readable: P(L) still reads .1.
		assertEquals(0.1, pTrue(model, 3, none), 1e-9);
	}

	@Test
	public void messagePassingLinkGivesTheSourceMarginalAsPrior() throws Exception {
		// Both interval nodes share the same two states, low over 0..10 and high over 10..20.
		String states = "<state id='0' name='low' lower='0' upper='10'/><state id='1' name='high' lower='10' upper='20'/>";
		File file = folder.newFile("linked.cmp");
		// Source has id 0 though it is declared second. The link feeds Source's Cost into Target's
		// Cost in, which has its own flat 0.5 0.5 table.
		Files.writeString(file.toPath(), "<model>"
				+ "<riskObject id='1' name='Target'>"
				+ "<node id='0' name='Cost in' type='Continuous Interval'>" + states + "<npt>0.5 0.5</npt></node>"
				+ "<node id='1' name='Over budget' type='Boolean' parents='0'><state id='0' name='False'/>"
				+ "<state id='1' name='True'/><npt>0.9 0.1 0.2 0.8</npt></node></riskObject>"
				+ "<riskObject id='0' name='Source'>"
				+ "<node id='0' name='Cost' type='Continuous'>" + states + "<npt>0.25 0.75</npt></node></riskObject>"
				+ "<link sourceRiskObject='0' sourceNode='0' targetRiskObject='1' targetNode='0'/>"
				+ "<scenario id='0' name='s'/></model>");
		Model model = Model.load(file.getPath());
		model.calculate();
		Scenario s = model.getScenarioAtIndex(0);
		ExtendedNode costIn = model.getExtendedBN(1).getExtendedNode(0);
		assertTrue(costIn instanceof ContinuousIntervalEN);
		MarginalDataItem m = costIn.getMarginalDataItem(s);
		// The linked node shows the source's .25 / .75 marginal rather than its own table, so
		// P(high) = .75.
		assertEquals(0.75, m.getDataset().getDataPointAtOrderPosition(1).getValue(), 1e-12);
		// Over budget follows from that prior: .25 * .1 + .75 * .8 = .625.
		assertEquals(0.25 * 0.1 + 0.75 * 0.8, model.getExtendedBN(1).getExtendedNode(1).getMarginalDataItem(s)
				.getDataset().getDataPointAtOrderPosition(1).getValue(), 1e-12);
		// Statistics from the marginal: midpoints 5 and 15; the median lies a third into "high".
		assertEquals(12.5, m.getMean(), 1e-9);
		// Variance: .25 * (5 - 12.5)^2 + .75 * (15 - 12.5)^2 = 14.0625 + 4.6875 = 18.75.
		assertEquals(0.1875 * 100, m.getVariance(), 1e-9);
		// The median needs .5: low holds .25, and the remaining .25 out of the .75 in high is a
		// third of its width of 10.
		assertEquals(10 + 10.0 / 3, m.getMedian(), 1e-9);
		// The default lower percentile lands on 10, the point where cumulative probability reaches
		// .25.
		assertEquals(10, m.getLowerPercentile(), 1e-9);
		m.setPercentiles(10, 90);
		// At the 10th percentile, .1 out of the .25 in low gives 10 * .1 / .25 = 4.
		assertEquals(4, m.getLowerPercentile(), 1e-9);

		// A link back from the target to the source closes a cycle.
		model.getMessagePassingLinks().add(new MessagePassingLinks(1, 1, 0, 0));
		// calculate must throw MessagePassingLinkException before the AssertionError line is
		// reached, and the model still records the run as unsuccessful.
		try {
			model.calculate();
			throw new AssertionError("cycle not refused");
		} catch (MessagePassingLinkException expected) {
			assertFalse(model.isLastPropagationSuccessful());
		}
	}

	@Test
	public void savedModelLoadsBackTheSame() throws Exception {
		Model model = Model.load("Asia.ast");
		ExtendedBN asia = model.getExtendedBN(0);
		// The copy keeps scenario 1's positive X-ray and adds an observation of Smoker's second
		// state, so scenario 2 holds two observations.
		Scenario copy = model.getScenarioAtIndex(1).copy("Smoker with positive X-ray");
		copy.addObservation(asia, asia.getExtendedNode(1), asia.getExtendedNode(1).getExtendedStates().get(1));
		model.getScenarioList().addScenario(copy);
		model.setSimulationEntropyConvergenceTolerance(0.05);
		String path = folder.getRoot() + "/asia2.ast";
		model.save(path);
		Model back = Model.load(path);
		// Saving the reloaded model and comparing the text shows that load followed by save
		// reproduces the file exactly.
		back.save(path + ".again");
		assertEquals(Files.readString(new File(path).toPath()), Files.readString(new File(path + ".again").toPath()));
		assertEquals(0.05, back.getSimulationEntropyConvergenceTolerance(), 0);
		assertEquals("[Scenario 1, Positive X-ray, Smoker with positive X-ray]",
				back.getScenarioList().getScenarios().toString());
		ExtendedBN asiaBack = back.getExtendedBN(0);
		ExtendedNode dyspnoea = asiaBack.getExtendedNode(7);
		assertEquals("[Tuberculosis or cancer, Has bronchitis]", dyspnoea.getParents().toString());
		// The observation copied from Positive X-ray survives the round trip: node 6 is still True
		// in scenario 2.
		assertEquals("True", back.getScenarioAtIndex(2).getObservation(asiaBack, asiaBack.getExtendedNode(6)).toString());
		MetaDataItem item = (MetaDataItem) back.getMetaData().getChildren().get(0);
		assertEquals("Diagnosis: [Asia]", item + ": " + item.getConnExtendedBNList().getExtendedBNs());
		back.calculate();
		model.calculate();
		// Both models are propagated, and P(L) under the copied scenario must match with zero
		// tolerance.
		assertEquals(pTrue(model, 3, copy), pTrue(back, 3, back.getScenarioAtIndex(2)), 0);
	}

	/**
	 * Each callback appends one word, plus the success flag for finished, so a test can compare
	 * the event order as a string.
	 */
	private static ModelListener recorder(final List<String> events) {
		return new ModelListener() {
			public void modelInconsistentEvidencePropagated(ModelEvent e) {
				events.add("inconsistent");
			}

			public void modelChanged(ModelEvent e) {
				events.add("changed");
			}

			public void modelPropagationStarting(ModelEvent e) {
				events.add("starting");
			}

			public void modelPropagationFinished(ModelEvent e, boolean completionSuccessful) {
				events.add("finished " + completionSuccessful);
			}
		};
	}
}
