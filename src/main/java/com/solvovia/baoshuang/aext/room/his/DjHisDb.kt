/*
 * Stores watch history in SQLite, one row per drama id, with the DjData kept as JSON beside its
 * current episode.
 */
package com.solvovia.baoshuang.aext.room.his

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson

/** Watch history, one row per drama. */
class DjHisDb(context: Context) : SQLiteOpenHelper(context, "dj_his.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) =
        db.execSQL("CREATE TABLE his(drama_id TEXT PRIMARY KEY, uid INTEGER, time INTEGER, current INTEGER, data TEXT)")

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * INSERT OR REPLACE on the drama_id key overwrites the earlier row of the same drama; values
     * follow the table's column order.
     */
    fun save(his: DjHisData) = writableDatabase.execSQL(
        "INSERT OR REPLACE INTO his VALUES(?, ?, ?, ?, ?)",
        arrayOf(his.dramaId, his.uid, his.time, his.data.current, Gson().toJson(his.data))
    )
}
