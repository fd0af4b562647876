/*
 * Maps the environment name held in currentEnv to server base URLs. curEnv and the api methods
 * each switch on currentEnv. Only debug selects the test hosts, and every other value, including
 * the default empty string, falls through to production. The privacy, invite and short-drama hosts
 * ignore the environment. currentEnv is mutable and empty by default, so it has to be assigned
 * before the first request for the test hosts to apply.
 */
package com.solvovia.baoshuang.conf

/**
 * 功能描述：【储存服务器地址】
 */

object Host {

    private val ENV_DEBUG = "debug"
    const val ENV_TEST = "test"
    private val ENV_RELEASE = "release"
    const val ENV_PRODUCTION = "production"
    private val ENV_PRODUCTIONLOG = "productionlog"

    /**
     * debug maps to test; release, production and productionlog map to production. Any other
     * value, including an empty string, yields "none".
     */
    val curEnv: String
        get() {
            return when (currentEnv) {
                ENV_DEBUG -> {
                    ENV_TEST
                }
                ENV_RELEASE, ENV_PRODUCTION -> {
                    ENV_PRODUCTION
                }
                ENV_PRODUCTIONLOG -> {
                    ENV_PRODUCTION
                }
                else -> "none"
            }
        }

    /**
     * 当前环境
     */
    var currentEnv = ""


    /**
     * 业务api地址
     */
    fun api(): String {
        // Matching is on the raw currentEnv, not on curEnv. Setting currentEnv to test or
        // productionlog therefore lands in else and returns API_PRODUCTION.
        return when (currentEnv) {
            ENV_DEBUG -> {
                API_TEST
            }
            ENV_RELEASE -> {
                API_PRODUCTION
            }
            ENV_PRODUCTION -> {
                API_PRODUCTION
            }
            else -> {
                API_PRODUCTION
            }
        }
    }

    /**
     * 中台api地址
     */
    fun apiMiddleShinet(): String {
        return when (currentEnv) {
            ENV_DEBUG -> {
                API_TEST_MIDDLE_SHINET
            }
            ENV_RELEASE -> {
                API_PRODUCTION_MIDDLE_SHINET
            }
            ENV_PRODUCTION -> {
                API_PRODUCTION_MIDDLE_SHINET
            }
            else -> {
                API_PRODUCTION_MIDDLE_SHINET
            }
        }
    }

    /**
     * 用户中台api地址
     */
    fun apiMiddle(): String {
        return when (currentEnv) {
            ENV_DEBUG -> {
                API_TEST_MIDDLE
            }
            ENV_RELEASE -> {
                API_PRODUCTION_MIDDLE
            }
            ENV_PRODUCTION -> {
                API_PRODUCTION_MIDDLE
            }
            else -> {
                API_PRODUCTION_MIDDLE
            }
        }
    }

    /**
     *  埋点
     * */
    fun apiHit(): String {
        // Unlike api(), productionlog is listed explicitly here, though it resolves to the same
        // production endpoint as the else branch.
        return when (currentEnv) {
            ENV_DEBUG -> {
                API_HIT_TEST
            }
            ENV_RELEASE, ENV_PRODUCTION, ENV_PRODUCTIONLOG -> {
                API_HIT_PRODUCTION
            }
            else -> {
                API_HIT_PRODUCTION
            }
        }
    }

    /**
     *  用户协议、隐私政策
     */
    fun apiFE(): String {
        // Returns the production privacy host in every environment, including debug.
        return API_PRODUCTION_URL
    }

    /**
     * 邀请页面地址
     */
    fun apiInvite(): String {
        return API_PRODUCTION_INVITE
    }

    /**
     * 测试环境
     */
    private const val API_TEST = "http://api-test.app.example/" + PkgData.businessServerPrefix
    private const val API_TEST_MIDDLE = "http://api-test.app.example/"
    private const val API_TEST_MIDDLE_SHINET = "http://api-test.app.example/"

    /**
     * 正式环境
     */
    private const val API_PRODUCTION_MIDDLE = "https://user.app.example/"
    private const val API_PRODUCTION_MIDDLE_SHINET = "https://api.app.example/"

    private const val API_PRODUCTION = "https://api.app.example/" + PkgData.businessServerPrefix

    /**
     * 邀请页面地址
     */
    private const val API_PRODUCTION_INVITE = "http://invite.app.example/"

    const val API_PRODUCTION_URL = "https://privacy.app.example/"

    /**
     * 埋点用的
     */
    private const val API_HIT_TEST = "http://data.app.example/data/v1?project=test"
    private const val API_HIT_PRODUCTION = "http://data.app.example/data/v1?project=mvp"

    /**
     * 短剧相关
     *
     */
    private const val API_DJ_HOST = "https://openapi.duanju.com/"

    /**
     * Fixed host, independent of currentEnv.
     */
    fun getDjHost(): String {
        return API_DJ_HOST

    }
}
