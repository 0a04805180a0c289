/*
 * Positive button of the no-location dialog. It switches the hosting side-menu activity to its
 * search screen so the user can type a place instead.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

class LocationNoBackupDialogListener implements DialogInterface.OnClickListener {
	
	final LocationFetchTask task;
	
	LocationNoBackupDialogListener(final LocationFetchTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((SideMenuContainerActivity)task.fragment.getActivity()).showSearch();		
	}

}
