/*
 * When a map search's error dialog is cancelled, this re-enables search in the hosting side-menu
 * activity so another search can be started.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

class MapSearchCancelListener implements DialogInterface.OnCancelListener {
	
	final MapSearchTask task;
	
	MapSearchCancelListener(final MapSearchTask task) {
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		((SideMenuContainerActivity)task.fragment.getActivity()).setSearchEnabled(true);
	}

}
