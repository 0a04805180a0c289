/*
 * Clears the selected list row. It restores the previously highlighted row to white, sets the view
 * mode to -1 (no selected row) and refreshes the list.
 */
package com.zaldalin.fac.finder.views;

import de.telekom.hotspotpro.R;

class ClearSelectionRunnable implements Runnable {

	final HotspotSelectionUpdater parent;

	ClearSelectionRunnable(HotspotSelectionUpdater parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.fragment.getViewMode() != -1) {
			try {
				// getChildAt covers only rows currently on screen, so an off-screen row gives
				// null; the catch then skips the recolouring.
				parent.fragment.listView.getChildAt(parent.fragment.relativePosition(parent.fragment.getViewMode()))
						.findViewById(R.id.expandable_toggle_button)
						.setBackgroundColor(parent.fragment.getResources().getColor(android.R.color.white));
			} catch (Exception e) {
			}
		}
		parent.fragment.setViewMode(-1);
		parent.fragment.refreshList();
	}
}
