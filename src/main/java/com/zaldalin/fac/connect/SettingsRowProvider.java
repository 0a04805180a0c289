package com.zaldalin.fac.connect;

import com.zaldalin.fac.connect.rows.ActionItem;
import com.zaldalin.fac.connect.rows.ActionItemType;
import com.zaldalin.fac.connect.views.LCCSettingsFragment;
import com.zaldalin.fac.settings.ToggleAction;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

/**
 * Rows of the connect settings: the data update, device management and log actions, then the
 * auto-connect and notification switches.
 */
public class SettingsRowProvider {

    /**
     * Created lazily on first use and shared after that.
     */
    private static SettingsRowProvider instance;

    public static SettingsRowProvider getInstance() {
        if (instance == null) {
            instance = new SettingsRowProvider();
        }
        return instance;
    }

    public ArrayList<ActionItem> buildItems(final LCCSettingsFragment fragment) {
        ArrayList<ActionItem> items = new ArrayList<ActionItem>();
        // BLANK rows are spacers with no title and no action.
        items.add(new ActionItem(ActionItemType.BLANK, null, null));
        items.add(new ActionItem(ActionItemType.ACTION, fragment.getString(R.string.lcc_settings_update_network_data), new Runnable() {
            @Override
            public void run() {
                fragment.onUpdateClicked();
            }
        }));
        items.add(new ActionItem(ActionItemType.ACTION, fragment.getString(R.string.lcc_settings_unregister_devices), new Runnable() {
            @Override
            public void run() {
                fragment.onDeviceManagementClicked();
            }
        }));
        items.add(new ActionItem(ActionItemType.ACTION, fragment.getString(R.string.lcc_settings_submit_connection_logs), new Runnable() {
            @Override
            public void run() {
                fragment.onSubmitLogsClicked();
            }
        }));
        items.add(new ActionItem(ActionItemType.BLANK, null, null));
        items.add(new ActionItem(ActionItemType.SWITCH, fragment.getString(R.string.lcc_settings_auto_connect), new AutoConnectAction(fragment)));
        // The current switch state is mirrored here so that run can read it.
        items.add(new ActionItem(ActionItemType.SWITCH, fragment.getString(R.string.lcc_settings_connect_notifications), new ToggleAction(null) {
            boolean enabled = false;

            @Override
            public void setChecked(boolean isChecked) {
                // The base class is updated first, then the local copy.
                super.setChecked(isChecked);
                enabled = isChecked;
            }

            @Override
            public void run() {
                fragment.setLoggingEnabled(enabled);
            }
        }));
        return items;
    }
}
