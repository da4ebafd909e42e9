// Stand-in for the Facebook Audience Network SDK (not served here): the error the listener's onError
// receives. The stand-in never fails, so nothing creates one.
package com.facebook.ads;

public abstract class AdError {
    public abstract String getErrorMessage();
}
