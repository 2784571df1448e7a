// Stand-in for AMap's PoiItem (com.amap.api.services.core): a named place near a searched point.
package com.amap.api.services.core;

public final class PoiItem {

    private final String title;

    public PoiItem(String title) {
        this.title = title == null ? "" : title;
    }

    /** The place's name. */
    @Override
    public String toString() {
        return title;
    }
}
