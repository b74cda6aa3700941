/*
 * Robolectric tests that open the settings, subscription and endpoint screens, tap controls or
 * type into fields, and check the preference file, the subscription table and sent broadcasts.
 * Each test begins with freshDatabases. start drives an activity through setup, with an optional
 * id extra, and fields collects the edit texts of a group's TextInputLayouts in child order.
 */
package QualeLio.sky.Kit.core.ui

import QualeLio.sky.Kit.core.R
import QualeLio.sky.Kit.core.common.Constants
import QualeLio.sky.Kit.core.storage.*
import QualeLio.sky.Kit.core.ui.endpoint.AddEndpointActivity
import QualeLio.sky.Kit.core.ui.settings.SettingsActivity
import QualeLio.sky.Kit.core.ui.subscription.AddSubscriptionActivity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView

import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat

import com.google.android.material.textfield.TextInputLayout

import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the same file that Settings.kt's helpers use, opened in mode 0, which is private.
     */
    private val settings = app.getSharedPreferences(app.getString(R.string.config_preference), 0)
    private val subscriptions get() = SubscriptionDatabase.getInstance(app).subscriptionDao()

    @Before
    fun setUp() = freshDatabases()

    /**
     * The extra is added only when id is non-null, so a null id opens the add form.
     */
    private fun <T : Activity> start(type: Class<T>, key: String = "", id: Int? = null): T =
        Robolectric.buildActivity(type, Intent(app, type).apply { if (id != null) putExtra(key, id) }).setup().get()

    /**
     * This throws if any child is not a TextInputLayout with an edit text.
     */
    private fun fields(group: ViewGroup) = (0 until group.childCount).map { (group.getChildAt(it) as TextInputLayout).editText!! }

    @Test
    fun settingsAreStoredAndReset() {
        // recreate also exercises restoring the activity, and single fails unless exactly one
        // fragment is attached.
        val fragment = Robolectric.buildActivity(SettingsActivity::class.java).setup().recreate().get().supportFragmentManager
            .fragments.single() as PreferenceFragmentCompat
        fun tap(title: String) = with(fragment.listView) {
            // Idling the main looper lets the list lay out its rows before they are searched by
            // title.
            shadowOf(Looper.getMainLooper()).idle()
            (0 until childCount).map { getChildAt(it) }.first { it.findViewById<TextView>(android.R.id.title).text == title }.performClick()
        }
        tap("Dark theme")
        assertTrue(settings.getBoolean("dark_theme", false))
        tap("Reset settings")
        // After the reset, only the defaults remain, here just dark_theme as false, and the
        // visible switch agrees.
        assertEquals(mapOf("dark_theme" to false), settings.all)
        assertFalse(fragment.findPreference<SwitchPreferenceCompat>("dark_theme")!!.isChecked)
    }

    @Test
    fun themeFollowsTheSetting() {
        // Each call starts a new SettingsActivity, so the theme comes from the preferences at that
        // moment; a nonzero isLightTheme means the theme is light.
        fun isLight() = TypedValue().also {
            start(SettingsActivity::class.java).theme.resolveAttribute(androidx.appcompat.R.attr.isLightTheme, it, true)
        }.data != 0
        assertTrue(isLight())
        // commit writes synchronously, so the next activity sees the change.
        settings.edit().putBoolean("dark_theme", true).commit()
        assertFalse(isLight())
    }

    /**
     * Opens the form, checks the prefilled texts, types the new ones, and presses save, which must
     * be handled and must finish the activity.
     */
    private fun saveSubscription(id: Int?, shown: List<String>, typed: List<String>): Activity {
        val activity = start(AddSubscriptionActivity::class.java, Constants.SUBSCRIPTION_ID_KEY, id)
        // The fields are the URL input's siblings in layout order, remark then URL, as the shown
        // lists confirm.
        val fields = fields(activity.findViewById<TextInputLayout>(R.id.text_input_url).parent as ViewGroup)
        assertEquals(shown, fields.map { it.text.toString() })
        // zip stops at the shorter list, so extra texts are ignored.
        fields.zip(typed) { field, text -> field.setText(text) }
        assertTrue(activity.onOptionsItemSelected(RoboMenuItem(R.id.save_btn)) && activity.isFinishing)
        return activity
    }

    @Test
    fun addSubscription() {
        // A null id adds row 1 with createDate null and sends exactly one broadcast with this
        // action.
        saveSubscription(null, listOf("", ""), listOf("mine", "https://a"))
        assertEquals(Subscription(1, "mine", null, "https://a"), subscriptions.get(1))
        assertNull(subscriptions.get(2))
        assertEquals(listOf("subscription_data_changed"), shadowOf(app).broadcastIntents.map { it.action })
    }

    @Test
    fun editSubscription() {
        subscriptions.insert(Subscription(remark = "old", createDate = 5L, url = "https://old"))
        // The title shows the old remark, and saving keeps id 1 and createDate 5 while replacing
        // the other two fields.
        assertEquals("old", saveSubscription(1, listOf("old", "https://old"), listOf("new", "https://new")).title)
        assertEquals(Subscription(1, "new", 5L, "https://new"), subscriptions.get(1))
        assertNull(subscriptions.get(2))
    }

    @Test
    fun unknownSubscriptionIdAddsOne() {
        // An id with no row shows empty fields and saves a new row 1.
        saveSubscription(42, listOf("", ""), listOf("", "https://b"))
        assertEquals(Subscription(1, "", null, "https://b"), subscriptions.get(1))
    }

    // The mux fields' texts at the start and after each click of the mux switch.
    private fun clickMux(id: Int?, clicks: Int): List<List<String>> {
        val activity = start(AddEndpointActivity::class.java, Constants.ENDPOINT_ID_KEY, id)
        // 0..clicks gives clicks+1 snapshots, the first taken before any click.
        return (0..clicks).map {
            if (it > 0) activity.muxSwitch.performClick()
            fields(activity.findViewById(R.id.mux_views)).map { it.text.toString() }
        }
    }

    @Test
    fun muxSwitchShowsConcurrency() {
        // With no endpoint, the field is absent at first, appears empty after odd clicks and
        // disappears after even ones.
        assertEquals(listOf(listOf(), listOf(""), listOf(), listOf("")), clickMux(null, 3))
        EndpointDatabase.getInstance(app).endpointDao().insert(Endpoint(muxConcurrency = 8))
        // Row 1's muxConcurrency of 8 fills the field when it appears.
        assertEquals(listOf(listOf(), listOf("8")), clickMux(1, 1))
    }
}
