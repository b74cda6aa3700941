/*
 * Room entity for one subscription; an id of 0 lets Room assign the key on insert.
 */
package QualeLio.sky.Kit.core.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "subscription",
)
data class Subscription(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var remark: String?,
    var createDate: Long?,
    var url: String?,
)
