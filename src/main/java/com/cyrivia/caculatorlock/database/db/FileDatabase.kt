/*
 * Process-wide Room database holding the FileManager table, built once under a lock.
 */
package com.cyrivia.caculatorlock.database.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.cyrivia.caculatorlock.database.dao.FileDao
import com.cyrivia.caculatorlock.database.model.FileManager

@Database(
    entities = [FileManager::class],
    version = 2, exportSchema = false)
abstract class FileDatabase: RoomDatabase() {

    abstract fun fileDao(): FileDao

    companion object {
        @Volatile
        private var INSTANCE: FileDatabase? = null

        fun getInstance(context: Context): FileDatabase {
            INSTANCE?.let {
                return it
            }
            // The second null check inside the lock stops two racing threads from building two
            // databases; @Volatile lets the fast path see the stored instance.
            return synchronized(this) {
                // A version change without a migration drops and recreates the tables, losing
                // stored rows; queries are also allowed on the main thread.
                INSTANCE = INSTANCE ?: Room.databaseBuilder(
                    context,
                    FileDatabase::class.java,
                    "FILE_DATABASE"
                )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE!!
            }
        }
    }
}
