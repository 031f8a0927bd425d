// Stand-in for AdMob's RewardItem (not the real SDK).
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
