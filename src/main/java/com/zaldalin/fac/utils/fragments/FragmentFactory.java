package com.zaldalin.fac.utils.fragments;

import com.zaldalin.fac.about.views.AboutFragment;
import com.zaldalin.fac.connect.views.ConnectContainerFragment;
import com.zaldalin.fac.finder.details.views.DetailsFragment;
import com.zaldalin.fac.finder.maps.views.BaseMapFragment;
import com.zaldalin.fac.finder.views.BaseListFragment;
import com.zaldalin.fac.finder.views.BottomButtonsFragment;
import com.zaldalin.fac.finder.views.FavouriteFragment;
import com.zaldalin.fac.finder.views.FinderFragment;
import com.zaldalin.fac.finder.views.MultiHotspotFragment;
import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.Provider;
import com.zaldalin.fac.settings.views.SettingsFragment;

/**
 * This is an abstract class which encapsulates the
 * creation of all the required fragments, sub-fragments
 * and related objects.
 *
 * There are two distinct implementations of this factory
 * that will be used depending on the provider variant.
 *
 * For normal provider variant the instance of
 * {@link com.zaldalin.fac.utils.fragments.DefaultFragmentFactory}
 * will be used.
 *
 * For the alternative provider variant the instance of
 * {@link com.zaldalin.fac.utils.fragments.ProviderVariantFragmentFactory}
 * will be used.
 *
 * Depending on the provider variant the appropriate instance of
 * the implementation is returned by the {@link #getFactory()}
 * static method.
 *
 */
public abstract class FragmentFactory
{
	/**
	 * The return type is DefaultFragmentFactory, so callers can reach clearFragments. The COMCAST
	 * provider gets the variant factory; every other provider gets the default one. Each factory
	 * is a lazily created singleton, so fragments it caches survive across calls.
	 */
	public static DefaultFragmentFactory getFactory()
	{
		if (BuildConfig.getProvider() == Provider.COMCAST)
			return ProviderVariantFragmentFactory.getVariantInstance();

		return DefaultFragmentFactory.getInstance();
	}

	/**
	 * Not abstract, so subclasses that skip it still compile. Calling the base version throws
	 * AbstractMethodError at run time.
	 */
	public BottomButtonsFragment createBottomButtons(FinderFragment finderFragment)
	{
		throw new AbstractMethodError();
	}

	public abstract FinderFragment getFinderFragment();

	public abstract FavouriteFragment getFavouriteFragment();

	public abstract ConnectContainerFragment getConnectFragment();

	public abstract SettingsFragment getSettingsFragment();

	public abstract AboutFragment getAboutFragment();

	public abstract BaseMapFragment getMapFragment();

	public abstract BaseListFragment getListFragment();

	public abstract MultiHotspotFragment getMultiHotspotFragment();

	public abstract DetailsFragment getDetailsFragment();
}
