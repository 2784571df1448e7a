// Stand-in for AMap's GeocodeResult (com.amap.api.services.geocoder): a type only; forward geocoding is not used.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
