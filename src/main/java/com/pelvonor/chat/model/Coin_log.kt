package com.pelvonor.chat.model

/** One user's coin changes from a paid action: coins spent (negative), money and sys_money earned. */
class Coin_log(var coins: Long = 0, var money: Long = 0, var sys_money: Long = 0)
