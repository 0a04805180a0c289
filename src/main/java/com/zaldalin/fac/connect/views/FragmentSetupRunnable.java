/*
 * Sets up the connect container's child fragments. On a fresh start, a container that is connected
 * and not registering reopens the panels its open flags name, or shows a new connect fragment when
 * none is open. Otherwise it shows a new registration fragment and clears the panel flags. After
 * recreation from saved state, it instead finds the existing children by tag, then refreshes the
 * side menu and starts a delayed check on a new thread.
 */
package com.zaldalin.fac.connect.views;

import android.support.v4.app.FragmentTransaction;

import de.telekom.hotspotpro.R;

class FragmentSetupRunnable implements Runnable {
	
	final ConnectContainerFragment container;
	
	FragmentSetupRunnable(ConnectContainerFragment connectContainer){
		container = connectContainer;
	}
	
	@Override
	public void run() {
		// One transaction serves both fresh-start paths and is committed only while the container
		// is resumed; the restore path does not commit it.
		FragmentTransaction transaction = container
				.getChildFragmentManager().beginTransaction();
		if (container.savedState == null) {
			if (container.isConnected && !container.isRegistering) {
				if (container.networkSelectionOpen) {
					container.showNetworkSelection();
				}
				if (container.networkStatusOpen) {
					container.showNetworkStatus();
				}
				if (container.settingsOpen) {
					// The flag is cleared before showSettings runs, so the later checks of
					// settingsOpen see whatever showSettings leaves in it.
					container.settingsOpen = false;
					container.showSettings();

					// Device management and submit logs are reopened only inside the settings
					// branch.
					if (container.deviceManagementOpen) {
						container.showDeviceManagement();

					}
					if (container.submitLogsOpen) {
						container.showSubmitLogs();

					}

				}

				// submitLogsOpen is not part of this test, so when only that flag is set, a new
				// connect fragment is still created.
				if (!container.networkSelectionOpen && !container.networkStatusOpen
						&& !container.settingsOpen && !container.deviceManagementOpen) {
					container.connectFragment = new LCCConnectFragment();
					container.connectFragment.createdByContainer = true;

					// A newly constructed fragment is not yet added, so the replace branch runs
					// here and tags the fragment for the lookup by tag after recreation.
					if (container.connectFragment.isAdded()) {
						transaction.attach(container.connectFragment);
					} else {
						transaction.replace(R.id.connect_frame_layout_container,
								container.connectFragment,
								"LCCConnectFragment")
								.attach(container.connectFragment).addToBackStack(null);
					}
					transaction.show(container.connectFragment);
					// Committing after state is saved throws IllegalStateException, so when
					// isResumed is false the transaction is not committed.
					if (container.isResumed) {
						transaction.commit();
					}
				}
			} else {

				container.registrationFragment = new LCCRegistrationFragment();

				transaction.setCustomAnimations(R.anim.fade_in,
						R.anim.fade_out);

				if (container.registrationFragment.isAdded()) {
					transaction.attach(container.registrationFragment);
				} else {
					transaction
							.replace(R.id.connect_frame_layout_container,
									container.registrationFragment,
									"LCCRegistrationFragment")
							.attach(container.registrationFragment).addToBackStack(
									null);
				}
				if (container.usernamePasswordOpen) {

					container.showUsernamePasswordDevice();
				}
				if (container.isResumed) {
					transaction.commit();
				}
				// usernamePasswordOpen and submitLogsOpen are not cleared here.
				container.networkSelectionOpen = false;
				container.networkStatusOpen = false;
				container.settingsOpen = false;
				container.deviceManagementOpen = false;

			}

		} else {

			// Recreated from saved state: look up the existing child fragments by tag
			try {
				container.connectFragment = (LCCConnectFragment) container.getChildFragmentManager()
						.findFragmentByTag("LCCConnectFragment");

				// If another panel is open, the connect fragment found by tag is paused directly;
				// when no such fragment exists, the resulting exception is swallowed and the
				// remaining lookups still run.
				if ((container.networkSelectionOpen) || (container.networkStatusOpen)
						|| (container.settingsOpen) || (container.deviceManagementOpen)) {
					container.connectFragment.onPause();
				}
			} catch (Exception e) {
			}
			// Each lookup has its own empty catch, so one failure does not stop the others; a tag
			// with no fragment stores null.
			try {
				container.settingsFragment = (LCCSettingsFragment) container.getChildFragmentManager()
						.findFragmentByTag("LCCSettingsFragment");
			} catch (Exception e) {
			}
			try {
				container.registrationFragment = (LCCRegistrationFragment) container.getChildFragmentManager()
						.findFragmentByTag("LCCRegistrationFragment");
			} catch (Exception e) {
			}
			try {
				container.submitLogsFragment = (LCCSubmitLogs) container.getChildFragmentManager().findFragmentByTag(
						"LCCSubmitLogs");
			} catch (Exception e) {
			}
			try {
				container.networkSelectionFragment = (LCCNetworkSelectionFragment) container
						.getChildFragmentManager().findFragmentByTag(
								"LCCNetworkSelectionFragment");
			} catch (Exception e) {
			}
			try {
				container.networkStatusFragment = (LCCNetworkStatusFragment) container.getChildFragmentManager()
						.findFragmentByTag("LCCNetworkStatusFragment");
			} catch (Exception e) {
			}
			try {
				container.deviceManagementFragment = (LCCDeviceManagementFragment) container
						.getChildFragmentManager().findFragmentByTag(
								"LCCDeviceManagementFragment");
			} catch (Exception e) {
			}
			try {
				container.usernamePasswordFragment = (LCCDeviceManagementUsernamePasswordFragment) container
						.getChildFragmentManager()
						.findFragmentByTag("LCCDeviceManagementWithUsernameFragment");
			} catch (Exception e) {
			}
		}
		container.refreshSideMenu();

		new Thread(new DelayedCheckRunnable(this))
		.start();
}
}
