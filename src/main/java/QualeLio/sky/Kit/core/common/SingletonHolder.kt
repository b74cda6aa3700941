/*
 * Lazily builds one shared instance per holder; the lock is double-checked so concurrent first
 * calls run the creator once, and later arguments are ignored.
 */
package QualeLio.sky.Kit.core.common

/** Companion base of a singleton that the first getInstance builds from its argument. */
open class SingletonHolder<out T, in A>(private val creator: (A) -> T) {
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T =
        instance ?: synchronized(this) {
            instance ?: creator(arg).also { instance = it }
        }
}
