/*
 * File name under which CustomConfigDatabase stores its SQLite data.
 */
package QualeLio.sky.Kit.core.storage

const val CUSTOM_CONFIG_DB_NAME = "custom_config.sqlite3"
