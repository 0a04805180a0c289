package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

/**
 * OK on the unregister question deregisters the device it names.
 */
class UnregisterConfirmListener implements DialogInterface.OnClickListener {

	final UnregisterConfirmDialog dialog;

	UnregisterConfirmListener(UnregisterConfirmDialog unregisterConfirmDialog) {
		dialog = unregisterConfirmDialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// Uses the dialog's own device, so the device named in the question is the one
		// deregistered.
		dialog.fragment.deregister(dialog.device);
	}
}
