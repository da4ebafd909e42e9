// Stand-in for the Facebook Audience Network SDK (not served here): what the listener callbacks receive.
package com.facebook.ads;

public interface Ad {
}
