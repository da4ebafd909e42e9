/*
 * Parses one comma-separated settings string into six numeric limits, an ad type and an ad unit
 * id, kept in package-private fields. The constructor takes the string only when it splits into at
 * least eight parts and the first six parse as longs once spaces are removed. Any other input
 * leaves every number 0 and both strings empty, and parts past the eighth are ignored.
 */
package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

public class AdSettings {

    long showLimit;
    long minimumWatch;
    long clickLimit;
    long minTap;
    long tapFrequency;
    long tapLimit;

    String adType;
    String adUnitId;

    public AdSettings(String value) {
        String[] splits = value.split(",");

        if (splits.length > 7) {

            // Only spaces are stripped, so a tab or a number outside the long range fails
            // isNumeric and sends the whole string to the all-zero branch.
            if (isNumeric(splits[0].replace(" ", "")) && isNumeric(splits[1].replace(" ", ""))
                    && isNumeric(splits[2].replace(" ", ""))
                    && isNumeric(splits[3].replace(" ", "")) && isNumeric(splits[4].replace(" ", ""))
                    && isNumeric(splits[5].replace(" ", ""))) {
                showLimit = Long.parseLong(splits[0].replace(" ", ""));
                minimumWatch = Long.parseLong(splits[1].replace(" ", ""));
                clickLimit = Long.parseLong(splits[2].replace(" ", ""));
                minTap = Long.parseLong(splits[3].replace(" ", ""));
                tapFrequency = Long.parseLong(splits[4].replace(" ", ""));

                // The floor of 1 applies only on this parsed path; both fallback branches leave
                // tapFrequency at 0.
                if (tapFrequency < 1) tapFrequency = 1l;

                tapLimit = Long.parseLong(splits[5].replace(" ", ""));

                adType = splits[6].replace(" ", "").toLowerCase();

                adUnitId = splits[7].replace(" ", "");
            } else {
                showLimit = 0;
                minimumWatch = 0;
                clickLimit = 0;

                minTap = 0;
                tapFrequency = 0;
                tapLimit = 0;

                adType = "";

                adUnitId = "";
            }
        } else {
            showLimit = 0;
            minimumWatch = 0;
            clickLimit = 0;

            minTap = 0;
            tapFrequency = 0;
            tapLimit = 0;

            adType = "";

            adUnitId = "";
        }
    }

    public boolean isNumeric(String str) {

        try {

            Long.parseLong(str);

        } catch (NumberFormatException nfe) {

            return false;

        }

        return true;

    }
}
