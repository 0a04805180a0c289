/*
 * Adapts a Runnable to a row's click listener. Every click on the row runs the stored action, and
 * the clicked view argument is ignored.
 */
package com.zaldalin.fac.settings;

import android.view.View;

class RunnableClickListener implements View.OnClickListener {
	final SettingsRowFactory owner;
	final Runnable runnable;

	RunnableClickListener(SettingsRowFactory owner, Runnable runnable) {
		this.owner = owner;
		this.runnable = runnable;
	}

	@Override
	public void onClick(View v) {
		runnable.run();
	}

}
