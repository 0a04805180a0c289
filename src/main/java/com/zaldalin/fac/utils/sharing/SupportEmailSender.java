/*
 * Opens a send intent for a feedback or support email whose body is a block of device and app
 * diagnostics, with blank lines left above it for the user's message. buildDeviceInfo gathers
 * manufacturer, model, OS, locale, app language and version, installed offline datasets with their
 * last update date and, for builds with alternate login, the registration state. sendFeedback and
 * sendSupportEmail differ only in recipient and subject string resource. The activity is cast to
 * BaseActivity for the library lookup, so it must be one.
 */
package com.zaldalin.fac.utils.sharing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.connect.LccClient;
import com.zaldalin.fac.finder.HsfLibraryHolder;
import com.zaldalin.fac.finder.LibraryUnavailableException;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.device.DeviceInfo;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import de.telekom.hotspotpro.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SupportEmailSender {
    Activity activity;
    Handler handler;


    public SupportEmailSender(Activity activity) {
        this.activity = activity;
        handler = new Handler();
    }


    private String buildDeviceInfo() {
        boolean hasOfflineDatasets = false;
        StringBuilder info = new StringBuilder();

        SettingsManager settingsManager = SettingsManager.getInstance(activity);

        info.append("Device Manufacturer: " + DeviceInfo.getManufacturer());
        info.append("\n");
        info.append("Device Model: " + DeviceInfo.getModel());
        info.append("\n");
        info.append("Operating System: " + DeviceInfo.getOsName() + " " + DeviceInfo.getOsVersion());
        info.append("\n");
        info.append("Device Language: " + DeviceInfo.getLocale());
        info.append("\n");
        info.append("App Language: " + DeviceInfo.getLanguageCode(activity));
        info.append("\n");
        try {
            PackageManager pm = activity.getPackageManager();
            // A missing package record only skips the version line; the rest of the report is
            // still built.
            PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
            info.append("App Version: " + packageInfo.versionName);
            info.append("\n");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // If the library is unavailable the datasets line is dropped and hasOfflineDatasets
            // stays false, so no update date is written either.
            ArrayList<HSFDataSet> datasets = HsfLibraryHolder.getInstance(activity, (BaseActivity) activity).getLibrary().getInstalledDatasets();

            if ((datasets != null) && (datasets.size() > 0)) {
                hasOfflineDatasets = true;
                info.append("Offline Datasets: ");
                for (HSFDataSet dataset : datasets) {
                    info.append(dataset.getDatasetID() + ", ");
                }
                // Drop the trailing separator
                info.setLength(info.length() - 2);
            } else {
                info.append("Offline Datasets: No");
            }
            info.append("\n");

        } catch (LibraryUnavailableException e) {
            e.printStackTrace();
        }


        if (hasOfflineDatasets) {
            Date lastUpdated = settingsManager.getLastHsfUpdate();
            // Dates use the medium format with the UK locale, so their form does not change with
            // the device language.
            info.append("Datasets Updated: " + (lastUpdated == null ? "Never" : DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.UK).format(lastUpdated)));
            info.append("\n");
        }


        if (BuildConfig.hasAlternateLogin()) {
            boolean isRegistered = LccClient.isRegistered(activity);

            // Neither this line nor the update line below ends in a newline; the body template
            // adds one before the closing rule.
            info.append("Connect Registered: " + (isRegistered ? "YES" : "NO"));
            if (isRegistered) {
                info.append("\n");
                Date lastUpdated = settingsManager.getLastLccUpdate();
                info.append("Connect Updated: " + (lastUpdated == null ? "Never" : DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.UK).format(lastUpdated)));
            }

        }


        return info.toString();
    }


    public void sendFeedback() {
        String emailAddress = activity.getString(R.string.feedback_email_address);

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("plain/text");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});

        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
            // If the version lookup fails the intent carries no subject at all.
            i.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_email_title_android_app_feedback_version, packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String deviceInfo = buildDeviceInfo();
        // Six newlines leave room above the dashed rule for the user's own text; the diagnostics
        // sit between two "-----" lines.
        String message = "\n\n\n\n\n\n-----\n" + deviceInfo + "\n-----";
        i.putExtra(Intent.EXTRA_TEXT, message);

        activity.startActivity(i);
    }

    public void sendSupportEmail(final String emailAddress) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("plain/text");
        // The recipient is the caller's address rather than a string resource.
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});

        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
            i.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.support_email_title_filler_android_app_support_version, packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String deviceInfo = buildDeviceInfo();
        String message = "\n\n\n\n\n\n-----\n" + deviceInfo + "\n-----";
        i.putExtra(Intent.EXTRA_TEXT, message);

        activity.startActivity(i);
    }

}
