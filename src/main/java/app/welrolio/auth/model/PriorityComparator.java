package app.welrolio.auth.model;

import app.network.model.PolicyRecord;

import java.util.Comparator;

/**
 * Orders policies by priority, lowest number first.
 */
class PriorityComparator implements Comparator<PolicyRecord> {

	final ServiceProfileFinder finder;

	PriorityComparator(ServiceProfileFinder finder) {
		this.finder = finder;
	}

	@Override
	public int compare(PolicyRecord a, PolicyRecord b) {
		// For example, priorities 1 and 3 give -2, so priority 1 sorts first.
		return a.getPriority() - b.getPriority();
	}
}
