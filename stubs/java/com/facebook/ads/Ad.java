// Stand-in for the Audience Network ads SDK (not served): an ad.
package com.facebook.ads;

public interface Ad {
}
