package uk.co.weltevik.minerva.model;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNException;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNList;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNNotFoundException;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNodeNotFoundException;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedState;
import uk.co.weltevik.minerva.model.metadata.MetaDataItem;
import uk.co.weltevik.minerva.model.scenario.Scenario;
import uk.co.weltevik.minerva.model.scenario.ScenarioList;
import uk.co.weltevik.minerva.util.io.FileHandlingException;
import uk.co.weltevik.minerva.util.model.Identifier;
import uk.co.weltevik.minerva.util.model.NameDescription;
import uk.co.weltevik.minerva.util.model.Variable;
import uk.co.weltevik.minerva.util.model.color.ColorSet;
import uk.co.weltevik.minerva.util.model.color.MinervaColor;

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

	/**
	 * Reads a model file (.ast or .cmp); the format is described in the README.
	 *
	 * @throws FileHandlingException when the file cannot be read or is not a valid model file
	 */
	public static Model load(String path) throws FileHandlingException {
		Document document;
		try {
			document = new SAXReader().read(new File(path));
		} catch (DocumentException ex) {
			throw new FileHandlingException("Cannot read the model file " + path + ": " + ex.getMessage());
		}
		Element root = document.getRootElement();
		if (!"model".equals(root.getName())) {
			throw new FileHandlingException(path + " is not a model file");
		}
		Model model = new Model();
		try {
			model.readSettings(root);
			model.readRiskObjects(root);
			model.readMessagePassingLinks(root);
			model.readScenarios(root);
			model.metaData = model.readMetaDataItem(root.element("metadata"));
		} catch (NumberFormatException | ReflectiveOperationException | ExtendedBNNotFoundException
				| ExtendedNodeNotFoundException ex) {
			throw new FileHandlingException("Invalid model file " + path + ": " + ex.getMessage());
		}
		return model;
	}

	/**
	 * Writes the model to a file in the format load reads.
	 */
	public void save(String path) throws FileHandlingException {
		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("model");
		writeSettings(root);
		writeRiskObjects(root);
		writeMessagePassingLinks(root);
		writeScenarios(root);
		writeMetaDataItem(root.addElement("metadata"), metaData);
		try (FileOutputStream out = new FileOutputStream(path)) {
			XMLWriter writer = new XMLWriter(out, OutputFormat.createPrettyPrint());
			writer.write(document);
			writer.flush();
		} catch (IOException ex) {
			throw new FileHandlingException("Cannot write the model file " + path + ": " + ex.getMessage());
		}
	}

	/**
	 * Saves the model; it has no graphics of its own, so this is the same as save.
	 */
	public void saveWithGraphics(String path) throws FileHandlingException {
		save(path);
	}

	/**
	 * Computes, for every scenario, the marginal of every node given the scenario's observations.
	 * Risk objects are propagated in the order of the message passing links, each link handing
	 * the marginal of its source node to its target node as the target's prior. A scenario whose
	 * observations are impossible together keeps its earlier marginals, is reported to the
	 * listeners and makes the propagation unsuccessful.
	 *
	 * @throws ExtendedBNException when a risk object has a parent cycle or a table of the wrong size
	 * @throws MessagePassingLinkException when a link is invalid or the links form a cycle
	 * @throws PropagationException when a table has an invalid entry
	 * @throws PropagationTerminatedException when the calculating thread is interrupted
	 */
	public void calculate() throws ExtendedBNException, MessagePassingLinkException,
			PropagationException, PropagationTerminatedException {
		boolean successful = false;
		for (ModelListener l : new ArrayList<ModelListener>(listeners)) {
			l.modelPropagationStarting(new ModelEvent(this));
		}
		try {
			Map<ExtendedNode, ExtendedNode> links = new HashMap<ExtendedNode, ExtendedNode>();
			List<ExtendedBN> order = orderByLinks(links);
			successful = true;
			for (Scenario scenario : scenarioList.getScenarios()) {
				if (!calculateScenario(scenario, order, links)) {
					successful = false;
					for (ModelListener l : new ArrayList<ModelListener>(listeners)) {
						l.modelInconsistentEvidencePropagated(new ModelEvent(this));
					}
				}
			}
		} finally {
			lastPropagationSuccessful = successful;
			for (ModelListener l : new ArrayList<ModelListener>(listeners)) {
				l.modelPropagationFinished(new ModelEvent(this), successful);
			}
		}
	}

	/**
	 * @param links target node to source node of each message passing link
	 * @return false when the observations have probability 0
	 */
	private boolean calculateScenario(Scenario scenario, List<ExtendedBN> order,
			Map<ExtendedNode, ExtendedNode> links) throws ExtendedBNException, PropagationException,
			PropagationTerminatedException {
		Map<ExtendedNode, double[]> marginals = new LinkedHashMap<ExtendedNode, double[]>();
		Map<ExtendedNode, double[]> priors = new HashMap<ExtendedNode, double[]>();
		for (ExtendedBN bn : order) {
			if (Thread.currentThread().isInterrupted()) {
				throw new PropagationTerminatedException("Propagation was interrupted");
			}
			for (Map.Entry<ExtendedNode, ExtendedNode> link : links.entrySet()) {
				if (marginals.containsKey(link.getValue())) {
					priors.put(link.getKey(), marginals.get(link.getValue()));
				}
			}
			Propagator propagator = new Propagator(bn, scenario, priors);
			List<ExtendedNode> nodes = bn.getExtendedNodes();
			for (int k = 0; k < nodes.size(); k++) {
				double[] marginal = propagator.marginal(k);
				if (marginal == null) {
					return false;
				}
				marginals.put(nodes.get(k), marginal);
			}
		}
		for (Map.Entry<ExtendedNode, double[]> entry : marginals.entrySet()) {
			entry.getKey().setMarginalDataItem(scenario, new MarginalDataItem(entry.getKey(), entry.getValue()));
		}
		return true;
	}

	/**
	 * Checks the message passing links and orders the risk objects so that every link's source
	 * comes before its target, keeping file order otherwise.
	 *
	 * @param links filled with target node to source node of each link
	 */
	private List<ExtendedBN> orderByLinks(Map<ExtendedNode, ExtendedNode> links) throws MessagePassingLinkException {
		Map<ExtendedBN, Set<ExtendedBN>> sources = new LinkedHashMap<ExtendedBN, Set<ExtendedBN>>();
		for (Object o : extendedBNList.getExtendedBNs()) {
			sources.put((ExtendedBN) o, new HashSet<ExtendedBN>());
		}
		for (Object o : messagePassingLinks) {
			MessagePassingLinks mpl = (MessagePassingLinks) o;
			try {
				ExtendedBN sourceBN = getExtendedBN(mpl.getSourceBNId());
				ExtendedBN targetBN = getExtendedBN(mpl.getTargetBNId());
				ExtendedNode source = sourceBN.getExtendedNode(mpl.getSourceNodeId());
				ExtendedNode target = targetBN.getExtendedNode(mpl.getTargetNodeId());
				if (sourceBN == targetBN || source.getExtendedStates().size() != target.getExtendedStates().size()) {
					throw new MessagePassingLinkException("The link from " + source + " to " + target
							+ " must join nodes of two risk objects with the same number of states");
				}
				links.put(target, source);
				sources.get(targetBN).add(sourceBN);
			} catch (ExtendedBNNotFoundException | ExtendedNodeNotFoundException ex) {
				throw new MessagePassingLinkException("Message passing link " + mpl.getId() + ": " + ex.getMessage());
			}
		}
		List<ExtendedBN> order = new ArrayList<ExtendedBN>();
		while (order.size() < sources.size()) {
			ExtendedBN next = null;
			for (Map.Entry<ExtendedBN, Set<ExtendedBN>> entry : sources.entrySet()) {
				if (next == null && !order.contains(entry.getKey()) && order.containsAll(entry.getValue())) {
					next = entry.getKey();
				}
			}
			if (next == null) {
				throw new MessagePassingLinkException("The message passing links form a cycle");
			}
			order.add(next);
		}
		return order;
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

	/**
	 * Tells the listeners that observations, scenarios or settings changed.
	 */
	public void fireModelChanged() {
		for (ModelListener l : new ArrayList<ModelListener>(listeners)) {
			l.modelChanged(new ModelEvent(this));
		}
	}

	private void readSettings(Element root) {
		String tolerance = root.attributeValue("simulationEntropyConvergenceTolerance");
		if (tolerance != null) {
			simulationEntropyConvergenceTolerance = Double.parseDouble(tolerance);
		}
	}

	private void writeSettings(Element root) {
		root.addAttribute("simulationEntropyConvergenceTolerance", "" + simulationEntropyConvergenceTolerance);
	}

	private void readRiskObjects(Element root) throws FileHandlingException, ReflectiveOperationException,
			ExtendedNodeNotFoundException {
		for (Element ebnElement : root.elements("riskObject")) {
			ExtendedBN ebn = new ExtendedBN(intAttribute(ebnElement, "id"), readName(ebnElement));
			for (Element nodeElement : ebnElement.elements("node")) {
				Class type = ExtendedNode.getConcreteNodeClass(attribute(nodeElement, "type"));
				if (type == null) {
					throw new FileHandlingException("Unknown node type " + nodeElement.attributeValue("type"));
				}
				ExtendedNode node = (ExtendedNode) type.getConstructor(int.class, NameDescription.class)
						.newInstance(intAttribute(nodeElement, "id"), readName(nodeElement));
				for (Element stateElement : nodeElement.elements("state")) {
					String lower = stateElement.attributeValue("lower");
					String upper = stateElement.attributeValue("upper");
					node.addExtendedState(new ExtendedState(intAttribute(stateElement, "id"), readName(stateElement),
							lower == null ? Double.NaN : Double.parseDouble(lower),
							upper == null ? Double.NaN : Double.parseDouble(upper)));
				}
				for (Element colour : nodeElement.elements("colour")) {
					node.getColorSet().addBand(colour.attributeValue("state"),
							Double.parseDouble(attribute(colour, "from")), Double.parseDouble(attribute(colour, "to")),
							new MinervaColor(Color.decode(attribute(colour, "rgb"))));
				}
				for (Element variable : nodeElement.elements("variable")) {
					node.getExpressionVariables().addVariable(
							new Variable(attribute(variable, "name"), Double.parseDouble(attribute(variable, "value"))));
				}
				String[] entries = nodeElement.elementTextTrim("npt") == null ? new String[0]
						: nodeElement.elementTextTrim("npt").split("\\s+");
				double[] npt = new double[entries.length];
				for (int i = 0; i < npt.length; i++) {
					npt[i] = Double.parseDouble(entries[i]);
				}
				node.setNPT(npt);
				ebn.addExtendedNode(node);
			}
			// Parents are joined once every node of the risk object is read.
			for (Element nodeElement : ebnElement.elements("node")) {
				ExtendedNode node = ebn.getExtendedNode(intAttribute(nodeElement, "id"));
				int size = node.getExtendedStates().size();
				String parents = nodeElement.attributeValue("parents", "").trim();
				for (String parentId : parents.isEmpty() ? new String[0] : parents.split("\\s+")) {
					ExtendedNode parent = ebn.getExtendedNode(Integer.parseInt(parentId));
					node.getParents().add(parent);
					size *= parent.getExtendedStates().size();
				}
				if (size == 0 || node.getNPT().length != size) {
					throw new FileHandlingException("The table of node " + node + " has " + node.getNPT().length
							+ " entries where " + size + " are needed");
				}
			}
			extendedBNList.addExtendedBN(ebn);
		}
	}

	private void writeRiskObjects(Element root) {
		for (Object o : extendedBNList.getExtendedBNs()) {
			ExtendedBN ebn = (ExtendedBN) o;
			Element ebnElement = root.addElement("riskObject").addAttribute("id", "" + ebn.getId());
			writeName(ebnElement, ebn.getName());
			for (Object n : ebn.getExtendedNodes()) {
				ExtendedNode node = (ExtendedNode) n;
				Element nodeElement = ebnElement.addElement("node").addAttribute("id", "" + node.getId());
				writeName(nodeElement, node.getName());
				nodeElement.addAttribute("type", ExtendedNode.getConcreteNodeName(node.getClass()));
				StringBuilder parents = new StringBuilder();
				for (ExtendedNode parent : node.getParents()) {
					parents.append(parents.length() == 0 ? "" : " ").append(parent.getId());
				}
				nodeElement.addAttribute("parents", parents.toString());
				for (ExtendedState state : node.getExtendedStates()) {
					Element stateElement = nodeElement.addElement("state").addAttribute("id", "" + state.getId());
					writeName(stateElement, state.getName());
					if (!Double.isNaN(state.getLowerBound())) {
						stateElement.addAttribute("lower", "" + state.getLowerBound());
						stateElement.addAttribute("upper", "" + state.getUpperBound());
					}
				}
				StringBuilder npt = new StringBuilder();
				for (double p : node.getNPT()) {
					npt.append(npt.length() == 0 ? "" : " ").append(p);
				}
				nodeElement.addElement("npt").setText(npt.toString());
				for (ColorSet.ColorBand band : node.getColorSet().getBands()) {
					nodeElement.addElement("colour").addAttribute("state", band.stateName)
							.addAttribute("from", "" + band.from).addAttribute("to", "" + band.to)
							.addAttribute("rgb", String.format("#%06x", band.color.getColor().getRGB() & 0xffffff));
				}
				for (Object v : node.getExpressionVariables().getVariables()) {
					Variable variable = (Variable) v;
					nodeElement.addElement("variable").addAttribute("name", variable.getName())
							.addAttribute("value", "" + variable.getValue());
				}
			}
		}
	}

	private void readMessagePassingLinks(Element root) throws FileHandlingException {
		for (Element link : root.elements("link")) {
			MessagePassingLinks mpl = new MessagePassingLinks(intAttribute(link, "sourceRiskObject"),
					intAttribute(link, "sourceNode"), intAttribute(link, "targetRiskObject"), intAttribute(link, "targetNode"));
			mpl.setId(messagePassingLinks.size());
			messagePassingLinks.add(mpl);
		}
	}

	private void writeMessagePassingLinks(Element root) {
		for (Object o : messagePassingLinks) {
			MessagePassingLinks mpl = (MessagePassingLinks) o;
			root.addElement("link").addAttribute("sourceRiskObject", "" + mpl.getSourceBNId())
					.addAttribute("sourceNode", "" + mpl.getSourceNodeId())
					.addAttribute("targetRiskObject", "" + mpl.getTargetBNId())
					.addAttribute("targetNode", "" + mpl.getTargetNodeId());
		}
	}

	private void readScenarios(Element root) throws FileHandlingException, ExtendedBNNotFoundException,
			ExtendedNodeNotFoundException {
		for (Element scenarioElement : root.elements("scenario")) {
			Scenario scenario = new Scenario(attribute(scenarioElement, "name"));
			for (Element observation : scenarioElement.elements("observation")) {
				ExtendedBN ebn = getExtendedBN(intAttribute(observation, "riskObject"));
				ExtendedNode node = ebn.getExtendedNode(intAttribute(observation, "node"));
				ExtendedState state = (ExtendedState) Identifier.getIdentifiableWithId(node.getExtendedStates(),
						intAttribute(observation, "state"));
				if (state == null) {
					throw new FileHandlingException("Node " + node + " has no state " + observation.attributeValue("state"));
				}
				scenario.addObservation(ebn, node, state);
			}
			scenarioList.addScenario(scenario);
			scenario.setId(intAttribute(scenarioElement, "id"));
		}
	}

	private void writeScenarios(Element root) {
		for (Scenario scenario : scenarioList.getScenarios()) {
			Element scenarioElement = root.addElement("scenario").addAttribute("id", "" + scenario.getId());
			scenarioElement.addAttribute("name", scenario.getName().getShortDescription());
			for (Map.Entry<String, ExtendedState> observation : scenario.getObservations().entrySet()) {
				String[] ids = observation.getKey().split(":");
				scenarioElement.addElement("observation").addAttribute("riskObject", ids[0])
						.addAttribute("node", ids[1]).addAttribute("state", "" + observation.getValue().getId());
			}
		}
	}

	/**
	 * Reads a metadata item with its child items and connected risk objects; a missing element
	 * gives an empty root item.
	 */
	private MetaDataItem readMetaDataItem(Element element) throws FileHandlingException, ExtendedBNNotFoundException {
		if (element == null) {
			return new MetaDataItem(0, new NameDescription("Model", ""));
		}
		MetaDataItem item = new MetaDataItem(intAttribute(element, "id"), readName(element));
		for (Element ref : element.elements("riskObjectRef")) {
			item.getConnExtendedBNList().addExtendedBN(getExtendedBN(intAttribute(ref, "id")));
		}
		for (Element child : element.elements("item")) {
			item.getChildren().add(readMetaDataItem(child));
		}
		return item;
	}

	/**
	 * Writes a metadata item with its child items; risk objects shown among its children are
	 * written as the connected references only.
	 */
	private void writeMetaDataItem(Element element, MetaDataItem item) {
		element.addAttribute("id", "" + item.getId());
		writeName(element, item.getName());
		for (Object o : item.getConnExtendedBNList().getExtendedBNs()) {
			element.addElement("riskObjectRef").addAttribute("id", "" + ((ExtendedBN) o).getId());
		}
		for (Object child : item.getChildren()) {
			if (child instanceof MetaDataItem) {
				writeMetaDataItem(element.addElement("item"), (MetaDataItem) child);
			}
		}
	}

	private static NameDescription readName(Element element) throws FileHandlingException {
		return new NameDescription(attribute(element, "name"), element.attributeValue("description", ""));
	}

	private static void writeName(Element element, NameDescription name) {
		element.addAttribute("name", name.getShortDescription());
		element.addAttribute("description", name.getLongDescription());
	}

	private static String attribute(Element element, String name) throws FileHandlingException {
		String value = element.attributeValue(name);
		if (value == null) {
			throw new FileHandlingException("Element " + element.getName() + " has no attribute " + name);
		}
		return value;
	}

	private static int intAttribute(Element element, String name) throws FileHandlingException {
		return Integer.parseInt(attribute(element, name));
	}
}
