package com.zaldalin.fac.sidemenu.item;

/**
 * Kind of side menu row: a section header or a selectable child entry.
 */
public enum SideMenuItemType {
    /**
     * HEADER has ordinal 0 and CHILD ordinal 1.
     */
    HEADER, CHILD
}
