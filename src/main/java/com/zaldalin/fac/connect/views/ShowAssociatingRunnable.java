package com.zaldalin.fac.connect.views;

import android.view.View;
import android.widget.TextView;

import de.telekom.hotspotpro.R;

/**
 * A runnable that is used to show association occurring
 */
class ShowAssociatingRunnable implements Runnable
{
    final LCCNetworkSelectionFragment fragment;
    final View view;

    ShowAssociatingRunnable(final LCCNetworkSelectionFragment fragment,
            final View v)
    {
        this.fragment = fragment;
        this.view = v;
    }

    @Override
    public void run()
    {
        // 0 is View.VISIBLE and 4 is View.INVISIBLE: the detail text and progress appear while the
        // icon keeps its space but is hidden.
        this.view.findViewById(R.id.network_selection_ssid_detail_text)
                .setVisibility(0);
        ((TextView) this.view.findViewById(R.id
                .network_selection_ssid_detail_text))
                .setText(R.string.associating);
        this.view.findViewById(R.id.network_icon).setVisibility(4);
        this.view.findViewById(R.id.network_associating_progress)
                .setVisibility(0);
    }
}
