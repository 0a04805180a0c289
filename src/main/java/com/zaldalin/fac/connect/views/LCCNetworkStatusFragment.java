/*
 * Shows details for the row selected on the connect screen. The row is read from ConnectLauncher,
 * and its detail rows come from the builder that ConnectionRowsFactory creates. If no row is
 * stored, the list stays empty.
 */
package com.zaldalin.fac.connect.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.ConnectLauncher;
import com.zaldalin.fac.connect.ConnectionRowsBuilder;
import com.zaldalin.fac.connect.ConnectionRowsFactory;
import com.zaldalin.fac.connect.rows.TextItem;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

public class LCCNetworkStatusFragment extends BaseConnectFragment {

	@Override
	public ConnectContainerFragment getConnectContainer() {
		return ((ConnectContainerFragment) this.getParentFragment());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.lcc_networking_status_fragment_layout, null);
		ListView detailsList = (ListView) layout.findViewById(R.id.connection_details_listview);

		// Rows are built once, when the view is created, so a row selected later appears only
		// after the view is created again.
		if (ConnectLauncher.getRow() != null) {
			ConnectionRowsBuilder rowsFactory = ConnectionRowsFactory.create((BaseActivity) getActivity());
			ArrayList<TextItem> rows = rowsFactory.buildDetailRows(ConnectLauncher.getRow(), getActivity());
			detailsList.setAdapter(new NetworkStatusAdapter(this, getActivity(), -1, rows));
		}

		return layout;
	}

	@Override
	public void onResume() {
		// The container title is set only when isConnected() is true, the same case in which the
		// other screens use the container.
		if (this.isConnected()) {
			this.getConnectContainer().setTitleText(getString(R.string.activity_title_status));
		}
		super.onResume();
	}
}
