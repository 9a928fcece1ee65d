/* Stand-in for Google Mobile Ads (play-services-ads), which no served registry has: only the members this app calls. It delivers no ad: every load fails as with no fill. */
package com.google.ads.mediation.admob;

/** Key of the network extras (such as npa) read by the AdMob network. */
public final class AdMobAdapter {}
