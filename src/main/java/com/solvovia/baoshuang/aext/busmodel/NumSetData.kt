/*
 * One episode cell of the selector, holding its number, cover, lock and playing mark.
 */
package com.solvovia.baoshuang.aext.busmodel

class NumSetData(val num: Int, val cover: String, val lock: Boolean, var isPlay: Boolean)
