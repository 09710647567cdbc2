/*
 * Two integer reward type constants, 0 and 1, with no behaviour.
 */
package com.wellatro.ad.thirdad.chuanshanjia.rewardvideo;

public class Constants {
    public static final int TYPE_REWARD_FOR_DZP = 0;
    public static final int TYPE_REWARD_FOR_51 = 1;
}
