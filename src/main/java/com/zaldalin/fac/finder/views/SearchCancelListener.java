/*
 * Cancel listener for a map search's offline-search-unavailable dialog; it re-enables search in
 * the hosting side-menu activity.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

class SearchCancelListener implements DialogInterface.OnCancelListener {
	
	final MapSearchTask task;
	
	SearchCancelListener(final MapSearchTask task) {
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		((SideMenuContainerActivity)task.fragment.getActivity()).setSearchEnabled(true);
	}

}
