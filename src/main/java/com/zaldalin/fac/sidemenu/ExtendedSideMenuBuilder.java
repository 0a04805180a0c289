/*
 * Adds an "other" section with support, privacy policy and licence agreement entries to the base
 * side menu. It starts from SideMenuBuilder's list, so it has no connect entry, and appends one
 * header and three children after About, each using the finder menu. Each new task shows a
 * progress dialog and starts a background launch only when the network is available.
 */
package com.zaldalin.fac.sidemenu;

import com.zaldalin.fac.sidemenu.item.SideMenuItem;
import com.zaldalin.fac.sidemenu.item.SideMenuItemType;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

public class ExtendedSideMenuBuilder extends SideMenuBuilder {

    public ExtendedSideMenuBuilder(SideMenuContainerActivity activity) {
        super(activity); }

    @Override
    public ArrayList<SideMenuItem> buildMenuItems() {

        // Base items come first, so their positions stay exactly as the base builder sets them and
        // the new entries follow About.
        ArrayList<SideMenuItem> menuItems = super.buildMenuItems();

        //other header
        menuItems.add(this.createHeaderItem(R.string.about_header_other));

        //support
        menuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.about_child_support,
                R.drawable.side_menu_icon_support_selector, R.menu.finder_menu, new SupportTask(this)));

        //privacy policy
        menuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.about_child_privacy_policy,
                R.drawable.side_menu_icon_privacy_selector, R.menu.finder_menu, new PrivacyPolicyTask(this)));

        //licence agreement
        menuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.about_child_licence_agreement,
                R.drawable.side_menu_icon_license_selector, R.menu.finder_menu, new LicenceAgreementTask(this)));

        return menuItems;
    }
}
