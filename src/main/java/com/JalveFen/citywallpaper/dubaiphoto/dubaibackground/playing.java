package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

public class playing {

    long celebLimit;
    long tweakDelay;
    long reviewLimit;
    long beachStart;
    long beachCount;
    long beachEnd;

    String propaneValue;
    String tweakValue;

    public playing(String value) {
        String[] splits = value.split(",");

        if (splits.length > 7) {

            if (isNumeric(splits[0].replace(" ", "")) && isNumeric(splits[1].replace(" ", ""))
                    && isNumeric(splits[2].replace(" ", ""))
                    && isNumeric(splits[3].replace(" ", "")) && isNumeric(splits[4].replace(" ", ""))
                    && isNumeric(splits[5].replace(" ", ""))) {
                celebLimit = Long.parseLong(splits[0].replace(" ", ""));
                tweakDelay = Long.parseLong(splits[1].replace(" ", ""));
                reviewLimit = Long.parseLong(splits[2].replace(" ", ""));
                beachStart = Long.parseLong(splits[3].replace(" ", ""));
                beachCount = Long.parseLong(splits[4].replace(" ", ""));

                if (beachCount < 1) beachCount = 1l;

                beachEnd = Long.parseLong(splits[5].replace(" ", ""));

                propaneValue = splits[6].replace(" ", "").toLowerCase();

                tweakValue = splits[7].replace(" ", "");
            } else {
                celebLimit = 0;
                tweakDelay = 0;
                reviewLimit = 0;

                beachStart = 0;
                beachCount = 0;
                beachEnd = 0;

                propaneValue = "";

                tweakValue = "";
            }
        } else {
            celebLimit = 0;
            tweakDelay = 0;
            reviewLimit = 0;

            beachStart = 0;
            beachCount = 0;
            beachEnd = 0;

            propaneValue = "";

            tweakValue = "";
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
