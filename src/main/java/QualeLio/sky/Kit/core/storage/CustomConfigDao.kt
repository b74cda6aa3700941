/*
 * Room DAO over custom_config, whose implementation Room generates and CustomConfigDatabase hands
 * out; every call is a plain blocking function, so callers pick the thread.
 */
package QualeLio.sky.Kit.core.storage

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface CustomConfigDao {
    @Insert fun insert(c: CustomConfig)

    @Update fun update(c: CustomConfig)

    @Delete fun delete(c: CustomConfig)

    @Query("SELECT * FROM custom_config WHERE `id` = :id")
    fun get(id: Int): CustomConfig

    @Query("SELECT * FROM custom_config ORDER BY `id` DESC")
    fun getAll(): List<CustomConfig>

    @Query("SELECT COUNT(*) FROM custom_config") fun getAllCount(): Int

    @Query("DELETE FROM custom_config WHERE `id`= :id") fun deleteById(id: Int)

    @Query("DELETE FROM custom_config") fun deleteAll()
}
