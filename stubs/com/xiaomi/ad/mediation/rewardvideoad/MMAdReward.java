package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * Stand-in for the Xiaomi ad SDK (ad services are not rebuilt here): the reward of a watched
 * video.
 */
public class MMAdReward {
}
