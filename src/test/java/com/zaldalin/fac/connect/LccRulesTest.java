package com.zaldalin.fac.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import app.network.NetworkManager;

import hotspot.wispr.client.sdk.connection.common.ConnectionState;

import lcc.sdk.android.client.core.api.LccApi;
import lcc.sdk.android.client.core.api.UpdateType;
import lcc.sdk.core.api.client.connection.UpdateStateException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the connection jobs rest on: how far a probe follows redirects, how often a pending
 * login is polled, when event reports are cleared, how often a delta is fetched, and a delta the server
 * cannot start from.
 */
@RunWith(RobolectricTestRunner.class)
public class LccRulesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private LccStandIns standIns;
	private LccApi lcc;

	@Before
	public void setUp() throws Exception {
		standIns = new LccStandIns(context);
		standIns.server.setFullUpdate(LccStandIns.fullUpdate());
		lcc = LccClient.getInstance(context);
		// Each rule starts from a registered device with the full data installed.
		lcc.register("alice", "secret");
		assertTrue(lcc.update(UpdateType.DUFull, null).success);
	}

	@After
	public void tearDown() throws Exception {
		standIns.stop();
	}

	private LccClientTest.Outcome login() throws InterruptedException {
		LccClientTest.Outcome outcome = new LccClientTest.Outcome();
		lcc.performAuthenticateWithNetwork("Hotspot", outcome);
		return outcome.await();
	}

	@Test
	public void theProbeFollowsFiveRedirectsButNotSix() throws Exception {
		// Six redirects are one too many; five, below, still log in.
		standIns.portal().setRedirectHops(6);
		LccClientTest.Outcome tooDeep = login();
		assertFalse(tooDeep.success);
		assertEquals("RedirectLimitException", tooDeep.error.getClass().getSimpleName());

		standIns.portal.setRedirectHops(5);
		assertTrue(login().success);
	}

	@Test
	public void aLoginStillPendingAfterTwoPollsFails() throws Exception {
		// Three pending answers outlast the polls allowed; two succeed in LccClientTest.
		standIns.portal().setPendingAnswers(3);

		LccClientTest.Outcome outcome = login();

		assertFalse(outcome.success);
		assertEquals("MaxAttemptsException", outcome.error.getClass().getSimpleName());
	}

	@Test
	public void reportsAreKeptUntilTheServerCountsThemAll() throws Exception {
		// The server counts no reports, so the one made by the login must stay with the providers.
		standIns.server.setReportCapacity(0);
		standIns.portal();

		assertTrue(login().success);

		assertEquals(0, standIns.server.getReports().size());
		assertEquals(1, NetworkManager.getInstance(context).getProviders().size());
	}

	@Test
	public void noDeltaIsFetchedWithinAWeekOfTheLastUpdate() throws Exception {
		standIns.server.addDelta("100", LccStandIns.delta());
		// Reads the settings after the full update in setUp, which is less than a week old.
		DeltaUpdateChecker.refreshSettings(context);

		new DeltaUpdateChecker().startDeltaUpdate(lcc, ConnectionState.CSConnected, context);
		// Waits for any update started, so a delta installed by mistake would show.
		standIns.awaitBackground();

		assertFalse(lcc.isSupported("Cafe"));
	}

	@Test
	public void aDeltaFromATimestampTheServerDoesNotKnowIsRefused() throws Exception {
		try {
			// No delta is added, so the server does not know timestamp 100.
			lcc.performUpdate(UpdateType.DUDelta, null);
			fail();
		} catch (UpdateStateException e) {
			assertEquals("WELROLIO_UPD_INVALID_TIMESTAMP", e.getMessage());
		}
		// A refused delta leaves the installed data in place.
		assertTrue(lcc.isSupported("Hotspot"));
	}
}
