// Stand-in for the Facebook Audience Network library (not served): common type of the ad objects.
package com.facebook.ads;

public interface Ad {
}
