// Stand-in for Google Mobile Ads' RewardItem: the reward of a rewarded video watched to its end.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
