package uk.co.weltevik.minerva.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNException;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedState;
import uk.co.weltevik.minerva.model.scenario.Scenario;

/**
 * Exact propagation of one risk object by variable elimination: each node's table is a factor
 * over its parents and itself, each observation a factor that keeps only the observed state, and
 * a node's marginal is the product of all factors with every other node summed out, normalised.
 */
class Propagator {

	private final List<ExtendedNode> nodes;
	private final List<Factor> factors = new ArrayList<Factor>();

	/**
	 * @param priors marginals passed by message passing links; they replace the tables of their
	 *            nodes
	 */
	Propagator(ExtendedBN bn, Scenario scenario, Map<ExtendedNode, double[]> priors)
			throws ExtendedBNException, PropagationException {
		nodes = bn.getExtendedNodes();
		checkAcyclic(bn);
		for (int k = 0; k < nodes.size(); k++) {
			ExtendedNode node = nodes.get(k);
			int n = node.getExtendedStates().size();
			double[] prior = priors.get(node);
			List<ExtendedNode> parents = prior != null ? new ArrayList<ExtendedNode>() : node.getParents();
			int[] vars = new int[parents.size() + 1];
			for (int p = 0; p < parents.size(); p++) {
				vars[p] = nodes.indexOf(parents.get(p));
				if (vars[p] < 0) {
					throw new ExtendedBNException("Parent " + parents.get(p) + " of " + node + " is not in " + bn);
				}
			}
			vars[parents.size()] = k;
			Factor f = new Factor(vars, cards(vars));
			double[] table = prior != null ? prior : node.getNPT();
			if (table.length != f.values.length) {
				throw new ExtendedBNException("The table of " + node + " in " + bn + " has " + table.length
						+ " entries where " + f.values.length + " are needed");
			}
			// Each column (one combination of parent states) is normalised.
			for (int c = 0; c < table.length; c += n) {
				double sum = 0;
				for (int s = c; s < c + n; s++) {
					if (!(table[s] >= 0) || Double.isInfinite(table[s])) {
						throw new PropagationException("The table of " + node + " has the entry " + table[s]);
					}
					sum += table[s];
				}
				if (sum == 0) {
					throw new PropagationException("A column of the table of " + node + " sums to 0");
				}
				for (int s = c; s < c + n; s++) {
					f.values[s] = table[s] / sum;
				}
			}
			factors.add(f);
			ExtendedState observed = scenario.getObservation(bn, node);
			if (observed != null) {
				Factor e = new Factor(new int[] { k }, new int[] { n });
				// The observed state is found by id, so a state of a copy of the model also fits.
				for (int s = 0; s < n; s++) {
					if (node.getExtendedStates().get(s).getId() == observed.getId()) {
						e.values[s] = 1;
					}
				}
				factors.add(e);
			}
		}
	}

	/**
	 * @return the marginal of the node at this index, or null when the observations have
	 *         probability 0
	 */
	double[] marginal(int query) {
		List<Factor> fs = new ArrayList<Factor>(factors);
		for (int v = 0; v < nodes.size(); v++) {
			if (v == query) {
				continue;
			}
			List<Factor> with = new ArrayList<Factor>();
			for (Factor f : fs) {
				if (f.has(v)) {
					with.add(f);
				}
			}
			if (with.isEmpty()) {
				continue;
			}
			fs.removeAll(with);
			Factor product = with.get(0);
			for (int i = 1; i < with.size(); i++) {
				product = product.multiply(with.get(i), this);
			}
			fs.add(product.sumOut(v));
		}
		Factor result = new Factor(new int[] { query }, cards(new int[] { query }));
		Arrays.fill(result.values, 1);
		for (Factor f : fs) {
			result = result.multiply(f, this);
		}
		double sum = 0;
		for (double p : result.values) {
			sum += p;
		}
		if (!(sum > 0)) {
			return null;
		}
		double[] marginal = new double[result.values.length];
		for (int s = 0; s < marginal.length; s++) {
			marginal[s] = result.values[s] / sum;
		}
		return marginal;
	}

	int[] cards(int[] vars) {
		int[] cards = new int[vars.length];
		for (int i = 0; i < vars.length; i++) {
			cards[i] = nodes.get(vars[i]).getExtendedStates().size();
		}
		return cards;
	}

	private void checkAcyclic(ExtendedBN bn) throws ExtendedBNException {
		int[] mark = new int[nodes.size()];
		for (int k = 0; k < nodes.size(); k++) {
			visit(k, mark, bn);
		}
	}

	/** Depth-first walk up the parents; mark 1 is on the path, 2 is done. */
	private void visit(int k, int[] mark, ExtendedBN bn) throws ExtendedBNException {
		if (mark[k] == 2) {
			return;
		}
		if (mark[k] == 1) {
			throw new ExtendedBNException("The parents of " + nodes.get(k) + " in " + bn + " form a cycle");
		}
		mark[k] = 1;
		for (ExtendedNode parent : nodes.get(k).getParents()) {
			if (nodes.contains(parent)) {
				visit(nodes.indexOf(parent), mark, bn);
			}
		}
		mark[k] = 2;
	}

	/**
	 * A table over some nodes (by index); the last node's state changes fastest.
	 */
	static class Factor {
		final int[] vars;
		final int[] cards;
		final double[] values;

		Factor(int[] vars, int[] cards) {
			this.vars = vars;
			this.cards = cards;
			int size = 1;
			for (int c : cards) {
				size *= c;
			}
			values = new double[size];
		}

		boolean has(int var) {
			return position(var) >= 0;
		}

		int position(int var) {
			for (int i = 0; i < vars.length; i++) {
				if (vars[i] == var) {
					return i;
				}
			}
			return -1;
		}

		Factor multiply(Factor other, Propagator p) {
			List<Integer> union = new ArrayList<Integer>();
			for (int v : vars) {
				union.add(v);
			}
			for (int v : other.vars) {
				if (!union.contains(v)) {
					union.add(v);
				}
			}
			int[] uv = union.stream().mapToInt(Integer::intValue).toArray();
			Factor result = new Factor(uv, p.cards(uv));
			int[] assignment = new int[uv.length];
			for (int i = 0; i < result.values.length; i++) {
				result.values[i] = values[index(assignment, uv)] * other.values[other.index(assignment, uv)];
				next(assignment, result.cards);
			}
			return result;
		}

		Factor sumOut(int var) {
			int pos = position(var);
			int[] rv = new int[vars.length - 1];
			int[] rc = new int[vars.length - 1];
			for (int i = 0, j = 0; i < vars.length; i++) {
				if (i != pos) {
					rv[j] = vars[i];
					rc[j++] = cards[i];
				}
			}
			Factor result = new Factor(rv, rc);
			int[] assignment = new int[vars.length];
			for (int i = 0; i < values.length; i++) {
				result.values[result.index(assignment, vars)] += values[i];
				next(assignment, cards);
			}
			return result;
		}

		/** The index in this factor of an assignment to the given nodes. */
		private int index(int[] assignment, int[] assignedVars) {
			int index = 0;
			for (int i = 0; i < vars.length; i++) {
				int a = 0;
				for (int j = 0; j < assignedVars.length; j++) {
					if (assignedVars[j] == vars[i]) {
						a = assignment[j];
					}
				}
				index = index * cards[i] + a;
			}
			return index;
		}

		/** Steps the assignment on like an odometer, last place fastest. */
		private static void next(int[] assignment, int[] cards) {
			for (int i = assignment.length - 1; i >= 0; i--) {
				if (++assignment[i] < cards[i]) {
					return;
				}
				assignment[i] = 0;
			}
		}
	}
}
