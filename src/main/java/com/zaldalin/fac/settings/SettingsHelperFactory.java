/*
 * Returns SettingsRowFactoryNoCoverage for the provider checked through BuildConfig, and
 * SettingsRowFactory for any other provider.
 */
package com.zaldalin.fac.settings;

import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.Provider;
import com.zaldalin.fac.settings.views.SettingsFragment;

public class SettingsHelperFactory {

	public static SettingsRowFactory createSettingsHelper(SettingsFragment fragment) {

		if (BuildConfig.getProvider() == Provider.COMCAST) {
			return new SettingsRowFactoryNoCoverage(fragment);
		} else {
			return new SettingsRowFactory(fragment);
		}
	}
}
