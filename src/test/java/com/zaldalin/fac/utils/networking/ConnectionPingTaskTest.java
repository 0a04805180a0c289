package com.zaldalin.fac.utils.networking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;

import com.zaldalin.fac.settings.LibraryBehindKeyCheck;
import com.zaldalin.stubs.connection.CaptivePortal;
import com.zaldalin.stubs.connection.ConnectionServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.SSLContext;

import hotspot.wispr.client.sdk.connection.common.ConnectionState;
import sdk.connect.core.lib.client.net.endpoints.Endpoints;

/**
 * The connectivity ping against the connection service stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionPingTaskTest {

    private ConnectionServer server;
    private CaptivePortal portal;

    @Before
    public void startServer() throws Exception {
        server = new ConnectionServer().start();
        System.setProperty("lcc.server", server.getBaseUrl());
        Endpoints.build();
    }

    @After
    public void stopServer() {
        if (portal != null) {
            portal.stop();
        }
        server.stop();
        AsyncConnectionCheck.getInstance(RuntimeEnvironment.getApplication()).status = ConnectionState.CSConnected;
        System.clearProperty("lcc.server");
        Endpoints.build();
    }

    private ConnectionState ping() {
        AsyncConnectionCheck check = AsyncConnectionCheck.getInstance(RuntimeEnvironment.getApplication());
        new ConnectionPingTask(check).doPing();
        return check.getStatus();
    }

    @Test
    public void pingTellsOnlineCaptivePortalAndOffline() throws Exception {
        server.setPingPage("<html>ca9e885b1dede2268c385ff72a683518</html>");
        assertEquals(ConnectionState.CSConnected, ping());

        // the ping page unreachable, the fallback page answers
        ConnectionServer stopped = new ConnectionServer().start();
        Endpoints.pingUrl = stopped.getBaseUrl() + "/ping.html";
        stopped.stop();
        assertEquals(ConnectionState.CSConnected, ping());
        Endpoints.build();

        // a page swapped on the way without a gateway message
        server.setPingPage("<html>Welcome to the hotel network</html>");
        assertEquals(ConnectionState.CSDisconnected, ping());

        server.setPingPage("<html>ca9e885b1dede2268c385ff72a683518</html>");
        portal = new CaptivePortal(SSLContext.getDefault()).start();
        server.setPortal(portal);
        assertEquals(ConnectionState.CSCaptivePortal, ping());

        server.setPortal(null);
        ping();
        server.stop();
        assertEquals(ConnectionState.CSDisconnected, ping());
    }

    @Test
    public void aCheckRegisteredWhileOfflinePingsOnTheFirstConnection() throws Exception {
        server.setPingPage("<html>ca9e885b1dede2268c385ff72a683518</html>");
        Context context = RuntimeEnvironment.getApplication();
        LibraryBehindKeyCheck.setStatic(AsyncConnectionCheck.class, "instance", null);
        AsyncConnectionCheck check = AsyncConnectionCheck.getInstance(context);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent change = new Intent("android.net.conn.CONNECTIVITY_CHANGE");
        context.sendStickyBroadcast(change);
        check.register();
        // Android hands the sticky broadcast over after registerReceiver returns, Robolectric
        // within it, so it comes again here as on a device.
        context.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConnectionState.CSDisconnected, check.getStatus());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        for (int i = 0; i < 100 && check.getStatus() != ConnectionState.CSConnected; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        check.unregister();
        assertEquals(ConnectionState.CSConnected, check.getStatus());
    }

    @Test
    public void aDisconnectWhileAPingRunsIsNotOverwrittenByThatPing() throws Exception {
        final CountDownLatch answer = new CountDownLatch(1);
        HttpServer slowPing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slowPing.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer.await();
                } catch (InterruptedException e) {
                }
                byte[] page = "<html>ca9e885b1dede2268c385ff72a683518</html>".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, page.length);
                exchange.getResponseBody().write(page);
                exchange.close();
            }
        });
        slowPing.start();
        Endpoints.pingUrl = "http://127.0.0.1:" + slowPing.getAddress().getPort() + "/ping.html";
        Context context = RuntimeEnvironment.getApplication();
        LibraryBehindKeyCheck.setStatic(AsyncConnectionCheck.class, "instance", null);
        AsyncConnectionCheck check = AsyncConnectionCheck.getInstance(context);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        check.register();
        try {
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(connectivity).setActiveNetworkInfo(null);
            context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ConnectionState.CSDisconnected, check.getStatus());

            // the ping of the first event ends after the disconnect
            answer.countDown();
            for (int i = 0; i < 100 && check.pingTask.getStatus() != AsyncTask.Status.FINISHED; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(AsyncTask.Status.FINISHED, check.pingTask.getStatus());
            assertEquals(ConnectionState.CSDisconnected, check.getStatus());
        } finally {
            answer.countDown();
            check.unregister();
            slowPing.stop(0);
        }
    }
}
