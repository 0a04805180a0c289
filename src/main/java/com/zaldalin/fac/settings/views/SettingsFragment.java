/*
 * Shows the application settings as rows in a vertical container and keeps those rows in step with
 * the values held by SettingsManager. onAttach takes the callback from the activity, and onCreate
 * stores the context. onCreateView then gets the store, builds the rows through
 * SettingsHelperFactory and adds them to the layout. On each resume, applySettings reads the
 * stored values and marks the matching rows, by showing or hiding each row's enable view or
 * setting its switch. The public select and set methods write a value to the store first and then
 * update the row. onPause notifies the callback of a coverage marker change and saves the
 * settings.
 */
package com.zaldalin.fac.settings.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseFragment;
import com.zaldalin.fac.Provider;
import com.zaldalin.fac.finder.DataUpdateManager;
import com.zaldalin.fac.settings.MapType;
import com.zaldalin.fac.settings.SettingsHelperFactory;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.settings.SettingsRowFactory;
import com.zaldalin.fac.settings.UnitSystem;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.ToastManager;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;
import com.zaldalin.fac.utils.device.ScreenUtils;

import de.telekom.hotspotpro.R;

import java.util.LinkedHashMap;

/**
 * Fragment to display and allow user changes the application settings like the unit system.
 */
public class SettingsFragment extends BaseFragment {

    private final String logTag = "BaseSettingFragment";

    private LayoutInflater inflater;

    private LinearLayout container;

    private Context context;

    private SettingsManager settingsStore;

    /**
     * Guards openSideMenu so that repeated calls open the menu only once; onResume resets it to
     * false.
     */
    private boolean menuOpen = false;

    // set when a setting changed that the callback must be told about on pause
    private boolean settingsChanged = false;

    SettingsCallback callback;

    /**
     * Rows keyed by SettingsRowFactory ids, kept in insertion order, which addRows keeps when
     * laying them out. The map is filled in onCreateView, so every apply and select method needs
     * the view to exist first.
     */
    private LinkedHashMap<Integer, View> rowViews;

    /**
     * Marks the chosen map type by showing only that row's enable view and hiding the other two.
     * All three rows must be in rowViews. A value other than the three leaves every marker
     * unchanged.
     */
    private void applyMapType(MapType mapType) {
        if (mapType == MapType.MAP) {
            this.rowViews.get(SettingsRowFactory.MAP_TYPE_MAP).findViewById(R.id.settings_row_enable)
                    .setVisibility(View.VISIBLE);
            this.rowViews.get(SettingsRowFactory.MAP_TYPE_SATELLITE).findViewById(R.id.settings_row_enable)
                    .setVisibility(View.GONE);
            this.rowViews.get(SettingsRowFactory.MAP_TYPE_HYBRID).findViewById(R.id.settings_row_enable)
                    .setVisibility(View.GONE);

        } else if (mapType == MapType.SATELLITE) {
            this.rowViews.get(SettingsRowFactory.MAP_TYPE_MAP).findViewById(R.id.settings_row_enable)
                    .setVisibility(View.GONE);
            this.rowViews.get(SettingsRowFactory.MAP_TYPE_SATELLITE).findViewById(R.id.settings_row_enable)
                    .setVisibility(View.VISIBLE);
            this.rowViews.get(SettingsRowFactory.MAP_TYPE_HYBRID).findViewById(R.id.settings_row_enable)
                    .setVisibility(View.GONE);

        } else if (mapType == MapType.HYBRID) {
            this.rowViews.get(SettingsRowFactory.MAP_TYPE_MAP).findViewById(R.id.settings_row_enable)
                    .setVisibility(View.GONE);
            this.rowViews.get(SettingsRowFactory.MAP_TYPE_SATELLITE).findViewById(R.id.settings_row_enable)
                    .setVisibility(View.GONE);
            this.rowViews.get(SettingsRowFactory.MAP_TYPE_HYBRID).findViewById(R.id.settings_row_enable)
                    .setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any value other than IMPERIAL, null included, falls to the else branch and marks the metric
     * row.
     */
    private void applyUnitSystem(UnitSystem unitSystem) {
        if (unitSystem == UnitSystem.IMPERIAL) {
            this.rowViews.get(SettingsRowFactory.UNIT_IMPERIAL).findViewById(R.id.settings_row_enable)
                    .setVisibility(View.VISIBLE);
            this.rowViews.get(SettingsRowFactory.UNIT_METRIC).findViewById(R.id.settings_row_enable)
                    .setVisibility(View.GONE);
        } else {
            this.rowViews.get(SettingsRowFactory.UNIT_IMPERIAL).findViewById(R.id.settings_row_enable).
                    setVisibility(View.GONE);
            this.rowViews.get(SettingsRowFactory.UNIT_METRIC).findViewById(R.id.settings_row_enable).
                    setVisibility(View.VISIBLE);
        }
    }


    /**
     * Needs the SEND_INFORMATION row in rowViews, because the lookup has no null check, unlike
     * updateSwitch.
     */
    private void setSwitchChecked(boolean checked){
        Switch switchInput = (Switch) this.rowViews.get(SettingsRowFactory.SEND_INFORMATION)
                .findViewById(R.id.settings_row_switch);
        switchInput.setChecked(checked);

    }

    /**
     * Unexpected stored values fall back to MAP and IMPERIAL, so the row markers always show some
     * choice after a resume.
     */
    private void applySettings() {
        // apply map type setting
        switch (this.settingsStore.getMapType()) {
            case MAP:
                this.applyMapType(MapType.MAP);
                break;
            case SATELLITE:
                this.applyMapType(MapType.SATELLITE);
                break;
            case HYBRID:
                this.applyMapType(MapType.HYBRID);
                break;
            default:
                this.applyMapType(MapType.MAP);
                break;
        }

        // apply unit system setting
        switch (this.settingsStore.getUnits()) {
            case IMPERIAL:
                this.applyUnitSystem(UnitSystem.IMPERIAL);
                break;
            case METRIC:
                this.applyUnitSystem(UnitSystem.METRIC);
                break;
            default:
                this.applyUnitSystem(UnitSystem.IMPERIAL);
                break;
        }

        // the coverage marker switch is not updated for the Comcast provider
        if (BuildConfig.getProvider() != Provider.COMCAST) {
            updateSwitch(settingsStore.isShowCoverageMarker());
        }

        // Runs for every provider, unlike the coverage switch above.
        setSwitchChecked(settingsStore.isSendAnonymousUsage());

    }

    /**
     * Adds the rows in the map's order. On phones each row is followed by a divider, so three rows
     * give six children; on tablets the same rows give three.
     */
    private void addRows() {
        for (View row : rowViews.values()) {
            container.addView(row);

            // add divider if not tablet
            if (!ScreenUtils.isTablet(this.getActivity())) {
                container.addView(createDivider());
            }
        }
    }

    /**
     * An empty TextView that fills the parent's width, is one pixel high and takes the list
     * divider colour as its background.
     */
    private View createDivider() {
        TextView textView = new TextView(getActivity());
        textView.setText("");
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        textView.setBackgroundColor(getResources().getColor(R.color.list_divider));
        textView.setPadding(0, 2, 0, 2);
        return textView;
    }

    /**
     * Stores the coverage marker choice and mirrors it on the switch. It also sets
     * settingsChanged, which is the only place that flag becomes true, so the next onPause
     * notifies the callback.
     */
    public void setPreferenceEnabled(boolean enabled){

        this.settingsStore.setShowCoverageMarker(enabled);
        updateSwitch(enabled);
        settingsChanged = true;

    }

    /**
     * The null check lets this run when the helper built no coverage marker row.
     */
    protected void updateSwitch(boolean enabled){
        if(this.rowViews.get(SettingsRowFactory.COVERAGE_MARKER) != null){
            Switch switchInput = (Switch) this.rowViews.get(SettingsRowFactory.COVERAGE_MARKER)
                    .findViewById(R.id.settings_row_switch);
            switchInput.setChecked(enabled);
        }
    }

    /**
     * Saves the choice before informing analytics, then updates the switch so the row matches the
     * stored value.
     */
    public void setAnalyticsEnabled(boolean enabled){
        this.settingsStore.setSendAnonymousUsage(enabled);

        // The flag passed to analytics matches the stored preference, so true here
        // reaches AnalyticsEvents as true.
        AnalyticsEvents.getInstance(getActivity()).setAnalyticsEnabled(enabled);

        setSwitchChecked(enabled);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Each refresh counts as one Settings screen view, on top of the one counted when the view
        // is created.
        trackSettingsScreen();
    }

    public void trackSettingsScreen(){
        AnalyticsEvents.getInstance(getActivity()).trackScreen("Settings");
    }

    /**
     * Writes to the store before marking the row, because applySettings reads the store back on
     * every resume.
     */
    public void selectImperialUnits() {
        this.settingsStore.setUnits(UnitSystem.IMPERIAL);
        this.applyUnitSystem(UnitSystem.IMPERIAL);
    }

    public void selectMetricUnits() {
        this.settingsStore.setUnits(UnitSystem.METRIC);
        this.applyUnitSystem(UnitSystem.METRIC);
    }

    /**
     * Same order as the unit methods: store first, then the row marker.
     */
    public void selectMapMode() {
        this.settingsStore.setMapType(MapType.MAP);
        this.applyMapType(MapType.MAP);
    }

    public void selectSatelliteMode() {
        this.settingsStore.setMapType(MapType.SATELLITE);
        this.applyMapType(MapType.SATELLITE);
    }

    public void selectHybridMode() {
        this.settingsStore.setMapType(MapType.HYBRID);
        this.applyMapType(MapType.HYBRID);

    }

    /**
     * Opens the menu only once until onResume clears menuOpen. The hosting activity must be a
     * SideMenuContainerActivity, or the cast throws ClassCastException.
     */
    public void openSideMenu(){
        if(!this.menuOpen){
            this.menuOpen = true;
            ((SideMenuContainerActivity)getActivity()).openSideMenu();
        }
    }

    public void showFinderDialog(){
        // Passes this fragment and the activity, which must be a BaseActivity, to
        // DataUpdateManager's update check.
        DataUpdateManager.getInstance().checkForUpdates(this, (BaseActivity)getActivity(), true);
    }

    /**
     * Needs callback set in onAttach and context set in onCreate. The user sees the toast only
     * after the store is cleared and the callback has run.
     */
    public void clearSearchHistory(){

        settingsStore.clearSearchHistory();

        callback.onHistoryCleared();

        ToastManager.getInstance().show(context, context.getString(R.string.search_history_cleared), Toast.LENGTH_SHORT);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // If the activity does not implement SettingsCallback, the error is only logged and
        // callback keeps its previous value.
        try{
            this.callback = (SettingsCallback)activity;
        }catch (ClassCastException e){
            Log.e(logTag, "Settings callback not implemented");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance is kept across configuration changes, so onCreate and the context
        // assignment below run once per instance while the view is rebuilt.
        setRetainInstance(true);

        // onCreateView passes this context to SettingsManager.getInstance, so it must be set here
        // first.
        this.context = this.getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.base_settings_fragment_layout, null);
        this.container = (LinearLayout) rootView.findViewById(R.id.settings_layout_parent);
        this.inflater = inflater;

        // The store must exist before onResume calls applySettings, which reads from it.
        this.settingsStore = SettingsManager.getInstance(context);

        // build the settings rows
        this.rowViews = SettingsHelperFactory.createSettingsHelper(this).buildRows(this.inflater, this);
        addRows();


        // reset settings changed flag
        this.settingsChanged = false;

        trackSettingsScreen();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Notifies the callback only when setPreferenceEnabled ran since the view was created or
        // since the last pause, then clears the flag. Saving below happens on every pause, whether
        // or not the flag is set.
        if (settingsChanged) {
            this.callback.onSettingsChanged();
            this.settingsChanged = false;
        }
        // save selected settings
        this.settingsStore.saveUserSettings(this.context);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.menuOpen = false;
        // Marks the rows from the store on each resume, after onCreateView has built them, so a
        // value changed elsewhere is shown here.
        this.applySettings();
    }
}
