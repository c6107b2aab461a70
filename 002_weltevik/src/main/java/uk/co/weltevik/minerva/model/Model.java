package uk.co.weltevik.minerva.model;

import java.util.ArrayList;
import java.util.List;

import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNException;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNList;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNNotFoundException;
import uk.co.weltevik.minerva.model.metadata.MetaDataItem;
import uk.co.weltevik.minerva.model.scenario.Scenario;
import uk.co.weltevik.minerva.model.scenario.ScenarioList;
import uk.co.weltevik.minerva.util.io.FileHandlingException;
import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A model: risk objects, the message passing links between them, scenarios of observations,
 * the metadata tree and the simulation settings, loaded from and saved to the project's XML file
 * format, and calculated by exact propagation per scenario.
 */
public class Model {

	/** Whether a warning about the simulation settings may be shown. */
	public boolean SimulationSettingWarningMessage = true;
	/** Whether open monitors are checked before a calculation. */
	public static boolean checkMonitorsOpen = true;
	/** Which messages are suppressed ("system" for all messages of batch runs), or null. */
	public static String suppressMessages = null;

	private ExtendedBNList extendedBNList = new ExtendedBNList();
	private List messagePassingLinks = new ArrayList();
	private ScenarioList scenarioList = new ScenarioList(this);
	private MetaDataItem metaData = new MetaDataItem(0, new NameDescription("Model", ""));
	private double simulationEntropyConvergenceTolerance = 0.001;
	private boolean lastPropagationSuccessful = false;
	private List<ModelListener> listeners = new ArrayList<ModelListener>();

	public static Model load(String path) throws FileHandlingException {
		throw new FileHandlingException("Model files cannot be read yet: " + path);
	}

	public void save(String path) throws FileHandlingException {
		throw new FileHandlingException("Model files cannot be written yet: " + path);
	}

	/**
	 * Saves the model; it has no graphics of its own, so this is the same as save.
	 */
	public void saveWithGraphics(String path) throws FileHandlingException {
		save(path);
	}

	public void calculate() throws ExtendedBNException, MessagePassingLinkException,
			PropagationException, PropagationTerminatedException {
		throw new PropagationException("Propagation is not written yet");
	}

	public boolean isLastPropagationSuccessful() {
		return lastPropagationSuccessful;
	}

	public ExtendedBNList getExtendedBNList() {
		return extendedBNList;
	}

	public ExtendedBN getExtendedBN(int id) throws ExtendedBNNotFoundException {
		return extendedBNList.getExtendedBN(id);
	}

	public ScenarioList getScenarioList() {
		return scenarioList;
	}

	public Scenario getScenarioAtIndex(int index) {
		return scenarioList.getScenarios().get(index);
	}

	public List getMessagePassingLinks() {
		return messagePassingLinks;
	}

	public MetaDataItem getMetaData() {
		return metaData;
	}

	public double getSimulationEntropyConvergenceTolerance() {
		return simulationEntropyConvergenceTolerance;
	}

	public void setSimulationEntropyConvergenceTolerance(double tolerance) {
		this.simulationEntropyConvergenceTolerance = tolerance;
	}

	public void addModelListener(ModelListener listener) {
		listeners.add(listener);
	}

	public void removeModelListener(ModelListener listener) {
		listeners.remove(listener);
	}

	public void fireModelChanged() {
		for (ModelListener l : new ArrayList<ModelListener>(listeners)) {
			l.modelChanged(new ModelEvent(this));
		}
	}
}
