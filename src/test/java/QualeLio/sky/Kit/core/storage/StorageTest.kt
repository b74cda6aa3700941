/*
 * Robolectric tests for the Room stores. Before each test, freshDatabases closes and forgets every
 * database singleton. The tests then drive the DAOs through insert, update and delete sequences,
 * checking ids, row order, migrations and endpoint labels. The screen tests reuse freshDatabases.
 */
package QualeLio.sky.Kit.core.storage

import QualeLio.sky.Kit.core.common.SingletonHolder

import android.content.ComponentName
import android.content.Intent

import androidx.room.MultiInstanceInvalidationService
import androidx.room.RoomDatabase

import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens the databases anew, as a new app process does, and binds Room's service as Android would. */
fun freshDatabases() {
    val app = RuntimeEnvironment.getApplication()
    val service = MultiInstanceInvalidationService::class.java
    // Room's multi-instance invalidation binds this service, so its binder is registered for
    // Robolectric's bindService.
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), Robolectric.setupService(service).onBind(Intent()))
    // This reads SingletonHolder's private field by reflection; closing the database and nulling
    // the field makes the next getInstance build a new one.
    val instance = SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }
    for (holder in listOf(EndpointDatabase, CustomConfigDatabase, SubscriptionDatabase)) {
        (instance.get(holder) as RoomDatabase?)?.close()
        instance.set(holder, null)
    }
}

@RunWith(RobolectricTestRunner::class)
class StorageTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, not a stored value, so each use reaches the current singleton after
     * freshDatabases replaces it.
     */
    private val endpoints get() = EndpointDatabase.getInstance(app).endpointDao()

    @Before
    fun setUp() = freshDatabases()

    @Test
    fun endpointStore() {
        // Ids 1 to 4 get subids 1, 2, null and 1; getBySubId(1) returns 4 then 1, which is newest
        // first.
        for (subid in listOf(1, 2, null, 1)) endpoints.insert(Endpoint(remark = "r$subid", subid = subid))
        assertEquals(listOf(4, 1), endpoints.getBySubId(1).map { it.id })
        // update replaces every column of row 2, so the fields left unset take their defaults.
        endpoints.update(Endpoint(2, "b", tcpHeader = "http", subid = 7))
        assertEquals(Endpoint(2, "b", tcpHeader = "http", subid = 7), endpoints.get(2))
        // Rows 1 and 4 go, leaving row 3 (subid null) and row 2 (subid 7), listed by descending
        // id.
        endpoints.deleteBySubId(1)
        assertEquals(listOf<Int?>(null, 7), endpoints.getAll().map { it.subid })
        endpoints.delete(endpoints.get(2))
        endpoints.deleteById(3)
        // The table is empty, yet the new row gets id 5, so autoGenerate does not reuse ids.
        endpoints.insert(Endpoint())
        assertEquals(listOf(5), endpoints.getAll().map { it.id })
        endpoints.deleteAll()
        assertEquals(0, endpoints.getAllCount())
    }

    @Test
    fun upgradeFrom14And15KeepsEndpoints() {
        // For each old version, the test writes a current file with one row, strips columns and
        // lowers the version, and then reopens the file so Room migrates it.
        for (version in listOf(14, 15)) {
            freshDatabases()
            // Deleting the file first makes the row's id 1.
            app.deleteDatabase(ENDPOINT_DB_NAME)
            endpoints.insert(Endpoint(remark = "old", muxConcurrency = 4, subid = 1))
            // Room is closed before the file is edited directly.
            freshDatabases()
            // Back to the older schema: 15 had no subid, 14 no tcp_header either.
            app.openOrCreateDatabase(ENDPOINT_DB_NAME, 0, null).apply {
                execSQL("ALTER TABLE endpoint DROP COLUMN subid")
                if (version == 14) execSQL("ALTER TABLE endpoint DROP COLUMN tcp_header")
                // This sets SQLite's user_version, which Room reads as the schema version.
                this.version = version
                close()
            }
            // The migrated row keeps its remark and muxConcurrency, while subid comes back null
            // from the re-added column.
            assertEquals(listOf(Endpoint(1, "old", muxConcurrency = 4)), endpoints.getAll())
        }
    }

    @Test
    fun customConfigStore() {
        val dao = CustomConfigDatabase.getInstance(app).customConfigDao()
        // Three inserts with id 0 get ids 1 to 3, and getAll lists them newest first.
        for (i in 1..3) dao.insert(CustomConfig(0, "r$i", "{}"))
        assertEquals(listOf(3, 2, 1), dao.getAll().map { it.id })
        // The update sets the third field to null.
        dao.update(CustomConfig(1, "a2", null))
        dao.delete(dao.get(2))
        dao.deleteById(3)
        assertEquals(listOf(CustomConfig(1, "a2", null)), dao.getAll())
        assertEquals(1, dao.getAllCount())
        dao.deleteAll()
        assertEquals(0, dao.getAllCount())
    }

    @Test
    fun endpointLabel() {
        // Positional arguments fill id, remark, protocol and network, then the address and port
        // for vmess, shadowsocks and socks.
        fun label(protocol: String, remark: String?) = describeEndpoint(Endpoint(0, remark, protocol, "ws", "v", 1, "s", 2, "k", 3))
        assertEquals("home", label("vmess", "home"))
        // A non-empty remark is the label. An empty remark gives network:address:port from the
        // protocol's own pair, and an unknown protocol gives an empty string.
        assertEquals(listOf("ws:v:1", "ws:s:2", "ws:k:3", ""), listOf("vmess", "shadowsocks", "socks", "http").map { label(it, "") })
    }
}
