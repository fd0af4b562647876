package unnamed

import com.solvovia.baoshuang.aext.net.model.Amount

class LookVideoModel(val redBagDetail: Amount, val moneyDetail: Amount)
