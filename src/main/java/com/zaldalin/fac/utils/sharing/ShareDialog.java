/*
 * Shows a chooser of apps that accept a plain-text send, then launches the picked one with a share
 * message about a hotspot. The constructor builds every message once: a long text with the
 * formatted address and a short text without it. showShareDialog queries the targets, fills
 * resolveInfos and the grid through ShareAdapter, and opens the dialog; onItemClick picks a text
 * by package and dismisses that dialog, so it depends on showShareDialog having run first.
 */
package com.zaldalin.fac.utils.sharing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.zaldalin.fac.utils.address.AddressFormatterFactory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import de.telekom.hotspotpro.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareDialog implements AdapterView.OnItemClickListener{

    private final static String TAG = ShareDialog.class.getSimpleName();
    private String subject;
    private String multiShareText;
    private String twitterText;
    private String facebookText;
    private String genericShareText;
    private Dialog dialog;
    private GridView gridView;
    private int columns;
    private Set<String> sharingPackages;
    private ShareAdapter adapter;
    /**
     * Package-visible so ShareAdapter can read it; it stays null until showShareDialog runs.
     */
    List<ResolveInfo> resolveInfos;

    LayoutInflater layoutInflater;

    Activity activity;

    public ShareDialog(Activity activity, HSFHotspot hotspot) {
        this.activity = activity;
        this.subject = this.activity.getString(R.string.email_subject, this.activity.getString(R.string.app_name));
        // genericShareText and multiShareText hold the same long text, twitterText and
        // facebookText the same short one; onItemClick chooses among the four per target.
        this.genericShareText = buildShareText(hotspot);
        this.multiShareText = buildShareText(hotspot);
        this.twitterText = buildShortShareText(hotspot);
        this.facebookText = buildShortShareText(hotspot);
    }

    private String getShareUrl(Context context){
        return context.getString(R.string.share_url);
    }

    private String buildShortShareText(HSFHotspot hotspot){
        String shareText;
        // Short form: the found-hotspot line with the hotspot and app names, then the share URL on
        // its own line.
        shareText = activity.getString(R.string.share_text_i_just_found, hotspot.getName(), activity.getString(R.string.app_name)) + "\n";
        shareText += getShareUrl(activity);
        return shareText;
    }

    private String buildShareText(HSFHotspot hotspot){
        // Long form adds the name and an address from the formatter for the hotspot's country,
        // separated from the other parts by blank lines.
        String address = hotspot.getName() + "\n"
                + AddressFormatterFactory.formatterFor(hotspot.getCountry()).format(hotspot, activity);
        String shareText = "";
        shareText = activity.getString(R.string.share_text_i_just_found, hotspot.getName(), activity.getString(R.string.app_name)) + "\n\n";
        shareText += address + "\n\n";
        shareText += getShareUrl(activity);
        return shareText;
    }

    public void showShareDialog(){

        layoutInflater = LayoutInflater.from(activity);
        // query all packages that respond to plain text send
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        resolveInfos = activity.getPackageManager().queryIntentActivities(intent, 0);

        // With no targets only a toast is shown; no adapter, grid or dialog is created.
        if (resolveInfos.size() > 0) {
            // collect packages that also handle text/html sends;
            // they get the longer share text
            sharingPackages = new HashSet<String>();
            // The same intent is reused with its type switched, so this second query finds
            // text/html handlers; only their package names are kept.
            intent.setType("text/html");
            for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(intent, 0)) {
                sharingPackages.add(info.activityInfo.packageName);
            }
            adapter = new ShareAdapter(this);
            View view = layoutInflater.inflate(R.layout.dialog_share_us_chooser, null, false);
            gridView = (GridView) view.findViewById(R.id.resolver_grid);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);

            // Limit the number of columns to the configured maximum.
            columns = activity.getResources().getInteger(R.integer.maxResolverActivityColumns);
            // Columns never exceed the number of targets: with 2 targets and a maximum of 4 the
            // grid has 2 columns, with 7 targets it has 4.
            gridView.setNumColumns(Math.min(resolveInfos.size(), columns));


            // Create the alert dialog
            AlertDialog.Builder dialogBuilder;
            // The themed builder constructor exists only from Honeycomb on, so older versions fall
            // back to the default theme.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                dialogBuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            else
                dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle(R.string.share_via_dialog_title);
            dialogBuilder.setView(view);
            dialog = dialogBuilder.create();
            dialog.show();
        }else{
            Toast.makeText(activity, R.string.sorry_share_failed, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ResolveInfo resolveInfo = adapter.getResolveInfo(position);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, subject);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

        // Matching is by substring of the package name, checked in this order; a package matching
        // an earlier check never reaches the text/html set.
        if (resolveInfo.activityInfo.packageName.contains("facebook")) {
            if (facebookText != null) {
                intent.putExtra(Intent.EXTRA_TEXT, facebookText);
            }
        } else if (resolveInfo.activityInfo.packageName.contains("twitter")) {
            if (twitterText != null) {
                intent.putExtra(Intent.EXTRA_TEXT, twitterText);
            }
        } else if (sharingPackages.contains(resolveInfo.activityInfo.packageName)) {
            if (multiShareText != null) {
                intent.putExtra(Intent.EXTRA_TEXT, multiShareText);
            }
        }
        else if (genericShareText != null) {
            intent.putExtra(Intent.EXTRA_TEXT, genericShareText);
        }
        Log.d(TAG, resolveInfo.activityInfo.packageName);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
