package com.solvovia.baoshuang.normalbus.proxy

object PrivacyManage {
    var vistorModel = false
        private set

    fun openVistorModel() {
        vistorModel = true
    }
}
