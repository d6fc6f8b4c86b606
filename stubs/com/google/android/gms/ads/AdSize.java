/*
 * Stand-in for Google Mobile Ads' AdSize (the SDK isn't served here).
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize FLUID = new AdSize();

    private AdSize() {
    }
}
