// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesUtil. The stand-in
// services run inside the app and need only the device's location service (LocationClient hands on to
// LocationManager), so the check answers from whether this device has it. The error dialog shows the
// Play services texts from the app's strings (common_google_play_services_*).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class GooglePlayServicesUtil {
    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return context.getSystemService(Context.LOCATION_SERVICE) != null
                ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }

    /** A dialog telling what is wrong; its button asks the store for Play services. Null on SUCCESS. */
    public static Dialog getErrorDialog(int errorCode, final Activity activity, final int requestCode) {
        String kind;
        switch (errorCode) {
            case ConnectionResult.SUCCESS:
                return null;
            case ConnectionResult.SERVICE_MISSING:
                kind = "install";
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                kind = "update";
                break;
            // The enable button also opens the store here; the library sends the user to the Play
            // services app's settings page instead.
            case ConnectionResult.SERVICE_DISABLED:
                kind = "enable";
                break;
            default:
                return new AlertDialog.Builder(activity)
                        .setMessage(text(activity, "common_google_play_services_unknown_issue")).create();
        }
        String message = text(activity, "common_google_play_services_" + kind
                + ("install".equals(kind) ? "_text_phone" : "_text"));
        return new AlertDialog.Builder(activity)
                .setTitle(text(activity, "common_google_play_services_" + kind + "_title"))
                .setMessage(message)
                .setPositiveButton(text(activity, "common_google_play_services_" + kind + "_button"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + GOOGLE_PLAY_SERVICES_PACKAGE)), requestCode);
                                } catch (ActivityNotFoundException e) {
                                    dialog.dismiss();
                                }
                            }
                        })
                .create();
    }

    private static String text(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : name;
    }
}
