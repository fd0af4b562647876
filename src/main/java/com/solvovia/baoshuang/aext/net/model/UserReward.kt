/*
 * The reward/newUser answer: the new user's red bag and money amounts.
 */
package com.solvovia.baoshuang.aext.net.model

/** Red bags are counted in coins, money in fen. */
class Amount(val amount: Long)

class UserReward(val redBagNum: Amount, val moneyNum: Amount)
