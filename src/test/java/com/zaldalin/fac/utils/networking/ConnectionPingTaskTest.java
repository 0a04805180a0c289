package com.zaldalin.fac.utils.networking;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import sdk.connect.core.lib.client.net.endpoints.Endpoints;
import hotspot.wispr.client.sdk.connection.common.ConnectionState;

/**
 * The connectivity ping against a server on this machine that serves the page it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionPingTaskTest {

    private HttpServer server;
    private volatile String page;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = page.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty("lcc.server", "http://127.0.0.1:" + server.getAddress().getPort());
        Endpoints.build();
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("lcc.server");
        Endpoints.build();
    }

    private ConnectionState ping() {
        AsyncConnectionCheck check = AsyncConnectionCheck.getInstance(RuntimeEnvironment.getApplication());
        new ConnectionPingTask(check).doPing();
        return check.getStatus();
    }

    @Test
    public void pingTellsOnlineCaptivePortalAndOffline() {
        page = "<html>ca9e885b1dede2268c385ff72a683518</html>";
        assertEquals(ConnectionState.CSConnected, ping());

        page = "<html><!--<WISPAccessGatewayParam><Redirect><MessageType>100</MessageType>"
                + "<ResponseCode>0</ResponseCode><LoginURL>http://127.0.0.1/login</LoginURL></Redirect>"
                + "</WISPAccessGatewayParam>--></html>";
        assertEquals(ConnectionState.CSCaptivePortal, ping());

        // a portal that swaps the page without saying so
        page = "<html>Welcome to the hotel network</html>";
        assertEquals(ConnectionState.CSDisconnected, ping());

        page = "<html>ca9e885b1dede2268c385ff72a683518</html>";
        ping();
        server.stop(0);
        assertEquals(ConnectionState.CSDisconnected, ping());
    }
}
