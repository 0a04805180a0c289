/*
 * Variant of SettingsRowFactory whose buildRows leaves out the map-pins header and the
 * coverage-marker toggle. The returned map therefore holds 14 rows with keys 7 and 8 absent, so
 * looking up COVERAGE_MARKER returns null. The remaining rows keep the parent's keys and order,
 * and most use the Compact action classes, which are built with this factory.
 */
package com.zaldalin.fac.settings;

import android.view.LayoutInflater;
import android.view.View;

import com.zaldalin.fac.settings.views.SettingsFragment;

import de.telekom.hotspotpro.R;

import java.util.LinkedHashMap;

public class SettingsRowFactoryNoCoverage extends SettingsRowFactory {

    public SettingsRowFactoryNoCoverage(SettingsFragment fragment) {
        super(fragment);
    }

    /**
     * Replaces the parent method entirely instead of calling super, so later row changes in
     * SettingsRowFactory.buildRows do not carry over here. Each call still resets inflater first,
     * because the create methods read that field.
     */
    @Override
    public LinkedHashMap<Integer,View> buildRows(LayoutInflater inflater, SettingsFragment f) {
        this.inflater = inflater;
        LinkedHashMap<Integer,View> views = new LinkedHashMap<Integer,View>();

        views.put(HEADER_UNITS,createHeaderRow(fragment.getString(R.string.settings_header_units)));
        views.put(UNIT_IMPERIAL,createMultiChoiceRow(fragment.getString(R.string.settings_unit_imperial),new CompactImperialUnitsAction(this,f)));
        views.put(UNIT_METRIC,createMultiChoiceRow(fragment.getString(R.string.settings_unit_metric),new CompactMetricUnitsAction(this,f)));

        views.put(HEADER_MAP_TYPE,createHeaderRow(fragment.getString(R.string.settings_map_type)));
        views.put(MAP_TYPE_MAP,createMultiChoiceRow(fragment.getString(R.string.settings_map_type_map),new CompactMapTypeMapAction(this,f)));
        views.put(MAP_TYPE_SATELLITE,createMultiChoiceRow(fragment.getString(R.string.settings_map_type_satellite),new CompactMapTypeSatelliteAction(this,f)));
        views.put(MAP_TYPE_HYBRID,createMultiChoiceRow(fragment.getString(R.string.settings_map_type_hybrid),new CompactMapTypeHybridAction(this,f)));

        // The parent inserts the map-pins header and the coverage toggle at this point. Skipping
        // them leaves the order otherwise unchanged, for example MAP_TYPE_HYBRID (6) is followed
        // directly by INSTALLED_DATASETS (9).
        views.put(INSTALLED_DATASETS,createHeaderRow(fragment.getString(R.string.settings_installed_datasets)));
        views.put(MANAGE_OFFLINE_DATASETS,createClickableRow(fragment.getString(R.string.settings_manage_offline_datasets),new CompactManageOfflineDatasetsAction(this)));
        views.put(CHECK_DATA_UPDATES,createClickableRow(fragment.getString(R.string.settings_check_data_updates),new CompactCheckDataUpdatesAction(this)));

        views.put(SEARCH_HISTORY,createHeaderRow(fragment.getString(R.string.settings_search_history)));
        views.put(CLEAR_SEARCH_HISTORY,createClickableRow(fragment.getString(R.string.settings_clear_search_history),new CompactClearSearchHistoryAction(this)));

        views.put(HEADER_ANONYMOUS_USAGE,createHeaderRow(fragment.getString(R.string.settings_header_anonymous_usage_information)));
        // SendInformationToggle is shared with the parent, because its constructor accepts any
        // SettingsRowFactory, including this subclass.
        views.put(SEND_INFORMATION,createToggleRow(fragment.getString(R.string.settings_row_send_information),new SendInformationToggle(this)));

        return views;
    }
}
