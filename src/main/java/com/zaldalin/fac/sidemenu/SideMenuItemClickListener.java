package com.zaldalin.fac.sidemenu;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.zaldalin.fac.sidemenu.item.SideMenuItem;
import com.zaldalin.fac.sidemenu.item.SideMenuItemType;

/**
 * Handles taps in the side menu; header rows are ignored.
 */
class SideMenuItemClickListener implements AdapterView.OnItemClickListener {

    final SideMenuContainerActivity activity;

    SideMenuItemClickListener(SideMenuContainerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        //retrieve the selection
        SideMenuItem item = this.activity.menuItems.get(position);

        //ignore header selections
        if (item.getSection() == SideMenuItemType.HEADER) return;

        //retain a previous selected position
        this.activity.previousPosition = this.activity.selectedPosition;

        //highlight the selected item
        this.activity.selectedPosition = position;
        // The checked row is set before navigation, so the highlight shows at once.
        this.activity.menuListView.setItemChecked(position, true);

        //get the menu resource ID
        this.activity.currentMenuResource = item.getMenuResource();

        //set a 100 ms delay
        new Handler().postDelayed(new DelayedNavigationTask(this), 100);

        //run the item's assigned task
        item.runAction();
    }
}
