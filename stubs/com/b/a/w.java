// Stand-in for the marker clustering library (a fork of an open-source map clusterer), minified name of
// its processing listener: told when clustering starts, when its markers are drawn, and when no input
// point was left to draw.
package com.b.a;

public interface w {

    void showSearchingDialog();

    void redrawOverlays();

    void onNoResults();
}
