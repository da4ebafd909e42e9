package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayingTest {
    private static String fields(playing p) {
        return p.celebLimit + "," + p.tweakDelay + "," + p.reviewLimit + "," + p.beachStart + ","
                + p.beachCount + "," + p.beachEnd + "," + p.propaneValue + "," + p.tweakValue;
    }

    @Test
    public void parsesEightCommaSeparatedPartsWithoutSpaces() {
        assertEquals("3,2000,4,1,2,5,admob,unit-7",
                fields(new playing(" 3, 2000 ,4,1,2,5, AdMob , unit-7")));
    }

    @Test
    public void aBeachCountBelowOneBecomesOne() {
        assertEquals("3,0,4,1,1,5,unity,g#p", fields(new playing("3,0,4,1,0,5,unity,g#p")));
    }

    @Test
    public void tooFewPartsOrNonNumbersLeaveEverythingZeroAndEmpty() {
        assertEquals("0,0,0,0,0,0,,", fields(new playing("3,0,4,1,2,5,admob")));
        assertEquals("0,0,0,0,0,0,,", fields(new playing("")));
        assertEquals("0,0,0,0,0,0,,", fields(new playing("3,x,4,1,2,5,admob,unit")));
        assertEquals("0,0,0,0,0,0,,", fields(new playing("3,0,4, ,2,5,admob,unit")));
        assertEquals("0,0,0,0,0,0,,", fields(new playing("3,0,4,1,x,5,admob,unit")));
        assertEquals("0,0,0,0,0,0,,", fields(new playing("3,0,4,1,2, ,admob,unit")));
    }
}
