/*
 * One history row: a drama's data, watch time, user id and drama id.
 */
package com.solvovia.baoshuang.aext.room.his

import com.solvovia.baoshuang.aext.ui.videoplayer.data.dj.DjData

class DjHisData(val data: DjData, val time: Long, val uid: Long, val dramaId: String)
