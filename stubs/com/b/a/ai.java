// Stand-in for the marker clustering library (a fork of an open-source map clusterer), minified name of
// what a click on a single point's marker does after the click listener.
package com.b.a;

public enum ai {
    SHOW_INFO_WINDOW,
    NO_OP
}
