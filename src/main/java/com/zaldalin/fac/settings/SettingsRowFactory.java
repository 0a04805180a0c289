/*
 * Builds the settings screen as an ordered map from row key to inflated View. buildRows first
 * stores the inflater, then creates header, multi-choice, toggle and clickable rows and pairs each
 * non-header row with a Runnable that calls into SettingsFragment. Multi-choice and clickable rows
 * run their action through RunnableClickListener when clicked. Toggle rows get a ToggleSetupAction
 * posted on a Handler, and that action later connects the row's Switch to a ToggleListener. Every
 * create method reads the inflater field, so buildRows must run before any of them.
 */
package com.zaldalin.fac.settings;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaldalin.fac.settings.views.SettingsFragment;

import de.telekom.hotspotpro.R;

import java.util.LinkedHashMap;
import java.util.Locale;

public class SettingsRowFactory {

    /**
     * Row keys, listed in display order. buildRows uses them as map keys, so each key must stay
     * unique; a duplicate would make a later put replace an earlier row. The fields are static but
     * not final, so assigning to one changes the key used by every factory.
     */
    public static int HEADER_UNITS = 0;
    public static int UNIT_IMPERIAL = 1;
    public static int UNIT_METRIC = 2;

    public static int HEADER_MAP_TYPE = 3;
    public static int MAP_TYPE_MAP = 4;
    public static int MAP_TYPE_SATELLITE = 5;
    public static int MAP_TYPE_HYBRID = 6;

    public static int HEADER_MAP_PINS = 7;
    public static int COVERAGE_MARKER = 8;

    public static int INSTALLED_DATASETS = 9;
    public static int MANAGE_OFFLINE_DATASETS = 10;
    public static int CHECK_DATA_UPDATES = 11;

    public static int SEARCH_HISTORY = 12;
    public static int CLEAR_SEARCH_HISTORY = 13;

    public static int HEADER_ANONYMOUS_USAGE = 14;
    public static int SEND_INFORMATION = 15;

    /**
     * Fragment given to the constructor. All label lookups go through it, and so do the actions
     * that read owner.fragment at click time.
     */
    protected SettingsFragment fragment;
    /**
     * Assigned by buildRows and null until then. Calling a create method before buildRows would
     * therefore throw a NullPointerException on inflate.
     */
    LayoutInflater inflater;

	public SettingsRowFactory(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Inflates a header row and upper-cases its text with UK locale rules, so "Units" becomes
	 * "UNITS". The header argument must not be null.
	 */
	protected View createHeaderRow(String header) {
		View row = inflater.inflate(R.layout.base_table_view_header_row, null);
		((TextView)row.findViewById(R.id.base_header_row_text)).setText(header.toUpperCase(Locale.UK));
		return row;
	}
	
	/**
	 * Inflates a toggle row and sets its label. The Switch listener is attached only when the
	 * posted ToggleSetupAction runs 50 ms later on the calling thread's Looper. A switch change
	 * made before that moment never reaches toggle.
	 */
	@SuppressLint("NewApi")
	protected View createToggleRow(String name, ToggleAction toggle) {
		View table = inflater.inflate(R.layout.base_settings_toggle_child_row, null);
		((TextView)table.findViewById(R.id.settings_row_text)).setText(name);
		// The switch listener is attached shortly after the row is created
		new Handler().postDelayed(new ToggleSetupAction(this,table,toggle), 50);
		return table;
	}
	
	/**
	 * Inflates a multi-choice row. A click anywhere on the row runs run through
	 * RunnableClickListener. No selected state is set here.
	 */
	protected View createMultiChoiceRow(String name, Runnable run) {
		View table = inflater.inflate(R.layout.base_settings_miltichoice_child_row, null);
		((TextView)table.findViewById(R.id.settings_row_text)).setText(name);
		table.setOnClickListener(new RunnableClickListener(this,run));
		return table;
	}
	
	/**
	 * Builds 16 rows under keys 0 to 15 and returns them in insertion order, which LinkedHashMap
	 * keeps when iterating. Each call replaces inflater and creates fresh views and actions.
	 * Labels come from the constructor's fragment, while the unit and map-type actions call into f
	 * instead.
	 */
	public LinkedHashMap<Integer,View> buildRows(LayoutInflater inflater, SettingsFragment f) {
        this.inflater = inflater;
        LinkedHashMap<Integer,View> views = new LinkedHashMap<Integer,View>();
		
		views.put(HEADER_UNITS,createHeaderRow(fragment.getString(R.string.settings_header_units)));
		views.put(UNIT_IMPERIAL,createMultiChoiceRow(fragment.getString(R.string.settings_unit_imperial),new ImperialUnitsAction(this,f)));
		views.put(UNIT_METRIC,createMultiChoiceRow(fragment.getString(R.string.settings_unit_metric),new MetricUnitsAction(this,f)));
		
		views.put(HEADER_MAP_TYPE,createHeaderRow(fragment.getString(R.string.settings_map_type)));
		views.put(MAP_TYPE_MAP,createMultiChoiceRow(fragment.getString(R.string.settings_map_type_map),new MapTypeMapAction(this,f)));
		views.put(MAP_TYPE_SATELLITE,createMultiChoiceRow(fragment.getString(R.string.settings_map_type_satellite),new MapTypeSatelliteAction(this,f)));
		views.put(MAP_TYPE_HYBRID,createMultiChoiceRow(fragment.getString(R.string.settings_map_type_hybrid),new MapTypeHybridAction(this,f)));
		
		views.put(HEADER_MAP_PINS,createHeaderRow(fragment.getString(R.string.settings_map_pins)));
		// Nothing here sets the Switch's starting state. The toggle's checked value starts false
		// and changes only after the user flips the switch.
		views.put(COVERAGE_MARKER,createToggleRow(fragment.getString(R.string.settings_show_coverage_marker),new CoverageMarkerToggle(this)));
		
		views.put(INSTALLED_DATASETS,createHeaderRow(fragment.getString(R.string.settings_installed_datasets)));
		// Clickable rows follow the same RunnableClickListener path as multi-choice rows but use a
		// different layout.
		views.put(MANAGE_OFFLINE_DATASETS,createClickableRow(fragment.getString(R.string.settings_manage_offline_datasets),new ManageOfflineDatasetsAction(this)));
		views.put(CHECK_DATA_UPDATES,createClickableRow(fragment.getString(R.string.settings_check_data_updates),new CheckDataUpdatesAction(this)));
		
		views.put(SEARCH_HISTORY,createHeaderRow(fragment.getString(R.string.settings_search_history)));
		views.put(CLEAR_SEARCH_HISTORY,createClickableRow(fragment.getString(R.string.settings_clear_search_history),new ClearSearchHistoryAction(this)));
		
		views.put(HEADER_ANONYMOUS_USAGE,createHeaderRow(fragment.getString(R.string.settings_header_anonymous_usage_information)));
		// SendInformationToggle is also reused by SettingsRowFactoryNoCoverage.
		views.put(SEND_INFORMATION,createToggleRow(fragment.getString(R.string.settings_row_send_information),new SendInformationToggle(this)));

		return views;
	}

    /**
     * Same layout pattern as multi-choice rows, with the click going through RunnableClickListener.
     */
    protected View createClickableRow(String name, Runnable run) {
        // Relies on inflater having already been set by buildRows, as the other create methods do.
        View table = inflater.inflate(R.layout.base_settings_clickable_child_row, null);
        ((TextView)table.findViewById(R.id.settings_row_text)).setText(name);
        table.setOnClickListener(new RunnableClickListener(this,run));
        return table;
    }
}
