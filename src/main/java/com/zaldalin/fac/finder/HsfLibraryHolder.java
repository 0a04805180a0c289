/*
 * Creates the hotspot finder library once per process and keeps it in static fields. The first
 * getInstance call builds it from the API key resource, registers the environment and a connection
 * listener, and checks for an interrupted update. Any of the three caught setup failures is shown
 * through the activity passed in and leaves library null. The instance is kept even after such a
 * failure, so construction is not retried, and every getLibrary call then throws
 * LibraryUnavailableException carrying the saved error message.
 */
package com.zaldalin.fac.finder;

import android.content.Context;
import android.os.Build;

import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.hsflibrary.PublicClasses.DatabasePreparationException;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibrary;
import com.zaldalin.hsflibrary.PublicClasses.InvalidApiKeyException;
import com.zaldalin.hsflibrary.PublicClasses.MetaDatabaseException;
import com.zaldalin.hsflibrary.PublicClasses.UpdateInterruptedException;

import de.telekom.hotspotpro.R;

public class HsfLibraryHolder
{
	static String apiKey = "";
	static HSFLibrary library;
	static HsfLibraryHolder instance;
	static String errorMessage;

	private HsfLibraryHolder(Context c, BaseActivity activity)
	{
		apiKey = c.getString(R.string.hsf_library_api_key);
		try
		{
			library = new HSFLibrary(apiKey, Build.VERSION.SDK_INT, c);
			library.registerListener(BuildConfig.getHsfEnvironment());

			library.addConnectionListener(AsyncConnectionCheck.getInstance(c.getApplicationContext()));

			try
			{
				// The library stays assigned when this check throws, so getLibrary still returns
				// it; only a message is shown.
				library.wasUpdateInterrupted();
			} catch (UpdateInterruptedException e) {
				// data state is corrupt. Re-install is the only way to fix it.
				e.printStackTrace();
				activity.showMessage(c.getString(R.string.data_state_is_corrupt_must_re_install_data_));
			}
		}
		catch(InvalidApiKeyException e)
		{
			e.printStackTrace();
			errorMessage = c.getString(R.string.hsf_library_error_message_invalid_api_key);
			activity.showMessage(errorMessage);
		}
		catch(MetaDatabaseException e)
		{
			e.printStackTrace();
			errorMessage = c.getString(R.string.hsf_library_error_messagE_meta_database_not_present);
			activity.showMessage(errorMessage);
		}
		catch(DatabasePreparationException e)
		{
			e.printStackTrace();
			errorMessage = c.getString(R.string.hsf_library_error_mesage_failed_to_prepare_datasets);
			activity.showMessage(errorMessage);
		}

	}

	/**
	 * Synchronized so that two threads making the first call cannot both run the constructor.
	 */
	public static synchronized HsfLibraryHolder getInstance(Context c, BaseActivity activity)
	{
		if (instance == null)
		{
			instance = new HsfLibraryHolder(c, activity);
		}
		return instance;
	}

	public HSFLibrary getLibrary() throws LibraryUnavailableException
	{
		if (library == null)
		{
			throw new LibraryUnavailableException(this, errorMessage);
		}
		return library;
	}
}
