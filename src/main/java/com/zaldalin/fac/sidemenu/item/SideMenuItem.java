/*
 * Holds one side menu entry's section, resource ids and an optional action, which runAction runs
 * only when one was supplied.
 */
package com.zaldalin.fac.sidemenu.item;

/**
 * One side menu entry: its title, icon and options menu resources.
 */
public class SideMenuItem{
    private SideMenuItemType section;
    /**
     * String resource id; the drawer toggle passes it to setTitle when the drawer closes.
     */
    int title;
    int icon;
    private int menuResource;
    /**
     * May be null, in which case runAction does nothing.
     */
    private Runnable action;

    public SideMenuItem(SideMenuItemType section, int title, int icon, int menuResource, Runnable action){
        this.section = section;
        this.title = title;
        this.icon = icon;
        this.menuResource = menuResource;
        this.action = action;
    }

    public int getTitle(){
        return title;
    }

    public int getMenuResource(){
        return menuResource;
    }

    public int getIcon(){
        return icon;
    }

    public SideMenuItemType getSection(){
        return section;
    }

    public void runAction(){
        if(action != null) {
            action.run();
        }
    }
}
