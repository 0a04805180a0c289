package com.zaldalin.hsflibrary.PrivateClasses.sitedata;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PrivateClasses.threading.BackgroundExecutor;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Reads the site types and site categories of the meta database, each on the background executor.
 */
public class SiteDataProvider {

	public ArrayList<HSFSiteType> getSiteTypes(Context context) throws InternalException {
		ArrayList<HSFSiteType> types = new ArrayList<HSFSiteType>();
		StringBuilder errors = new StringBuilder();
		// Blocks the calling thread until the loader has finished.
		waitFor(BackgroundExecutor.getInstance().submit(new SiteTypeLoader(this, context, types, errors)), errors);
		return types;
	}

	public ArrayList<HSFSiteCategory> getSiteCategories(Context context) throws InternalException {
		ArrayList<HSFSiteCategory> categories = new ArrayList<HSFSiteCategory>();
		StringBuilder errors = new StringBuilder();
		waitFor(BackgroundExecutor.getInstance().submit(new SiteCategoryLoader(this, context, categories, errors)), errors);
		return categories;
	}

	/**
	 * Loaders record failures in errors rather than throwing. So errors is read only after get has
	 * returned, once the task is done. An interrupt or an exception from the task gives the same
	 * META_DATABASE_ACCESS_ERROR.
	 */
	private void waitFor(Future<?> pendingRequest, StringBuilder errors) throws InternalException {
		try {
			pendingRequest.get();
		} catch (InterruptedException e) {
			throw new InternalException(ErrorCode.META_DATABASE_ACCESS_ERROR, "Meta Database Error: " + e.toString());
		} catch (ExecutionException e) {
			throw new InternalException(ErrorCode.META_DATABASE_ACCESS_ERROR, "Meta Database Error: " + e.toString());
		}
		// Any text in errors fails the call, even when rows were read.
		if (errors.length() > 0) {
			throw new InternalException(ErrorCode.META_DATABASE_ACCESS_ERROR, "Meta Database Error: " + errors.toString());
		}
	}
}
