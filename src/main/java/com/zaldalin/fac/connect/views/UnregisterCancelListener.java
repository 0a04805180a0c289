package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

/**
 * Cancel on the unregister question closes it and keeps the device.
 */
class UnregisterCancelListener implements DialogInterface.OnClickListener {

	final UnregisterConfirmDialog dialog;

	UnregisterCancelListener(UnregisterConfirmDialog unregisterConfirmDialog) {
		dialog = unregisterConfirmDialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// Only closes the question, so the device stays registered.
		dialogInterface.dismiss();
	}
}
