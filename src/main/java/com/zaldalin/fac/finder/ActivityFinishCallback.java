package com.zaldalin.fac.finder;

import android.content.Intent;

class ActivityFinishCallback implements MultiLocationsCallback {

	final MultiLocationsActivity activity;

	ActivityFinishCallback(MultiLocationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionMade(boolean showFinder) {
		if (showFinder) {
			Intent data = new Intent();

			// The result code 999 asks the caller to show the finder, and data carries no extras.
			this.activity.setResult(999, data);
		}

		this.activity.finish();
	}

	@Override
	public void setMultiLocationsShown(boolean shown) {
		// The activity closes itself in onSelectionMade; a dismissed chooser needs nothing more.
	}
}
