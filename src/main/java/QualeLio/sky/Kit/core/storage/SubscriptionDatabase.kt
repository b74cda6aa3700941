/*
 * Room database that holds only the subscription table and is opened once per process through its
 * SingletonHolder companion.
 */
package QualeLio.sky.Kit.core.storage

import QualeLio.sky.Kit.core.common.SingletonHolder

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

@androidx.room.Database(entities = [Subscription::class], version = 1)
abstract class SubscriptionDatabase : RoomDatabase() {
    abstract fun subscriptionDao(): SubscriptionDao

    /**
     * The application context keeps no activity alive. A version change drops and recreates the
     * tables, main-thread queries are allowed, and other instances of the database see each
     * other's writes.
     */
    companion object : SingletonHolder<SubscriptionDatabase, Context>({
        Room.databaseBuilder(it.applicationContext, SubscriptionDatabase::class.java, SUBSCRIPTION_DB_NAME)
            .fallbackToDestructiveMigration()
            .enableMultiInstanceInvalidation()
            .allowMainThreadQueries()
            .build()
    })
}
