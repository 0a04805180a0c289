/*
 * Grid adapter over the share targets in ShareDialog.resolveInfos, showing each target's
 * application label and icon. It reads the dialog's list, inflater and activity directly, so
 * showShareDialog must set them before the grid is shown.
 */
package com.zaldalin.fac.utils.sharing;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.telekom.hotspotpro.R;

public class ShareAdapter extends BaseAdapter {

    final ShareDialog shareDialog;

    public ShareAdapter(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    private final void bindView(View view, ResolveInfo info) {
        TextView label = (TextView) view.findViewById(android.R.id.text1);
        ImageView icon = (ImageView) view.findViewById(android.R.id.icon);
        // Label and icon come from the owning application rather than the single activity, so two
        // targets in one app show the same text.
        label.setText(info.activityInfo.applicationInfo.loadLabel(shareDialog.activity.getPackageManager())
                .toString());
        icon.setImageDrawable(info.activityInfo.applicationInfo.loadIcon(shareDialog.activity.getPackageManager()));
    }

    public ResolveInfo getResolveInfo(int position) {
        return shareDialog.resolveInfos.get(position);
    }

    @Override
    public int getCount() {
        // A null list, as before showShareDialog has run, counts as empty.
        return shareDialog.resolveInfos != null ? shareDialog.resolveInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getResolveInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is rebound; a cell is inflated only when none is passed in.
        if (view == null) {
            view = shareDialog.layoutInflater.inflate(R.layout.griditem_share_us, parent, false);
        }
        bindView(view, shareDialog.resolveInfos.get(position));
        return view;
    }
}
