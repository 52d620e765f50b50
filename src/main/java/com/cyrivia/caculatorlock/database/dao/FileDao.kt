/*
 * Room queries over file_manager, where is_delete works as a soft-delete flag. Several reads keep
 * only rows with 0, getAllFileRemoved reads the rows with 1, and delete() is what removes a row.
 */
package com.cyrivia.caculatorlock.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.cyrivia.caculatorlock.database.model.FileManager

@Dao
interface FileDao {
    @Query("SELECT * FROM file_manager")
    fun getAll(): List<FileManager>

    /**
     * Marks every row deleted without removing any, so all of them move to the getAllFileRemoved
     * set.
     */
    @Query("UPDATE file_manager SET is_delete = 1")
    fun deleteAllFile()

    /**
     * Returns rows not marked deleted whose lastAdded falls on the same local dd/mm/yyyy day as
     * lastDayTime. Both values are milliseconds, divided by 1000 to get seconds.
     */
    @Query("SELECT * FROM file_manager where (is_delete == 0) AND (strftime('%d/%m/%Y', datetime(lastAdded/1000, 'unixepoch', 'localtime')) = strftime('%d/%m/%Y', datetime(:lastDayTime/1000, 'unixepoch', 'localtime')))")
    fun getAllRecents(lastDayTime: Long) : List<FileManager>

    @Query("SELECT * FROM file_manager WHERE is_delete = 0 AND type = :type")
    fun getAllByType(type: Int) : List<FileManager>

    /**
     * A null path compares as unknown in SQL, so it matches no row and the call returns null.
     */
    @Query("SELECT * FROM file_manager WHERE path = :path")
    fun getFileFromPath(path: String?) : FileManager?

    @Query("SELECT * FROM file_manager WHERE id = :id")
    fun getFileById(id: Int) : FileManager?

    @Query("SELECT COUNT(*) FROM file_manager WHERE is_delete = 0 AND type = :type")
    fun getSizeFromType(type: Int) : Int

    @Query("SELECT * FROM file_manager where is_delete = 1")
    fun getAllFileRemoved() : List<FileManager>

    @Insert
    fun insertAll(files: List<FileManager>)

    @Insert
    fun insert(file: FileManager)

    @Update
    fun update(file: FileManager)

    /**
     * Matches the row by its primary key id and removes it for good.
     */
    @Delete
    fun delete(file: FileManager)
}
