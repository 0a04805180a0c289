// Stand-in for the marker clustering library (a fork of an open-source map clusterer), minified name of
// what a click on a cluster's marker does after the click listener.
package com.b.a;

public enum ag {
    SHOW_INFO_WINDOW,
    NO_OP
}
