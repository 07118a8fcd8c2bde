// Stand-in for the ads SDK's AdSize (no registry here serves Google's ads SDK).
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
