/** Stand-in for the maker's base library (com.android.base): string helpers. */
package com.android.base.utils

object Str {
    fun equals(a: String?, b: String?) = a == b

    fun empty(s: String?) = s.isNullOrEmpty()
}
