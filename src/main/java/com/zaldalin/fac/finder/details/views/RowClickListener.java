package com.zaldalin.fac.finder.details.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zaldalin.fac.finder.details.model.InfoRow;
import com.zaldalin.fac.utils.phone.PhoneDialer;

import de.telekom.hotspotpro.R;

/**
 * A tap on a details row runs its action: directions for the address, the dialler for the phone
 * number, the browser for the website. Rows without an action ignore taps.
 */
class RowClickListener implements AdapterView.OnItemClickListener {

	final DetailsFragment fragment;
	final DetailsRowAdapter adapter;

	RowClickListener(DetailsFragment fragment, DetailsRowAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int itemIndex, long id) {
		InfoRow row = adapter.getItem(itemIndex);
		// This check must come before the switch, since switching on a null enum throws
		// NullPointerException.
		if (row.getAction() == null) {
			return;
		}
		switch (row.getAction()) {
		case DIRECTIONS:
			fragment.openDirections();
			break;
		case PHONE:
			// The row's text is handed to the dialler as the number.
			PhoneDialer.dial(row.getText(), fragment.getActivity());
			break;
		case WEBSITE:
			// The row's text is used as the URL as it stands.
			String url = row.getText();
			try {
				// With no app able to open the URL, a short toast is shown instead.
				fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				fragment.showToast(fragment.getString(R.string.error_toast_unable_to_launch_browser), Toast.LENGTH_SHORT);
			}
			break;
		}
	}
}
