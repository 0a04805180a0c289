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
        // The detail text and progress appear while the icon keeps its space but is hidden.
        this.view.findViewById(R.id.network_selection_ssid_detail_text)
                .setVisibility(View.VISIBLE);
        ((TextView) this.view.findViewById(R.id
                .network_selection_ssid_detail_text))
                .setText(R.string.associating);
        this.view.findViewById(R.id.network_icon).setVisibility(View.INVISIBLE);
        this.view.findViewById(R.id.network_associating_progress)
                .setVisibility(View.VISIBLE);
    }
}
