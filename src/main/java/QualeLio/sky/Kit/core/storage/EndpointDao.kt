/*
 * Room DAO for the endpoint table with the same insert, update, delete and listing calls as
 * CustomConfigDao, plus a query and a delete keyed by the subid column. Room generates the
 * implementation and EndpointDatabase supplies it.
 */
package QualeLio.sky.Kit.core.storage

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface EndpointDao {
    @Insert fun insert(endpoint: Endpoint)

    @Update fun update(endpoint: Endpoint)

    @Delete fun delete(endpoint: Endpoint)

    @Query("SELECT * FROM endpoint WHERE `id` = :id") fun get(id: Int): Endpoint

    @Query("SELECT * FROM endpoint ORDER BY `id` DESC") fun getAll(): List<Endpoint>

    @Query("SELECT COUNT(*) FROM endpoint") fun getAllCount(): Int

    /**
     * Rows whose subid is NULL never match, because SQL equality with NULL is not true; results
     * are newest first.
     */
    @Query("SELECT * FROM endpoint WHERE `subid` = :id ORDER BY `id` DESC") fun getBySubId(id: Int): List<Endpoint>

    @Query("DELETE FROM endpoint WHERE `id`= :id") fun deleteById(id: Int)

    /**
     * Leaves rows with a NULL subid untouched for the same reason.
     */
    @Query("DELETE FROM endpoint WHERE `subid`= :id") fun deleteBySubId(id: Int)

    @Query("DELETE FROM endpoint") fun deleteAll()
}
