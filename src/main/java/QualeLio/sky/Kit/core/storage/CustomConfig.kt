package QualeLio.sky.Kit.core.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "custom_config",
)
/**
 * Room treats an id of 0 as unset and assigns the next id on insert.
 */
data class CustomConfig(
    @PrimaryKey(autoGenerate = true) var id: Int,
    var remark: String?,
    var config: String?,
)
