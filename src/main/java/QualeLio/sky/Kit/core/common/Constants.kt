/*
 * Intent extra keys that carry a subscription or endpoint row id to a screen.
 */
package QualeLio.sky.Kit.core.common

object Constants {
    const val SUBSCRIPTION_ID_KEY = "subscription_id"
    const val ENDPOINT_ID_KEY = "endpoint_id"
}
