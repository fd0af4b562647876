/*
 * Reads the user id (0 when unset), access key and anonymous flag from preferences.
 */
package com.solvovia.baoshuang.normalbus.storage

object UserData {
    fun userIdLong() = sp.getLong("user_id", 0L)
    fun getAccessKey() = sp.getString("access_key", "")!!
    fun isAnonymous() = sp.getBoolean("anonymous", false)
}
