package com.zaldalin.fac;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.stubs.connection.ConnectionServer;
import com.zaldalin.stubs.hsfserver.HsfDataServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import sdk.connect.core.lib.client.net.endpoints.Endpoints;

/**
 * The README's start command (mvn -B test -Dtest=StartScreen): starts the app as the launcher does,
 * with the stand-in servers on this machine, and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        // The connection server is started and its URL put into "lcc.server" before
        // Endpoints.build() runs; keep that order.
        ConnectionServer connection = new ConnectionServer().start();
        connection.setPingPage("<html>ca9e885b1dede2268c385ff72a683518</html>");
        System.setProperty("lcc.server", connection.getBaseUrl());
        Endpoints.build();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hsfserver");
        // Both databases are copied into the cache directory before the data server is created,
        // because it is handed files rather than streams.
        HsfDataServer data = new HsfDataServer(copy(RuntimeEnvironment.getApplication().getAssets().open("metadata.sqlite"),
                new File(dir, "metadata.sqlite")), copy(StartScreen.class.getResourceAsStream("/hsf/de.sqlite"), new File(dir, "de.sqlite")));
        // The URL returned by start() and the host URL of the same server go into two separate
        // properties; both must be set before the splash screen launches.
        System.setProperty("hsf.server.url", data.start());
        System.setProperty("places.server", data.getHostUrl());
        // Both servers are stopped in the finally block, even when the launch or the printing
        // throws.
        try {
            // the device's position: Bonn, where the dataset given to the data server has hotspots
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(50.7325);
            here.setLongitude(7.0990);
            here.setAccuracy(10);
            // The fix carries the current time, so it reads as fresh and not as a stale position.
            here.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
            Intent next = null;
            // This polls for up to 50 × 100 ms = 5 s for the splash screen to start its successor.
            // If it never does, next stays null and the main screen is built with a null intent.
            for (int i = 0; i < 50 && next == null; i++) {
                Thread.sleep(100);
                next = shadowOf(splash).getNextStartedActivity();
            }
            SideMenuContainerActivity main = Robolectric.buildActivity(SideMenuContainerActivity.class, next).setup().get();
            // the screen's own background tasks (location, searches) run in real time
            for (int i = 0; i < 50; i++) {
                // Each round sleeps 100 ms of real time for the background threads and advances
                // the main looper by 100 ms. The 50 rounds give about 5 s of each.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            }
            System.out.println("SCREEN: " + main.getTitle());
            print(main.getWindow().getDecorView());
            // The shown-dialogs list can still hold dialogs that were dismissed, so only the ones
            // still showing are printed.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("DIALOG:");
                    print(dialog.getWindow().getDecorView());
                }
            }
        } finally {
            data.stop();
            connection.stop();
        }
    }

    /**
     * The target is overwritten, and both streams are closed at the end. A resource that is
     * missing gives a null stream, which fails at the first read.
     */
    private static File copy(InputStream in, File target) throws Exception {
        target.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(target);
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        out.close();
        in.close();
        return target;
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE hides its whole subtree. Buttons and
     * edit fields are TextViews, so their non-empty text is printed too.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
