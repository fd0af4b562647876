/*
 * Holds one lazily created FunctionSingle in a holder object and hands out its Product, creating a
 * FunProduct again if the field is null.
 */
package com.solvovia.baoshuang.conf.strategy

class FunctionSingle private constructor() {
    private var single: Product? = FunProduct()
    private object SingleHolder {
        val instance = FunctionSingle()
    }

    companion object {
        fun getInstance(): FunctionSingle {
            return SingleHolder.instance
        }
    }

    fun getFunction(): Product {
        if (single == null) {
            single = FunProduct()
        }
        return single!!
    }
}
