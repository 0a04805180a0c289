/*
 * Stores the given index as the fragment's view mode and refreshes the list; an index of -1 clears
 * the selection.
 */
package com.zaldalin.fac.finder.views;

class SetSelectionRunnable implements Runnable {

	final HotspotSelectionUpdater parent;
	final int index;

	SetSelectionRunnable(HotspotSelectionUpdater parent, int index) {
		this.parent = parent;
		this.index = index;
	}

	@Override
	public void run() {
		parent.fragment.setViewMode(index);
		parent.fragment.refreshList();
	}
}
