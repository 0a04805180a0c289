/*
 * Side menu callback whose invoke does nothing; the stored fragment is never read.
 */
package com.zaldalin.fac.finder.views;

import com.zaldalin.fac.sidemenu.MenuCallback;

class SideMenuNoOpListener implements MenuCallback {

	final FavouriteFragment fragment;

	SideMenuNoOpListener(FavouriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void invoke() {
		// nothing to do
	}
}
