/*
 * Keeps the container activity's title, options menu and current fragment in step with the side
 * menu drawer. On close it restores the selected item's title and notifies a BaseFragment or
 * BaseDialogFragment. On open it notifies a FinderFragment, shows the app name and records a
 * screen view. Both callbacks read the container's fields directly.
 */
package com.zaldalin.fac.sidemenu;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.BaseFragment;
import com.zaldalin.fac.finder.views.FinderFragment;
import com.zaldalin.fac.sidemenu.item.SideMenuItem;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;

import de.telekom.hotspotpro.R;

class SideMenuDrawerToggle extends ActionBarDrawerToggle {

    final SideMenuContainerActivity activity;

    /**
     * The first argument is the container whose state the callbacks use; the second activity and
     * the three ints go to the superclass in the order given.
     */
    SideMenuDrawerToggle(SideMenuContainerActivity a, Activity activity, DrawerLayout drawerLayout, int open, int close, int toolbar) {
        super(activity, drawerLayout, open, close,
                toolbar);

        this.activity = a;
    }


    /** Called when a drawer has settled in a completely closed state. */
    @Override
    public void onDrawerClosed(View view) {
        // Restores the title of the selected item; selectedPosition must be a valid index into
        // menuItems.
        SideMenuItem item = activity.menuItems.get(activity.selectedPosition);
        activity.setTitle(item.getTitle());

        activity.refreshOptionsMenu();

        // Only these two fragment types get the close notice; other fragments are left alone.
        if(activity.currentFragment instanceof BaseFragment){
            ((BaseFragment)activity.currentFragment).onSideMenuClosed();
        }
        else if(activity.currentFragment instanceof BaseDialogFragment){
            ((BaseDialogFragment)activity.currentFragment).onSideMenuClosed();
        }
    }

    /** Called when a drawer has settled in a completely open state. */
    @Override
    public void onDrawerOpened(android.view.View drawerView) {

        // Any exception from the fragment's callback is ignored, so the menu refresh, title change
        // and tracking below still run.
        try{
            if(activity.currentFragment instanceof FinderFragment){
                ((FinderFragment)activity.currentFragment).onSideMenuOpened();
            }
        }catch(Exception ex){}

        activity.refreshOptionsMenu();

        activity.setTitle(activity.getString(R.string.app_name));
        AnalyticsEvents.getInstance(activity).trackScreen("Side Menu");
    }
}
