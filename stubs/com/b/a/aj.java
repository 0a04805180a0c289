// Stand-in for the marker clustering library (a fork of an open-source map clusterer), minified name of
// what a click on a single point's info window does after the info window listener.
package com.b.a;

public enum aj {
    NO_OP
}
