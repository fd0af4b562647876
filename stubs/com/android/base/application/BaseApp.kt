/** Stand-in for the maker's base library (com.android.base): the application base class. */
package com.android.base.application

import android.app.Application

abstract class BaseApp : Application() {
    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: BaseApp

        fun instance(): BaseApp = app
    }
}
