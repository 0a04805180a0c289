/*
 * Dialog cancel listener that re-enables the side menu; the host activity must be a
 * SideMenuContainerActivity, or the cast fails.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

class FinderCancelListener implements DialogInterface.OnCancelListener {

	final FinderFragment fragment;

	FinderCancelListener(FinderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		((SideMenuContainerActivity) fragment.getActivity()).setMenuEnabled(true);
	}
}
