/*
 * Callback handed to IComponent.animationOut and signalled through animEnd.
 */
package com.solvovia.baoshuang.business.views.dialogfragment.interfaces

interface AnimCall {
    fun animEnd()
}
