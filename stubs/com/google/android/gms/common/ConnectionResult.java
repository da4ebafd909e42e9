// Stand-in for Google Play services on the device (not served here): the result code edible compares.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
