package com.zaldalin.fac.about.views;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaldalin.fac.BaseFragment;
import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.help.HelpDialogs;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.sharing.SupportEmailSender;

import de.telekom.hotspotpro.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * About screen: app version and last data updates, the legal texts, rating and feedback mail.
 */
public class AboutFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Each entry is the title string id of the row at that position, kept in step with the
	 * adapter's rows.
	 */
	private final ArrayList<Integer> rowIds = new ArrayList<Integer>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.shell_list_fragment, container, false);
		SettingsManager settings = SettingsManager.getInstance(getActivity());
		// Stays empty if the package lookup fails, so the row then shows "App version: ".
		String version = "";
		try {
			version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		ArrayList<String> rows = new ArrayList<String>();
		// Without clearing, a recreated view would append a second set of ids and shift every
		// lookup.
		rowIds.clear();
		addRow(rows, R.string.about_header_app_information, null);
		addRow(rows, R.string.about_child_app_version, version);
		addRow(rows, R.string.about_child_last_data_update, format(settings.getLastHsfUpdate()));
		// This row is optional, so the rows after it change position; clicks therefore go by id,
		// not by position.
		if (BuildConfig.hasAlternateLogin()) {
			addRow(rows, R.string.about_child_last_connect_update, format(settings.getLastLccUpdate()));
		}
		addRow(rows, R.string.about_header_legal, null);
		addRow(rows, R.string.about_child_licence_agreement, null);
		addRow(rows, R.string.about_child_privacy_policy, null);
		addRow(rows, R.string.about_child_copyrights, null);
		addRow(rows, R.string.about_header_other, null);
		addRow(rows, R.string.about_child_support, null);
		addRow(rows, R.string.about_child_rate_this_app, null);
		addRow(rows, R.string.about_child_send_us_feedback, null);
		ListView list = (ListView) v.findViewById(R.id.shell_list);
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener(this);
		return v;
	}

	/**
	 * Header and action rows pass null and show only their title. Rows with a value show "Title:
	 * value".
	 */
	private void addRow(ArrayList<String> rows, int titleId, String value) {
		rowIds.add(titleId);
		rows.add(value == null ? getString(titleId) : getString(titleId) + ": " + value);
	}

	/** "-" for a date never set: null, or the epoch that UpdateSettingsBuilder starts with. */
	private String format(Date date) {
		return date == null || date.getTime() == 0 ? "-" : DateFormat.getDateTimeInstance().format(date);
	}

	/**
	 * Header rows and the version and update rows fall through with no action.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int titleId = rowIds.get(position);
		if (titleId == R.string.about_child_licence_agreement) {
			showText(titleId, R.string.legal_licence_agreement_text);
		} else if (titleId == R.string.about_child_privacy_policy) {
			showText(titleId, R.string.legal_privacy_policy_text);
		} else if (titleId == R.string.about_child_copyrights) {
			showText(titleId, R.string.legal_copyrights_text);
		} else if (titleId == R.string.about_child_support) {
			showText(titleId, R.string.legal_support_text);
		} else if (titleId == R.string.about_child_rate_this_app) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
		} else if (titleId == R.string.about_child_send_us_feedback) {
			new SupportEmailSender(getActivity()).sendFeedback();
		}
	}

	private void showText(int titleId, int textId) {
		HelpDialogs.show(getString(titleId), getString(textId), getFragmentManager(), getActivity());
	}
}
