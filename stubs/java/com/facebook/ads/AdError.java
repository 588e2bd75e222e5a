// Stand-in for the Audience Network ads SDK (not served): a load error.
package com.facebook.ads;

public class AdError {
}
