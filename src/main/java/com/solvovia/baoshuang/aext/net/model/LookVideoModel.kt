/*
 * The reward/video answer: the red bag and money amounts given for a watched video.
 */
package com.solvovia.baoshuang.aext.net.model

class LookVideoModel(val redBagDetail: Amount, val moneyDetail: Amount)
