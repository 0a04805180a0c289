/*
 * Reacts to the auto-connect switch in a settings row by pushing the new checked state into the
 * row's action and running it at once, so each flip takes effect immediately.
 */
package com.zaldalin.fac.connect.views;

import android.widget.CompoundButton;

import com.zaldalin.fac.connect.AutoConnectAction;
import com.zaldalin.fac.connect.rows.ActionItem;

class AutoConnectToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsAdapter adapter;
    final ActionItem item;

    AutoConnectToggleListener(SettingsAdapter settingsAdapter, ActionItem actionItem) {
        adapter = settingsAdapter;
        item = actionItem;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        // The cast relies on SettingsAdapter attaching this listener only to the switch row whose
        // text matches the auto-connect label.
        AutoConnectAction autoConnectAction = (AutoConnectAction) item.getAction();
        autoConnectAction.setEnabled(state);
        autoConnectAction.run();
    }
}
