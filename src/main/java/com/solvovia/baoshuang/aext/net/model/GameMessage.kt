/*
 * The game message answer parsed by Gson; the list fields and circleRedBag may be null when
 * absent.
 */
package com.solvovia.baoshuang.aext.net.model

class GameMessage(
    val isAwardNewPeople: Boolean,
    val circleRedBag: CircleRedBag?,
    val numberSets: Int,
    val autoSets: List<Int>?,
    val adUnlockVideoNum: Int,
    val unlockuVideoShowAward: List<Long>?
) {
    class CircleRedBag(val isShow: Boolean)
}
