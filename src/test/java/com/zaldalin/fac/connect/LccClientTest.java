package com.zaldalin.fac.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.connection.ConnectionCheckListener;
import app.network.NetworkManager;

import hotspot.wispr.client.sdk.connection.api.auth.WisprDeauthCallback;
import hotspot.wispr.client.sdk.connection.common.ConnectionState;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import lcc.client.core.api.devices.model.DeviceCredentials;
import lcc.sdk.android.client.core.api.LccApi;
import lcc.sdk.android.client.core.api.RegistrationState;
import lcc.sdk.android.client.core.api.UpdateType;
import lcc.sdk.core.api.client.auth.listener.AuthenticationListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The connection jobs, through LccClient.getInstance(context) as the connect screens use it,
 * against the connection service and captive portal stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class LccClientTest {

	/**
	 * The Robolectric application, shared by the engine and the servers' setup.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private LccStandIns standIns;
	private LccApi lcc;

	/** What a login or logoff told its listener. */
	static class Outcome implements AuthenticationListener, WisprDeauthCallback, ConnectionCheckListener {
		/**
		 * A latch of one, so the first callback releases await and any later callback changes only
		 * the fields.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		boolean success;
		Exception error;
		ConnectionState state;

		@Override
		public void onAuthenticationComplete(boolean authenticated, Exception e) {
			success = authenticated;
			error = e;
			done.countDown();
		}

		@Override
		public void onDeauthenticated(boolean deauthSucceeded, Exception e) {
			// A logoff reports through the same fields as a login, so one Outcome serves both.
			onAuthenticationComplete(deauthSucceeded, e);
		}

		@Override
		public void onConnectionStateChanged(ConnectionState s, Exception e) {
			state = s;
			done.countDown();
		}

		Outcome await() throws InterruptedException {
			// Fails the test when no callback comes within 60 s, rather than leaving it hanging.
			assertTrue(done.await(60, TimeUnit.SECONDS));
			return this;
		}
	}

	@Before
	public void setUp() throws Exception {
		// Must come before getInstance: the constructor clears the engine's singletons, so the
		// call below builds a fresh engine pointed at this test's server.
		standIns = new LccStandIns(context);
		standIns.server.setFullUpdate(LccStandIns.fullUpdate());
		lcc = LccClient.getInstance(context);
	}

	@After
	public void tearDown() throws Exception {
		standIns.stop();
	}

	/** Registers and installs the full data, as the registration screen does. */
	private void registerWithData() throws Exception {
		lcc.register("alice", "secret");
		assertTrue(lcc.update(UpdateType.DUFull, null).success);
	}

	@Test
	public void registersThisDevice() throws Exception {
		assertEquals(RegistrationState.RSNotRegistered, lcc.getRegistrationState());

		assertEquals(RegistrationState.RSRegistered, lcc.register("alice", "secret"));

		// A second getInstance sees the same registration.
		assertEquals(RegistrationState.RSRegistered, LccClient.getInstance(context).getRegistrationState());
		assertEquals(1, standIns.server.getDevices().size());
		assertEquals("alice", standIns.server.getDevices().get(0).account);
	}

	@Test
	public void logsInToTheCaptivePortalAndOff() throws Exception {
		registerWithData();
		// The portal answers "pending" twice before logging in; LccRulesTest shows three pending
		// answers fail.
		standIns.portal().setPendingAnswers(2);

		Outcome login = new Outcome();
		NetworkAuthenticator.getInstance(context).authenticate("Hotspot", true, login);
		// The error is the assertion message, so a failed login shows why.
		assertTrue(String.valueOf(login.await().error), login.success);
		assertEquals("alice", standIns.portal.getLoggedInUser());
		assertTrue(lcc.canDisconnect("Hotspot"));

		Outcome logoff = new Outcome();
		lcc.deauthenticate("Hotspot", logoff);
		assertTrue(logoff.await().success);
		assertNull(standIns.portal.getLoggedInUser());
		assertFalse(lcc.canDisconnect("Hotspot"));
	}

	@Test
	public void aWrongPasswordIsRejectedByThePortal() throws Exception {
		registerWithData();
		// Adding alice again with "other" makes the portal's password differ from "secret" in the
		// full update's credential.
		standIns.portal().addAccount("alice", "other");

		Outcome login = new Outcome();
		lcc.performAuthenticateWithNetwork("Hotspot", login);

		assertFalse(login.await().success);
		assertEquals("AccessRejectedException", login.error.getClass().getSimpleName());
		assertNull(standIns.portal.getLoggedInUser());
	}

	@Test
	public void installsFullThenDeltaConnectionData() throws Exception {
		lcc.register("alice", "secret");
		// The delta is keyed by "100", the newest network timestamp of the full update, which is
		// where it starts.
		standIns.server.addDelta("100", LccStandIns.delta());

		assertTrue(lcc.update(UpdateType.DUFull, null).success);
		assertTrue(lcc.isSupported("Hotspot"));
		assertFalse(lcc.isKnownNetwork("Cafe"));

		assertTrue(lcc.performUpdate(UpdateType.DUDelta, null).success);
		assertTrue(lcc.isSupported("Cafe"));
		assertFalse(lcc.isSupported("Hotspot"));
		// 200 is Cafe's timestamp, the newest after the delta, so the next delta must be keyed
		// "200".
		assertEquals(200, NetworkManager.getInstance(context).getLastUpdatedNetwork().getTimestamp());

		// a delta that only adds a network
		standIns.server.addDelta("200", LccStandIns.delta().put("NETWORK", new JSONObject()
				.put("ADD", new JSONArray().put(LccStandIns.network(3, "Bar", 300)))));
		// This delta has no DEL list, so Cafe stays and Bar joins.
		assertTrue(lcc.performUpdate(UpdateType.DUDelta, null).success);
		assertTrue(lcc.isSupported("Bar"));
		assertTrue(lcc.isSupported("Cafe"));
	}

	@Test
	public void listsTheAccountsDevicesAndDeregistersOne() throws Exception {
		standIns.server.addDevice("alice", "tablet-1", "Tablet", "2020-01-01 10:00:00");
		lcc.register("alice", "secret");

		ArrayList<DeviceCredentials> devices = lcc.getDevices();
		assertEquals(2, devices.size());
		// Which device comes first is not fixed, so the tablet is whichever one is not current.
		DeviceCredentials tablet = devices.get(devices.get(0).currentDevice ? 1 : 0);
		assertEquals("Tablet", tablet.name);
		assertFalse(tablet.currentDevice);

		assertTrue(lcc.deregisterDevice(tablet));
		assertEquals(1, lcc.getDevices("alice", "secret").size());

		// Removing the current device returns the engine to not registered and empties the
		// server's list.
		assertTrue(lcc.deregisterAuthorisedDevice());
		assertEquals(RegistrationState.RSNotRegistered, lcc.getRegistrationState());
		assertTrue(standIns.server.getDevices().isEmpty());
	}

	@Test
	public void sendsLogsAndPostsTheEventReports() throws Exception {
		registerWithData();
		// Without a portal the login has nothing to log in to.
		standIns.portal();
		Outcome login = new Outcome();
		lcc.performAuthenticateWithNetwork("Hotspot", login);
		assertTrue(String.valueOf(login.await().error), login.success);

		// One report was posted, and none is left with the providers because the server counted
		// it; see LccRulesTest.
		assertEquals(1, standIns.server.getReports().size());
		assertTrue(NetworkManager.getInstance(context).getProviders().isEmpty());

		assertTrue(lcc.sendLogs("No login", "alice@mail.example", "Station", "51.5", "-0.1"));
		assertEquals("No login", standIns.server.getLogs().get(0).get("DESCRIPTION"));
		// The log sent holds the engine's lines since registration.
		assertTrue(standIns.server.getLogs().get(0).get("LOG").contains("Registering Device"));
	}

	@Test
	public void tellsCaptivePortalConnectedAndNoConnection() throws Exception {
		standIns.portal();
		// Order matters: the portal is dropped before the server stops, since each later state
		// needs the ones before gone.
		assertEquals(ConnectionState.CSCaptivePortal, check());

		standIns.server.setPortal(null);
		assertEquals(ConnectionState.CSConnected, check());

		standIns.server.stop();
		assertEquals(ConnectionState.CSDisconnected, check());
	}

	private ConnectionState check() throws InterruptedException {
		Outcome outcome = new Outcome();
		lcc.checkConnectionState(outcome);
		return outcome.await().state;
	}
}
