/*
 * Updates the selection and row highlight from a list position. The hotspot at that position
 * becomes AdManager's selected hotspot, the previously highlighted toggle button turns white, the
 * new one takes the selected colour, and the position is stored as the view mode. For position -1,
 * -1L is passed as the selected UID and the old highlight is removed.
 */
package com.zaldalin.fac.finder.views;

import android.util.Log;
import android.view.View;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import de.telekom.hotspotpro.R;

class RowExpandListener implements com.tjerkw.slideexpandable.library.h {

	final SlidingExpandableListFragment fragment;

	RowExpandListener(SlidingExpandableListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(int position) {
		Log.d(fragment.getTag(), "onRowExpanded");

		fragment.getFinderFragment().hideKeyboard();

		if (position != -1) {
			HSFHotspot h = (HSFHotspot) fragment.adapter.getItem(position);
			AdManager.getInstance().setSelectedHotspot(h.getUID(), (BaseActivity) fragment.getActivity());
			// The old view mode must be read before setViewMode at the end overwrites it,
			// otherwise the wrong row would be un-highlighted.
			if (fragment.getViewMode() != -1) {
				try {
					fragment.listView.getChildAt(fragment.relativePosition(fragment.getViewMode())).findViewById(R.id.expandable_toggle_button)
							.setBackgroundColor(fragment.getResources().getColor(android.R.color.white));
				} catch (Exception e) {
				}
			}
			try {
				// A row off screen has no child view, so getChildAt gives null and the catch skips
				// the colouring.
				fragment.listView.getChildAt(fragment.relativePosition(position)).findViewById(R.id.expandable_toggle_button)
						.setBackgroundColor(fragment.getResources().getColor(R.color.list_selected_item));
			} catch (Exception e) {
			}
		} else {
			AdManager.getInstance().setSelectedHotspot(-1L, (BaseActivity) fragment.getActivity());
			try {
				fragment.listView.getChildAt(fragment.relativePosition(fragment.getViewMode())).findViewById(R.id.expandable_toggle_button)
						.setBackgroundColor(fragment.getResources().getColor(android.R.color.white));
			} catch (Exception e) {
			}
		}

		fragment.setViewMode(position);
	}

	@Override
	public void a(View view) {
		// Gives the passed view's toggle button the selected colour; if the view has none, the
		// exception is swallowed and nothing changes.
		try {
			view.findViewById(R.id.expandable_toggle_button).setBackgroundColor(fragment.getResources().getColor(R.color.list_selected_item));
		} catch (Exception e) {
		}
	}

}
