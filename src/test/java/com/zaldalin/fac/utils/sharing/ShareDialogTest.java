package com.zaldalin.fac.utils.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.phone.PhoneDialer;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import de.telekom.hotspotpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sharing a hotspot through an app of the user's choice, copying its address and dialling it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void shareSendsTheHotspotToTheChosenAppAndCopyAndDialWork() {
        // setup() drives the activity to resumed, so the dialog can show and started activities
        // are recorded.
        Activity activity = Robolectric.buildActivity(SideMenuContainerActivity.class).setup().get();
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "org.example.mail";
        mail.activityInfo.name = "org.example.mail.Send";
        mail.activityInfo.applicationInfo = new ApplicationInfo();
        mail.activityInfo.applicationInfo.packageName = "org.example.mail";
        // Exactly one app answers a text/plain ACTION_SEND, so the chooser list has a single entry
        // at position 0.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        HSFHotspot hotspot = new HSFHotspot();
        hotspot.setName("Cafe Central");

        ShareDialog share = new ShareDialog(activity, hotspot);
        share.showShareDialog();
        // Position 0 picks that single app. The view arguments are not needed.
        share.onItemClick(null, null, 0, 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.example.mail", sent.getComponent().getPackageName());
        // Only the first line of the shared text is checked. It must carry both the hotspot name
        // and the app name.
        String firstLine = sent.getStringExtra(Intent.EXTRA_TEXT).split("\n")[0];
        assertTrue(firstLine, firstLine.contains("Cafe Central") && firstLine.contains(activity.getString(R.string.app_name)));

        ClipboardUtils.copyToClipboard("Main Street 1", activity);
        assertEquals("Main Street 1", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        // Surrounding spaces are trimmed and inner ones kept: " 0228 123 " becomes "tel:0228 123".
        PhoneDialer.dial(" 0228 123 ", activity);
        assertEquals("tel:0228 123", shadowOf(activity).getNextStartedActivity().getData().toString());
    }
}
