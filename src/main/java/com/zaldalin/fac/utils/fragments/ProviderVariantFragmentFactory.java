package com.zaldalin.fac.utils.fragments;

import com.zaldalin.fac.finder.maps.views.BaseMapFragment;
import com.zaldalin.fac.finder.maps.views.ComcastGoogleMapFragment;
import com.zaldalin.fac.settings.views.ComcastSettingsFragment;
import com.zaldalin.fac.settings.views.SettingsFragment;

/**
 * This class encapsulates the creation of all fragments
 * and sub-fragments for the alternative provider variant.
 *
 * It extends the {@link com.zaldalin.fac.utils.fragments.DefaultFragmentFactory}
 * and overrides only the variant specifics
 */
public class ProviderVariantFragmentFactory extends DefaultFragmentFactory
{
	/**
	 * Kept apart from DefaultFragmentFactory.instance, so the two singletons never share cached
	 * fragments.
	 */
	private static ProviderVariantFragmentFactory instance;

	// prevent object creation
	protected ProviderVariantFragmentFactory()
	{
	}

	public static ProviderVariantFragmentFactory getVariantInstance()
	{
		if (instance == null)
		{
			instance = new ProviderVariantFragmentFactory();
		}

		return instance;
	}

	@Override
	public SettingsFragment getSettingsFragment()
	{
		// Uses the settingsFragment field it inherits, so clearFragments also resets this variant
		// fragment.
		if (settingsFragment == null)
		{
			settingsFragment = new ComcastSettingsFragment();
		}

		return settingsFragment;
	}

	@Override
	public BaseMapFragment getMapFragment()
	{
		// Not cached, the same as the default map fragment.
		return new ComcastGoogleMapFragment();
	}
}
