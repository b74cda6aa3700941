/*
 * Room database holding only the CustomConfig table at schema version 1. The companion passes its
 * builder lambda to SingletonHolder with a Context, and callers reach CustomConfigDao through that
 * shared instance.
 */
package QualeLio.sky.Kit.core.storage

import QualeLio.sky.Kit.core.common.SingletonHolder

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

@androidx.room.Database(entities = [CustomConfig::class], version = 1)
abstract class CustomConfigDatabase : RoomDatabase() {
    abstract fun customConfigDao(): CustomConfigDao

    companion object : SingletonHolder<CustomConfigDatabase, Context>({
        /**
         * applicationContext keeps the database from holding an Activity. A schema change with no
         * migration wipes the data, changes from other processes invalidate observers, and queries
         * may run on the main thread.
         */
        Room.databaseBuilder(it.applicationContext, CustomConfigDatabase::class.java, CUSTOM_CONFIG_DB_NAME)
            .fallbackToDestructiveMigration()
            .enableMultiInstanceInvalidation()
            .allowMainThreadQueries()
            .build()
    })
}
