package com.zaldalin.fac.sidemenu;

import com.zaldalin.fac.sidemenu.item.SideMenuItem;

/**
 * Restores the selection that was held before the last change.
 */
class RestoreSelectionTask implements Runnable {

    final SideMenuContainerActivity activity;

    RestoreSelectionTask(SideMenuContainerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        //retain a previous position, if there is none, return to the Finder
        if (this.activity.previousPosition == -1) {

            // With no previous selection, index 1 (the finder) is used.
            this.activity.previousPosition = 1;
        }

        //highlight the selected item
        this.activity.selectedPosition = this.activity.previousPosition;

        //get the menu resource ID
        SideMenuItem item = this.activity.menuItems.get(this.activity.selectedPosition);
        // The options menu follows the restored item.
        this.activity.currentMenuResource = item.getMenuResource();

        //display the title
        this.activity.setTitle(item.getTitle());

        //highlight the selected item in the menu
        this.activity.menuListView.setItemChecked(this.activity.selectedPosition, true);
    }
}
