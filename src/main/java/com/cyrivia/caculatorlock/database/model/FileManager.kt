/*
 * Room entity for one stored file: an id generated when left at 0, two path strings, a type, a
 * soft-delete flag and lastAdded in milliseconds, which defaults to creation time.
 */
package com.cyrivia.caculatorlock.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "file_manager")
class FileManager(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var path: String = "",
    var pathEncode: String = "",
    @ColumnInfo(name = "type")
    var type: Int = 0,
    @ColumnInfo(name = "is_delete")
    var isDelete: Boolean = false,
    var lastAdded: Long = System.currentTimeMillis(),
) {
}
