/*
 * Applies one download progress value to a dataset row on the UI thread. The first update swaps
 * the row from the installing layout to the layout passed in.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.telekom.hotspotpro.R;

class ProgressUpdateRunnable implements Runnable{

    final DownloadAllDatasetManagementFragment fragment;
    final LinearLayout layout;
    final View rowView;
    final int progress;

    ProgressUpdateRunnable(DownloadAllDatasetManagementFragment fragment, LinearLayout layout, View rowView, int progress) {
        this.fragment = fragment;
        this.layout = layout;
        this.rowView = rowView;
        this.progress = progress;
    }

    @Override
    public void run() {
        try {
            // Only a layout that is still invisible triggers the swap, so later updates just move
            // the bar.
            if (layout.getVisibility() == View.INVISIBLE) {
                layout.setVisibility(View.VISIBLE);
                rowView.findViewById(R.id.installing_layout).setVisibility(View.INVISIBLE);
            }
            ProgressBar pb = (ProgressBar) rowView.findViewById(R.id.dataset_progress_bar);
            // Turns off indeterminate mode so the bar shows the value; for example, progress 40
            // sets the bar to 40 and the text to "40%".
            pb.setIndeterminate(false);
            pb.setProgress(progress);
            ((TextView) rowView.findViewById(R.id.progress_text)).setText(progress + "%");
        } catch (Exception e) {
            // If updating the row throws, the error is printed and this update is dropped.
            e.printStackTrace();
        }
    }
}
