// Stand-in for a hotspot's captive portal (an access gateway speaking the WISPr XML the connection
// engine reads): while nobody is logged in it answers the ping with a redirect to the portal page
// carrying the gateway's Redirect XML (after as many plain redirect hops as it is given), takes the
// login POST over HTTPS and answers by the accounts it is given (success, reject, or pending answers
// that the client polls), and logs off. The login side listens on 127.0.0.1 only, on a free port, over
// TLS with the SSLContext it is given; the ping side is the ConnectionServer it is attached to.
package com.zaldalin.stubs.connection;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class CaptivePortal {

    private final Map<String, String> accounts = new HashMap<String, String>();
    private final SSLContext sslContext;
    private int pendingAnswers;
    private int redirectHops;
    private int pendingLeft;
    private String pendingUser;
    private String loggedInUser;
    private HttpsServer server;

    public CaptivePortal(SSLContext sslContext) {
        this.sslContext = sslContext;
    }

    /** An account the portal lets in. */
    public CaptivePortal addAccount(String username, String password) {
        accounts.put(username, password);
        return this;
    }

    /** How many "pending" answers (code 201) a good login gets before it succeeds. */
    public CaptivePortal setPendingAnswers(int pendingAnswers) {
        this.pendingAnswers = pendingAnswers;
        return this;
    }

    /** How many plain HTTP redirects come before the redirect that carries the gateway XML. */
    public CaptivePortal setRedirectHops(int redirectHops) {
        this.redirectHops = redirectHops;
        return this;
    }

    public synchronized String getLoggedInUser() {
        return loggedInUser;
    }

    public CaptivePortal start() throws IOException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        ConnectionServer.serve(server, this::dispatch);
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public String getBaseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Answers a ping while nobody is logged in, and then returns true; once someone is, the ping
     * goes through and this returns false.
     */
    synchronized boolean answerProbe(HttpExchange exchange) throws IOException {
        if (loggedInUser != null) {
            return false;
        }
        redirect(exchange, 1);
        return true;
    }

    private void redirect(HttpExchange exchange, int hop) throws IOException {
        if (hop <= redirectHops) {
            exchange.getResponseHeaders().set("Location", getBaseUrl() + "/hop/" + hop);
            ConnectionServer.send(exchange, 302, "");
        } else {
            exchange.getResponseHeaders().set("Location", getBaseUrl() + "/portal");
            ConnectionServer.send(exchange, 302, page("<Redirect><AccessProcedure>1.0</AccessProcedure>"
                    + "<LoginURL>" + getBaseUrl() + "/login</LoginURL>"
                    + "<MessageType>100</MessageType><ResponseCode>0</ResponseCode></Redirect>"));
        }
    }

    private synchronized void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/hop/")) {
            redirect(exchange, Integer.parseInt(path.substring("/hop/".length())) + 1);
        } else if (path.equals("/login")) {
            Map<String, String> form = ConnectionServer.readForm(exchange);
            String user = form.get("UserName");
            String password = accounts.get(user);
            if (password == null || !password.equals(form.get("Password"))) {
                ConnectionServer.send(exchange, 200, authReply("AuthenticationReply", 120, 100));
            } else if (pendingAnswers > 0) {
                pendingUser = user;
                pendingLeft = pendingAnswers - 1;
                ConnectionServer.send(exchange, 200, authReply("AuthenticationReply", 120, 201));
            } else {
                loggedInUser = user;
                ConnectionServer.send(exchange, 200, authReply("AuthenticationReply", 120, 50));
            }
        } else if (path.equals("/results")) {
            if (pendingUser == null) {
                ConnectionServer.send(exchange, 200, authReply("AuthenticationPollReply", 140, 255));
            } else if (pendingLeft > 0) {
                pendingLeft--;
                ConnectionServer.send(exchange, 200, authReply("AuthenticationPollReply", 140, 201));
            } else {
                loggedInUser = pendingUser;
                pendingUser = null;
                ConnectionServer.send(exchange, 200, authReply("AuthenticationPollReply", 140, 50));
            }
        } else if (path.equals("/logoff")) {
            int code = loggedInUser != null ? 150 : 255;
            loggedInUser = null;
            ConnectionServer.send(exchange, 200,
                    page("<LogoffReply><MessageType>130</MessageType><ResponseCode>" + code + "</ResponseCode></LogoffReply>"));
        } else {
            ConnectionServer.send(exchange, 200, "<html><body>Hotspot login</body></html>");
        }
    }

    private String authReply(String element, int messageType, int code) {
        String fields = "<MessageType>" + messageType + "</MessageType><ResponseCode>" + code + "</ResponseCode>";
        if (code == 201) {
            fields += "<LoginResultsURL>" + getBaseUrl() + "/results</LoginResultsURL><Delay>0</Delay>";
        }
        if (code == 50) {
            fields += "<LogoffURL>" + getBaseUrl() + "/logoff</LogoffURL>";
        }
        return page("<" + element + ">" + fields + "</" + element + ">");
    }

    private static String page(String gatewayXml) {
        return "<html><head><title>Hotspot</title></head><body>Hotspot login<!--<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<WISPAccessGatewayParam>" + gatewayXml + "</WISPAccessGatewayParam>-->\n</body></html>";
    }
}
