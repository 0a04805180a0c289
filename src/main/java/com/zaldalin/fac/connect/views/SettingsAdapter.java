/*
 * Builds settings list rows from ActionItem entries: blank spacers, clickable rows that run the
 * item's action, and switch rows. Switch rows are told apart by their text. The row whose text
 * matches the auto-connect string reflects and drives auto-connect, and any other switch is bound
 * to the notifications setting. Views are inflated fresh on every call.
 */
package com.zaldalin.fac.connect.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Switch;
import android.widget.TextView;

import de.telekom.hotspotpro.R;

import com.zaldalin.fac.connect.rows.ActionItem;

import java.util.List;

class SettingsAdapter extends ArrayAdapter<ActionItem> {
    /**
     * Supplies string resources and the settings manager whose current values preset each switch.
     */
    final LCCSettingsFragment fragment;

    public SettingsAdapter(LCCSettingsFragment lccSettingsFragment, Context context, int resourceId, List<ActionItem> actionItems) {
        super(context, resourceId, actionItems);
        fragment = lccSettingsFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater;
        View item = null;
        ActionItem actionItem = this.getItem(position);
        layoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        switch (actionItem.getType()) {
            case BLANK:
                item = layoutInflater.inflate(R.layout.lcc_networking_blank_row, null);
                break;
            case ACTION:
                item = layoutInflater.inflate(R.layout.lcc_settings_clickable_child_row, null);
                ((TextView) item.findViewById(R.id.settings_row_text)).setText(actionItem.getText());
                // A fresh listener is attached on every bind and runs the item's action on tap.
                item.setOnClickListener(new SettingsActionClickListener(this, actionItem));
                break;
            case SWITCH:
                item = layoutInflater.inflate(R.layout.lcc_settings_toggle_child_row, null);
                ((TextView) item.findViewById(R.id.settings_row_text)).setText(actionItem.getText());
                // The match is on the displayed text, so if the label resource and the item text
                // differ, the row falls into the notifications branch.
                if (actionItem.getText().contentEquals(fragment.getString(R.string.lcc_settings_auto_connect))) {
                    ((Switch) item.findViewById(R.id.settings_row_switch)).setChecked(fragment.settingsManager.isAutoConnectEnabled());
                    ((Switch) item.findViewById(R.id.settings_row_switch)).setOnCheckedChangeListener(new AutoConnectToggleListener(this, actionItem));
                } else {
                    ((Switch) item.findViewById(R.id.settings_row_switch)).setChecked(fragment.settingsManager.isNotificationsEnabled());
                    ((Switch) item.findViewById(R.id.settings_row_switch)).setOnCheckedChangeListener(new CheckedChangeListener(this, actionItem));
                }
                break;
        }
        return item;
    }
}
