/*
 * Runnable behind the base builder's favourites entry; it calls openFavourites on the builder's
 * activity.
 */
package com.zaldalin.fac.sidemenu;

class OpenFavouritesTask implements Runnable {

    final SideMenuBuilder builder;

    OpenFavouritesTask(SideMenuBuilder builder) {

        this.builder = builder;
    }

    @Override
    public void run() {

        builder.activity.openFavourites();
    }
}
