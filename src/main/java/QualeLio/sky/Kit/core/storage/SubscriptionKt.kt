/*
 * Holds the file name used for the subscription SQLite database.
 */
package QualeLio.sky.Kit.core.storage

/**
 * A top-level const, so every use is inlined at compile time.
 */
const val SUBSCRIPTION_DB_NAME = "subscription.sqlite3"
