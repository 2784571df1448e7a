// Stand-in for AMap's BusRouteResult (com.amap.api.services.route): a type only; the app searches driving routes alone.
package com.amap.api.services.route;

public class BusRouteResult {
}
