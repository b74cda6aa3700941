/*
 * Room entity for one saved endpoint, with a separate address and port per protocol. An id of 0
 * lets Room assign the key on insert. The tests treat tcp_header and subid as columns that older
 * schema versions lacked.
 */
package QualeLio.sky.Kit.core.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "endpoint",
)
data class Endpoint(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var remark: String? = null,
    var protocol: String? = null,
    var network: String? = null,
    var vmessAddress: String? = null,
    var vmessPort: Int = 0,
    var shadowsocksAddress: String? = null,
    var shadowsocksPort: Int = 0,
    var socksAddress: String? = null,
    var socksPort: Int = 0,
    var muxConcurrency: Int = 0,
    @ColumnInfo(name = "tcp_header") var tcpHeader: String? = null,
    @ColumnInfo(name = "subid") var subid: Int? = null,
)
