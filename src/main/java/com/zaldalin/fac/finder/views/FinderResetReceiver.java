/*
 * On any broadcast, refreshes the finder list and asks the activity to rebuild its options menu.
 */
package com.zaldalin.fac.finder.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

class FinderResetReceiver extends BroadcastReceiver {

	final FinderFragment fragment;

	FinderResetReceiver(FinderFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// If the fragment is detached or its activity is not a SideMenuContainerActivity, the
		// exception is swallowed; if refreshList throws, the menu rebuild is skipped as well.
		try {
			fragment.refreshList();
			((SideMenuContainerActivity) fragment.getActivity()).supportInvalidateOptionsMenu();
		} catch (Exception e) {
		}
	}

}
