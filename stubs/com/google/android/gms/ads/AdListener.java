// Stand-in for the ads SDK's AdListener (no registry here serves Google's ads SDK): the stand-in
// serves no ad, so no callback is ever made.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
