// Stand-in for AMap's UiSettings (com.amap.api.maps): which on-map controls show.
package com.amap.api.maps;

public final class UiSettings {

    private boolean scaleControlsEnabled;
    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled;

    UiSettings() {
    }

    /**
     * Only stored here: no control appears or disappears, unlike AMap.
     */
    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
