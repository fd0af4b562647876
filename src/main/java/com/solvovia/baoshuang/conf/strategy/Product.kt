/*
 * Declares the switches that FunctionSingle hands out; FunProduct is the implementation.
 */
package com.solvovia.baoshuang.conf.strategy

interface Product {
    fun loginAgreeCheck(): Boolean
    fun loginWx(): Boolean
    fun dayApplyPermission(): Int
    fun useLocalInfo(): Boolean
    fun useA(): Boolean
    fun noNetIncome(): Boolean
    fun sameContentNoMoney(): Boolean

}
