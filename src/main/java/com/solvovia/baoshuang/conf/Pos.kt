/*
 * Ad position ids. Each is chosen between a test value and a production value by
 * AdManager.isTest() when Pos is first initialised.
 */
package com.solvovia.baoshuang.conf

import com.solvovia.baoshuang.middleads.AdManager

object Pos {

    /**
     * 所有广告使用的ID
     */

    /**
     *  开屏广告
     *
     * */
    val SPLASH = if (AdManager.isTest()) {
        // For example, SPLASH is 1001742 when isTest() returns true at initialisation and 1004221
        // otherwise. The value stays fixed afterwards even if isTest() later changes.
        1001742
    } else {
        1004221
    }

    /**
     * 静态大图，图文知识
     * */
    val STATIC_IMAGE = if (AdManager.isTest()) {
        1001336
    } else {
        1004222
    }

    /**
     * "我的"金刚位右下视频
     * */
    val PAGE_ME_IMAGE = if (AdManager.isTest()) {
        1001744
    } else {
        1004223
    }

    /**
     * 其他玩法视频后视频播放流
     * */
    val VIDEO_TASK_VIDEO_OTHER = if (AdManager.isTest()) {
        1001745
    } else {
        1004224
    }

    /**
     * 快手多格
     * */
    val SCREEN_ADS = if (AdManager.isTest()) {
        1001746
    } else {
        1004225
    }

    /**
     * 首页底部banner广告
     */
    val BANNER_AD: Int = if (AdManager.isTest()) {
        1001340
    } else {
        1004226
    }

}
