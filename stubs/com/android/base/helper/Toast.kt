/** Stand-in for the maker's base library (com.android.base): toasts. */
package com.android.base.helper

import com.android.base.application.BaseApp

object Toast {
    fun show(text: String) = android.widget.Toast.makeText(BaseApp.instance(), text, android.widget.Toast.LENGTH_SHORT).show()
}
