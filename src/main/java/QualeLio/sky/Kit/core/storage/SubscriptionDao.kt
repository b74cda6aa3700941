/*
 * Room DAO for subscription rows: insert adds a row, update overwrites the row with the same
 * primary key, and get looks one up.
 */
package QualeLio.sky.Kit.core.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface SubscriptionDao {
    @Insert fun insert(s: Subscription)

    @Update fun update(s: Subscription)

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM subscription WHERE `id` = :id")
    fun get(id: Int): Subscription?
}
