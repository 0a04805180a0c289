/*
 * Background task that loads every siteCategories row into the caller's list as HSFSiteCategory
 * objects. It reports failure by appending to the shared errors builder rather than by throwing.
 */
package com.zaldalin.hsflibrary.PrivateClasses.sitedata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CursorHelper;
import com.zaldalin.hsflibrary.PrivateClasses.database.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;

import java.util.ArrayList;

class SiteCategoryLoader implements Runnable{

	final Context context;
	final SiteDataProvider dbHelper;
	final ArrayList categories;
	final StringBuilder errors;
	
	SiteCategoryLoader(SiteDataProvider dbHelper, Context context, ArrayList categories, StringBuilder errors){
			this.dbHelper = dbHelper;
			this.context = context;
			this.categories = categories;
			this.errors = errors;
	}
	
	@Override
	public void run() {
			
		// Opens a connection with openMetaDatabase and closes it at the end, whereas the site
		// queries use getDatabase and leave it open.
		SQLiteDatabase database = MetaDatabaseHelper.getInstance(context).openMetaDatabase();
		  
		try{
			database.beginTransaction();
			CursorHelper chc = new CursorHelper(database.rawQuery("SELECT * FROM siteCategories", null));

			while(chc.next()){
				HSFSiteCategory hsfsc = new HSFSiteCategory(chc.getString("categoryName"),chc.getString("categoryUID"));
				categories.add(hsfsc);
			}
			
			database.setTransactionSuccessful();
			chc.close();
			
		} catch(Exception e){
			errors.append(e.getLocalizedMessage());
		}
		
		// Ending after the catch covers both outcomes; without setTransactionSuccessful the
		// transaction rolls back, which for this read changes no data.
		database.endTransaction();
		database.close();
	}

}
