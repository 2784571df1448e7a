/*
 * Checks both CoodinateCovertor conversions on "lng,lat" strings: a known point against fixed
 * values and back, a second point through a round trip, and empty and null inputs returned as they
 * came.
 */
package com.brivanor.banyarcarmirror.map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The app's points go out in Baidu BD-09 and its map shows AMap GCJ-02: "lng,lat" both ways. */
@RunWith(RobolectricTestRunner.class)
public class CoodinateCovertorTest {

    /**
     * Splits on the comma and compares each part within delta; a string with no comma makes
     * parts[1] throw instead of failing an assertion.
     */
    private static void assertPoint(double lng, double lat, String point, double delta) {
        String[] parts = point.split(",");
        assertEquals(lng, Double.parseDouble(parts[0]), delta);
        assertEquals(lat, Double.parseDouble(parts[1]), delta);
    }

    @Test
    public void convertsAKnownPointAndBack() {
        // 116.404,39.915 becomes 116.41037,39.92134, about 0.0064 more in each axis; converting
        // back must return to the start within 1e-5.
        String baidu = CoodinateCovertor.gaodeToBaidu("116.404,39.915");
        assertPoint(116.41037, 39.92134, baidu, 1e-5);
        assertPoint(116.404, 39.915, CoodinateCovertor.baiduToGaode(baidu), 1e-5);
        // The point used by the UI tests must survive the round trip as well.
        assertPoint(114.0579, 22.5431, CoodinateCovertor.baiduToGaode(
                CoodinateCovertor.gaodeToBaidu("114.0579,22.5431")), 1e-5);
    }

    @Test
    public void leavesNoPointAsItIs() {
        // Empty input comes back empty and null comes back null, with no exception thrown.
        assertEquals("", CoodinateCovertor.gaodeToBaidu(""));
        assertEquals("", CoodinateCovertor.baiduToGaode(""));
        assertNull(CoodinateCovertor.gaodeToBaidu(null));
        assertNull(CoodinateCovertor.baiduToGaode(null));
    }
}
