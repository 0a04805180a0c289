/*
 * OK button handler for the no-update dialog; it only closes the dialog.
 */
package com.zaldalin.fac.finder;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {

	final NoUpdateRequiredRunnable task;

	OkClickListener(NoUpdateRequiredRunnable task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
