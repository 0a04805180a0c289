/*
 * Upgrader variant that clears the app's files directory but keeps any file named E1.
 */
package com.zaldalin.fac.utils.upgrade;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class ComcastUpgrader extends Upgrader{

	@Override
	protected void clearFiles(Context context) {
		File files = new File(context.getFilesDir().getPath());
		if (files != null) {
			File[] file_list = files.listFiles();
			for (File listed : file_list) {
				if(listed.getName().equals("E1")) {
					Log.d("Upgrade Logic", "Ignoring file found in directory " + listed.getName());
				} else {
					Log.d("Upgrade Logic", "file found in files directory " + listed.getName());
					// File.delete fails on non-empty directories, so those stay in place.
					listed.delete();
				}
			}
		}
	}
}
