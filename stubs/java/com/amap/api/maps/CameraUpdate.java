// Stand-in for AMap's CameraUpdate (com.amap.api.maps): a camera move made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Move {
        CameraPosition apply(CameraPosition current, AMap map);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
