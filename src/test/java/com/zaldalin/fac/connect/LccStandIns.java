package com.zaldalin.fac.connect;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.zaldalin.fac.connect.views.ConnectionState;
import com.zaldalin.stubs.connection.CaptivePortal;
import com.zaldalin.stubs.connection.ConnectionServer;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import sdk.connect.core.lib.client.net.endpoints.Endpoints;

/**
 * Starts the connection service and captive portal stand-ins for a test, points the engine at them
 * and gives each test a fresh engine (the engine's singletons outlive a Robolectric test).
 */
class LccStandIns {

	/**
	 * Made once per JVM and shared by every portal, since keytool is slow.
	 */
	private static SSLContext tls;
	/** Replaced singletons, kept alive as in the app: NetworkManager.finalize closes the current database. */
	private static final List<Object> retired = new ArrayList<>();

	final ConnectionServer server = new ConnectionServer();
	CaptivePortal portal;

	LccStandIns(Context context) throws Exception {
		// Each static is cleared so the next getInstance builds a fresh object; the old one goes
		// to retired.
		for (String[] field : new String[][] {{"com.zaldalin.fac.connect.LccClient", "instance"},
				{"app.network.NetworkManager", "instance"}, {"app.network.db.NetworkDatabase", "instance"},
				{"app.network.db.DatabaseProvider", "database"}, {"com.zaldalin.util.logging.AppLogger", "instance"},
				{"com.zaldalin.fac.connect.NetworkAuthenticator", "instance"}, {"com.zaldalin.fac.connect.ConnectController", "instance"},
				{"com.zaldalin.fac.connect.WifiNotificationHandler", "instance"},
				{"com.zaldalin.fac.utils.networking.AsyncConnectionCheck", "instance"},
				{"com.zaldalin.fac.settings.SettingsManager", "instance"}}) {
			Field f = Class.forName(field[0]).getDeclaredField(field[1]);
			f.setAccessible(true);
			retired.add(f.get(null));
			f.set(null, null);
		}
		// The connect screens keep their flow state in ConnectLauncher's statics.
		for (Field f : ConnectLauncher.class.getDeclaredFields()) {
			// Final fields cannot be set; a boolean is reset to false, and any other primitive
			// static would make set(null) throw.
			if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
				f.setAccessible(true);
				f.set(null, f.getType() == boolean.class ? (Object) false : null);
			}
		}
		// Set after the reset above, which nulled the state.
		ConnectLauncher.setState(ConnectionState.LOADING);
		// Clears the static flag, so no login from an earlier test counts as running.
		Field busy = NetworkAuthenticator.class.getDeclaredField("authenticating");
		busy.setAccessible(true);
		busy.set(null, false);
		((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		// alice/secret matches the credential in fullUpdate.
		server.addAccount("alice", "secret").setPingPage("<html>ca9e885b1dede2268c385ff72a683518</html>").start();
		// Endpoints.build reads the property, so it must run after it is set, and again in stop
		// after it is cleared.
		System.setProperty("lcc.server", server.getBaseUrl());
		Endpoints.build();
	}

	/** Puts a captive portal that knows alice in front of this machine. */
	CaptivePortal portal() throws Exception {
		// The portal serves HTTPS with tls(), whose socket factory becomes the default, so the
		// engine trusts it.
		portal = new CaptivePortal(tls()).addAccount("alice", "secret").start();
		server.setPortal(portal);
		return portal;
	}

	void stop() throws InterruptedException {
		// Background work finishes while both servers still answer, instead of failing into the
		// next test.
		awaitBackground();
		System.clearProperty("lcc.server");
		Endpoints.build();
		server.stop();
		if (portal != null) {
			portal.stop();
		}
	}

	/**
	 * Waits for what the connect code still runs in the background (engine logins, checks and updates,
	 * the screens' tasks, the notices' work), so none of it reaches the next test.
	 */
	void awaitBackground() throws InterruptedException {
		// One 60 s deadline for the whole wait.
		long end = System.currentTimeMillis() + 60000;
		for (boolean running = true; running && System.currentTimeMillis() < end; ) {
			awaitTasks();
			running = false;
			for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
				for (StackTraceElement frame : thread.getValue()) {
					// The current thread and AsyncTask pool threads never end, so joining them
					// would use up the deadline; awaitTasks covers the pool.
					if (thread.getKey() != Thread.currentThread() && !thread.getKey().getName().startsWith("AsyncTask")
							&& frame.getClassName().matches("(app|lcc|com\\.zaldalin\\.fac\\.connect)\\..*")) {
						// At least 1 ms, since join(0) waits forever.
						thread.getKey().join(Math.max(1, end - System.currentTimeMillis()));
						running = true;
						// One join per thread per pass; passes repeat until none runs connect
						// code.
						break;
					}
				}
			}
		}
	}

	/** Waits until the AsyncTasks started so far have run in the background and posted their results. */
	static void awaitTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs tasks in order, so this one runs after every task queued before
		// it.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(60, TimeUnit.SECONDS);
	}

	/** Waits for a dialog with the message and returns it; what else the screens show meanwhile is passed over. */
	static AlertDialog awaitMessage(Context context, int message, Object... args) throws InterruptedException {
		// Matched against the whole formatted message, arguments included.
		String expected = context.getString(message, args);
		// Up to 100 × 100 ms, idling the main looper each round.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog instanceof AlertDialog && expected.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
					return (AlertDialog) dialog;
				}
			}
		}
		throw new AssertionError("no dialog says: " + expected);
	}

	/** The data of a full update: network "Hotspot" of provider 500, logged in to as alice. */
	static JSONObject fullUpdate() throws Exception {
		// Credential set 7 is tied by policy 11 to provider 500, the provider of every network
		// here.
		return new JSONObject()
				.put("CREDENTIAL", new JSONArray().put(new JSONObject().put("credential_set_id", 7).put("timestamp", 100)
						.put("password", "secret").put("username", "alice")))
				.put("NETWORK", new JSONArray().put(network(1, "Hotspot", 100)))
				.put("POLICY", new JSONArray().put(new JSONObject().put("policy_uid", 11).put("network_id", 500)
						.put("credential_set_id", 7).put("priority", 1).put("status", 1)));
	}

	/** The delta from the full update's newest network (timestamp 100): "Cafe" joins, "Hotspot" goes. */
	static JSONObject delta() throws Exception {
		// Credentials and policy are the same as the full update; only the networks change.
		return new JSONObject().put("CREDENTIAL", fullUpdate().get("CREDENTIAL")).put("POLICY", fullUpdate().get("POLICY"))
				.put("NETWORK", new JSONObject().put("ADD", new JSONArray().put(network(2, "Cafe", 200)))
						.put("UPD", new JSONArray()).put("DEL", new JSONArray().put(network(1, "Hotspot", 100))));
	}

	static JSONObject network(int uid, String ssid, int timestamp) throws Exception {
		return new JSONObject().put("uid", uid).put("network_id", 500).put("status", 1).put("timestamp", timestamp)
				.put("ssid", ssid);
	}

	/** A TLS context trusting its own certificate for 127.0.0.1, made once with the JDK's keytool. */
	private static synchronized SSLContext tls() throws Exception {
		// Synchronized with the null check, so one keystore is made per process.
		if (tls == null) {
			File dir = Files.createTempDirectory("portal-tls").toFile();
			File store = new File(dir, "portal.p12");
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "changeit", "-alias", "portal",
					"-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1",
					"-ext", "SAN=ip:127.0.0.1").redirectErrorStream(true).start();
			// Drains keytool's output so it cannot block on a full pipe before exiting.
			keytool.getInputStream().readAllBytes();
			if (keytool.waitFor() != 0) {
				throw new IllegalStateException("keytool failed");
			}
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(store)) {
				keys.load(in, "changeit".toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, "changeit".toCharArray());
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Trust comes from the same keystore as the key, so the context trusts its own
			// certificate.
			tmf.init(keys);
			tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
			// Every HttpsURLConnection opened afterwards, the engine's included, uses this
			// context.
			HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		}
		return tls;
	}
}
