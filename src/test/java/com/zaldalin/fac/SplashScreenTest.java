package com.zaldalin.fac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.stubs.connection.ConnectionServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import sdk.connect.core.lib.client.net.endpoints.Endpoints;

/**
 * The start as the launcher and a link do it: the splash screen hands on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private ConnectionServer server;

    @Before
    public void startServer() throws Exception {
        // the connectivity ping of the start goes to the stand-in on this machine, which lets it through
        server = new ConnectionServer().start();
        // The server gives this exact body at /ping.html under its base URL.
        server.setPingPage("<html>ca9e885b1dede2268c385ff72a683518</html>");
        // Endpoints reads lcc.server only in build(), so it must be rebuilt after the property is
        // set.
        System.setProperty("lcc.server", server.getBaseUrl());
        Endpoints.build();
    }

    @After
    public void stopServer() {
        // Clearing and rebuilding puts the default hosts back for later tests.
        server.stop();
        System.clearProperty("lcc.server");
        Endpoints.build();
    }

    /** Starts the splash screen with the intent and returns what it hands on to, after its 2 s. */
    private Intent start(Intent intent) throws InterruptedException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        Intent next = null;
        // Polls up to 50 times at 100 ms each, 5 s in all, to outlast the splash screen's 2 s
        // wait.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadow.getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(SideMenuContainerActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void launcherStartOpensTheMainScreenWithNoSearch() throws InterruptedException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Intent next = start(launch);
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        // The flags must be exactly these two, and any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        assertFalse(next.hasExtra("SearchTerm"));
    }

    @Test
    public void searchLinkHandsItsTextOnAndOtherLinksDoNot() throws InterruptedException {
        // The value of searchtext becomes the SearchTerm extra.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hotspotfinder://find?action=search&searchtext=Bonn"));
        assertEquals("Bonn", start(link).getStringExtra("SearchTerm"));

        // action=show is not a search, so the text is not handed on.
        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("hotspotfinder://find?action=show&searchtext=Bonn"));
        assertFalse(start(other).hasExtra("SearchTerm"));
    }
}
