/*
 * Compile-time constants that identify this app package: its names, numeric ids, third-party app
 * ids and the business server path prefix.
 */
package com.solvovia.baoshuang.conf

object PkgData {

    /**
     * 渠道企划昵称
     */
    const val appChiName = "爆爽短剧"

    /**
     * appChiName 这个名字对应的英文的简称（用于文件夹等的名称）
     */
    const val appEngName = "bsdj2"


    /**
     * 公司名称，用于隐私政策等
     */
    const val companyName = "示例公司"

    /**
     *  包的隐藏名称id
     */
    const val appId = 1216
    const val pkgId = 893

    /**
     * 微信开放平台APPID
     */
    const val wxPlatformAppId = "YOUR_WX_APP_ID"

    /**
     * bugly的 appid
     */
    const val buglyAppId = "YOUR_BUGLY_APP_ID"


    /**
     * Concatenated into Host's business API URLs, so it keeps its trailing slash.
     */
    const val businessServerPrefix = "bubuduo-bsdj2/"

    /**
     * 是否是应用宝的审核中状态
     */
    const val isYYBPushCheck: Boolean = false
}
