/*
 * Menu action that, when run, calls openFavourites on the owning default builder's activity.
 */
package com.zaldalin.fac.sidemenu;

class FavouritesMenuTask implements Runnable {

    final DefaultSideMenuBuilder owner;

    FavouritesMenuTask(DefaultSideMenuBuilder owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        this.owner.activity.openFavourites();
    }
}
