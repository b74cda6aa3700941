/*
 * Opens the endpoint SQLite database at schema version 16 as one shared instance through
 * SingletonHolder. Two hand-written migrations each add one nullable column, and Room chains them,
 * so a version 14 file goes 14 to 15 to 16 with its rows kept.
 */
package QualeLio.sky.Kit.core.storage

import QualeLio.sky.Kit.core.common.SingletonHolder

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@androidx.room.Database(entities = [Endpoint::class], version = 16)
abstract class EndpointDatabase : RoomDatabase() {
    abstract fun endpointDao(): EndpointDao

    companion object : SingletonHolder<EndpointDatabase, Context>({
        /**
         * Existing rows read the new tcp_header column as NULL.
         */
        val migration14to15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE endpoint ADD COLUMN tcp_header TEXT"
                )
            }
        }
        /**
         * Old rows get NULL here, so getBySubId and deleteBySubId skip them.
         */
        val migration15to16 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE endpoint ADD COLUMN subid INTEGER"
                )
            }
        }
        /**
         * Registered migrations are tried first; a version with no path, such as anything below
         * 14, is dropped and recreated empty.
         */
        Room.databaseBuilder(it.applicationContext, EndpointDatabase::class.java, ENDPOINT_DB_NAME)
            .fallbackToDestructiveMigration()
            .enableMultiInstanceInvalidation()
            .allowMainThreadQueries()
            .addMigrations(migration14to15, migration15to16)
            .build()
    })
}
