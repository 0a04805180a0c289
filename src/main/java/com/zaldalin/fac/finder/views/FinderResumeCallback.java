/*
 * A side-menu callback that, when invoked, calls onResume on the finder fragment's list fragment.
 */
package com.zaldalin.fac.finder.views;

import com.zaldalin.fac.sidemenu.MenuCallback;

class FinderResumeCallback implements MenuCallback {
	
	final FinderFragment fragment;
	
	FinderResumeCallback(final FinderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void invoke() {
		fragment.listFragment.onResume();
	}

}
