/*
 * Runnable that moves the side menu selection to position 1, keeps the prior selection in
 * previousPosition, and adopts that item's menu resource; it does not change the title.
 */
package com.zaldalin.fac.sidemenu;

import com.zaldalin.fac.sidemenu.item.SideMenuItem;

class SelectFirstItemTask implements Runnable {

    final SideMenuContainerActivity activity;

    SelectFirstItemTask(SideMenuContainerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        this.activity.previousPosition = this.activity.selectedPosition;
        // Position 1 is the finder entry in every builder's list, because each list starts with a
        // header at 0.
        this.activity.selectedPosition = 1;

        SideMenuItem item = this.activity.menuItems.get(this.activity.selectedPosition);
        this.activity.currentMenuResource = item.getMenuResource();

        this.activity.menuListView.setItemChecked(1, true);
    }
}
