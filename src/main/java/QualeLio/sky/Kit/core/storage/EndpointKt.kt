/*
 * Endpoint database file name and a helper that turns an endpoint into a display label.
 */
package QualeLio.sky.Kit.core.storage

const val ENDPOINT_DB_NAME = "endpoint.sqlite3"

fun describeEndpoint(ep: Endpoint): String {
    // A non-empty remark wins; otherwise vmess over tcp to host on port 443 gives tcp:host:443.
    if (!ep.remark.isNullOrEmpty()) {
        return ep.remark!!
    }

    // Any other protocol yields an empty label.
    return when (ep.protocol) {
        "vmess" -> "${ep.network}:${ep.vmessAddress}:${ep.vmessPort}"
        "shadowsocks" -> "${ep.network}:${ep.shadowsocksAddress}:${ep.shadowsocksPort}"
        "socks" -> "${ep.network}:${ep.socksAddress}:${ep.socksPort}"
        else -> ""
    }
}
