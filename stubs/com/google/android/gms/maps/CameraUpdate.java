// Stand-in for Google Play services' com.google.android.gms.maps.CameraUpdate: a camera move, worked
// out against the map's camera and view size when moveCamera/animateCamera applies it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition current, int width, int height, float density);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
