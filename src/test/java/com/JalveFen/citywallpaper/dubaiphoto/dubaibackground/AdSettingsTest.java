/*
 * Checks AdSettings parsing: spaces stripped and the type lowercased, the tap frequency floor of
 * one, and the all-zero fallback.
 */
package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdSettingsTest {
    /**
     * Joins the eight fields in constructor order, so a single string comparison checks them all;
     * empty strings show as nothing between commas.
     */
    private static String fields(AdSettings p) {
        return p.showLimit + "," + p.minimumWatch + "," + p.clickLimit + "," + p.minTap + ","
                + p.tapFrequency + "," + p.tapLimit + "," + p.adType + "," + p.adUnitId;
    }

    @Test
    public void parsesEightCommaSeparatedPartsWithoutSpaces() {
        assertEquals("3,2000,4,1,2,5,admob,unit-7",
                fields(new AdSettings(" 3, 2000 ,4,1,2,5, AdMob , unit-7")));
    }

    @Test
    public void aTapFrequencyBelowOneBecomesOne() {
        assertEquals("3,0,4,1,1,5,unity,g#p", fields(new AdSettings("3,0,4,1,0,5,unity,g#p")));
    }

    @Test
    public void tooFewPartsOrNonNumbersLeaveEverythingZeroAndEmpty() {
        // Seven parts fail the length check, and an empty input splits into one empty part.
        assertEquals("0,0,0,0,0,0,,", fields(new AdSettings("3,0,4,1,2,5,admob")));
        assertEquals("0,0,0,0,0,0,,", fields(new AdSettings("")));
        assertEquals("0,0,0,0,0,0,,", fields(new AdSettings("3,x,4,1,2,5,admob,unit")));
        // A part made only of spaces becomes empty after stripping, and Long.parseLong rejects the
        // empty string.
        assertEquals("0,0,0,0,0,0,,", fields(new AdSettings("3,0,4, ,2,5,admob,unit")));
        assertEquals("0,0,0,0,0,0,,", fields(new AdSettings("3,0,4,1,x,5,admob,unit")));
        assertEquals("0,0,0,0,0,0,,", fields(new AdSettings("3,0,4,1,2, ,admob,unit")));
    }
}
