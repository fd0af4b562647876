/*
 * An empty class with no properties, methods or constructor parameters of its own.
 */
package com.solvovia.baoshuang.normalbus.weights.dialogfragment.model

class PopGame
