/*
 * Syncs the list's selected row with the hotspot selected in AdManager. It finds that hotspot's
 * index in AdManager's list, then posts SetSelectionRunnable or ClearSelectionRunnable to the UI
 * thread.
 */
package com.zaldalin.fac.finder.views;

import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import java.util.ArrayList;

class HotspotSelectionUpdater implements Runnable {

	final SlidingExpandableListFragment fragment;

	HotspotSelectionUpdater(SlidingExpandableListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ArrayList<HSFHotspot> hotspots = AdManager.getInstance().getHotspots();
		// A null or empty list is replaced by an empty one, so the search below gives -1 instead
		// of throwing.
		if (hotspots == null || hotspots.size() == 0) {
			hotspots = new ArrayList<HSFHotspot>();
		}

		// Find the hotspot if it is in the list, and what position it is in
		HSFHotspot currentHotspot = AdManager.getInstance().getSelectedHotspot();
		if (currentHotspot != null) {
			int foundIndex = -1;
			for (int count = 0; count < hotspots.size(); count++) {
				// Matching is by reference, so an equal but distinct object is not found.
				if (hotspots.get(count) == currentHotspot) {
					foundIndex = count;
					break;
				}
			}

			// Example: with the hotspot at index 2 and view mode 2, nothing is posted; if the
			// hotspot is absent, -1 is posted and clears a current selection.
			if (foundIndex != fragment.getViewMode()) {
				fragment.getActivity().runOnUiThread(new SetSelectionRunnable(this, foundIndex));
			}

		} else {
			fragment.getActivity().runOnUiThread(new ClearSelectionRunnable(this));
		}
	}

}
