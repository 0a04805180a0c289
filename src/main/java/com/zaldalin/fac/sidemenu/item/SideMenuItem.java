package com.zaldalin.fac.sidemenu.item;

/**
 * One side menu entry; position is also used as the title passed to setTitle when the drawer
 * closes.
 */
public class SideMenuItem{
    private SideMenuItemType section;
    int position;
    int rank;
    private int badge;
    private Runnable action;

    public SideMenuItem(SideMenuItemType section, int position, int rank, int badge, Runnable action){
        this.section = section;
        this.position = position;
        this.rank = rank;
        this.badge = badge;
        this.action = action;
    }

    public int getPosition(){
        return position;
    }

    public int getBadge(){
        return badge;
    }

    public int getRank(){
        return rank;
    }

    public SideMenuItemType getSection(){
        return section;
    }

    public void runAction(){
        // A null action makes the item a no-op when run.
        if(action != null) {
            action.run();
        }
    }
}
