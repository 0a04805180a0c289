/*
 * Supplies the default variant's fragments. The connect, favourite, settings, about, help and
 * finder fragments are created once and cached until clearFragments forgets them; the others are
 * built anew on each call. The fields are protected so that ProviderVariantFragmentFactory fills
 * the same kind of cache, with its own settings fragment. FragmentFactory.getFactory chooses
 * between this singleton and the subclass's separate singleton by provider.
 */
package com.zaldalin.fac.utils.fragments;

import com.zaldalin.fac.about.views.AboutFragment;
import com.zaldalin.fac.connect.views.ConnectContainerFragment;
import com.zaldalin.fac.finder.details.views.DetailsFragment;
import com.zaldalin.fac.finder.maps.views.BaseMapFragment;
import com.zaldalin.fac.finder.maps.views.GoogleMapFragment;
import com.zaldalin.fac.finder.views.BaseListFragment;
import com.zaldalin.fac.finder.views.BottomButtonsFragment;
import com.zaldalin.fac.finder.views.FavouriteFragment;
import com.zaldalin.fac.finder.views.FinderFragment;
import com.zaldalin.fac.finder.views.MultiHotspotFragment;
import com.zaldalin.fac.finder.views.SlidingExpandableListFragment;
import com.zaldalin.fac.help.contextual.views.HelpContextualFragment;
import com.zaldalin.fac.settings.views.SettingsFragment;

/**
 * This class encapsulates the creation of all fragments
 * and sub-fragments for default provider variant.
 *
 * All fragments and sub-fragments are shared through
 * the method calls, except for the bottom buttons, map,
 * list, multi-hotspot and details fragments
 */
public class DefaultFragmentFactory extends FragmentFactory
{
	protected ConnectContainerFragment connectFragment;

	protected FavouriteFragment     favouriteFragment;
	protected SettingsFragment      settingsFragment;
	protected AboutFragment         aboutFragment;
	protected HelpContextualFragment helpFragment;
	protected FinderFragment        finderFragment;

	/**
	 * This holds only the default-variant instance; the subclass keeps its own, so the two never
	 * share cached fragments.
	 */
	private static DefaultFragmentFactory instance;

	// prevent object creation
	protected DefaultFragmentFactory()
	{
	}

	public static DefaultFragmentFactory getInstance()
	{
		// The factory is created on first request, and later calls return the same factory and
		// therefore the same cached fragments.
		if (instance == null)
		{
			instance = new DefaultFragmentFactory();
		}

		return instance;
	}

	@Override
	public BottomButtonsFragment createBottomButtons(FinderFragment finderFragment)
	{
		// The finderFragment argument is not used here, and each call returns a new instance.
		return new BottomButtonsFragment();
	}

	@Override
	public FinderFragment getFinderFragment()
	{
		// The fragment is created on first request and reused until clearFragments, so callers get
		// the same object, with whatever state it holds, on every call.
		if (finderFragment == null)
			finderFragment = new FinderFragment();

		return finderFragment;
	}

	@Override
	public FavouriteFragment getFavouriteFragment()
	{
		if (favouriteFragment == null)
			favouriteFragment = new FavouriteFragment();

		return favouriteFragment;
	}

	@Override
	public SettingsFragment getSettingsFragment()
	{
		if (settingsFragment == null)
			settingsFragment = new SettingsFragment();

		return settingsFragment;
	}

	@Override
	public AboutFragment getAboutFragment()
	{
		if (aboutFragment == null)
			aboutFragment = new AboutFragment();

		return aboutFragment;
	}

	/**
	 * This method is not declared in FragmentFactory, so it is reachable only through a
	 * DefaultFragmentFactory reference, which is what getFactory returns.
	 */
	public HelpContextualFragment getHelpFragment()
	{
		if (helpFragment == null)
			helpFragment = new HelpContextualFragment();

		return helpFragment;
	}

	@Override
	public BaseMapFragment getMapFragment()
	{
		// Nothing is cached here, so two calls never return the same map fragment.
		return new GoogleMapFragment();
	}

	@Override
	public BaseListFragment getListFragment()
	{
		return new SlidingExpandableListFragment();
	}

	@Override
	public MultiHotspotFragment getMultiHotspotFragment()
	{
		return new MultiHotspotFragment();
	}

	@Override
	public DetailsFragment getDetailsFragment()
	{
		return new DetailsFragment();
	}

	@Override
	public ConnectContainerFragment getConnectFragment()
	{
		if (connectFragment == null)
			connectFragment = new ConnectContainerFragment();

		return connectFragment;
	}

	/**
	 * This method clears all the cached fragments,
	 * so that they are recreated on their next request.
	 */
	public void clearFragments()
	{
		// Fragments that callers already hold stay alive and are not reset; only the factory
		// forgets them.
		favouriteFragment = null;
		finderFragment = null;
		aboutFragment     = null;
		helpFragment      = null;
		settingsFragment  = null;
		connectFragment   = null;
	}
}
