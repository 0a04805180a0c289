package app.network.install;

import app.network.db.NetworkDatabase;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the empty network database shipped as an asset to where the app keeps its databases.
 */
public class DbFileCopier {

	private final NetworkDatabase database;
	private final Context context;

	public DbFileCopier(NetworkDatabase database, Context context) {
		this.database = database;
		this.context = context;
	}

	/**
	 * The asset and the target share the database's file name, and any file already at the target
	 * is overwritten.
	 */
	public boolean copy() {
		File target = context.getDatabasePath(database.getFileName());
		// On a fresh install the databases directory may not exist yet. If creating it fails,
		// opening the output below throws and copy returns false.
		target.getParentFile().mkdirs();
		try {
			InputStream in = context.getAssets().open(database.getFileName());
			OutputStream out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
