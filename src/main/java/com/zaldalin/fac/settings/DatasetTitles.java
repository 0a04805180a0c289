/*
 * Adds cached titles and on-disk sizes to dataset lists, and saves their titles back; both
 * directions go through DatasetTitleCache.
 */
package com.zaldalin.fac.settings;

import android.content.Context;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.io.File;
import java.util.ArrayList;

public class DatasetTitles {

	public static ArrayList<HSFDataSet> withTitles(ArrayList<HSFDataSet> datasets, Context context) {

		DatasetTitleCache titleCache = DatasetTitleCache.getInstance(context);

		ArrayList<HSFDataSet> hsfDataSets = new ArrayList<>();
		// Each dataset object is changed in place, and the same objects fill the returned list.
		for (HSFDataSet set : datasets) {
			set.setTitle(titleCache.getTitle(set.getDatasetID()));
			File file = new File(set.getInstalledPath());
			// File.length() returns 0 for a missing file, so a dataset with no installed file gets
			// size 0.
			long length = file.length();
			set.setFileSize(length);
			hsfDataSets.add(set);
		}

		return hsfDataSets;
	}

	public static void saveTitles(ArrayList<HSFDataSet> datasets, Context context) {

		DatasetTitleCache titleCache = DatasetTitleCache.getInstance(context);

		for (HSFDataSet set : datasets) {
			titleCache.saveTitle(set.getTitle(), set.getDatasetID());
		}
	}
}
