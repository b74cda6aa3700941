/*
 * Hosts the settings screen by applying the theme, inflating the layout and placing a new
 * SettingsFragment into the content_settings container.
 */
package QualeLio.sky.Kit.core.ui.settings

import QualeLio.sky.Kit.core.R
import QualeLio.sky.Kit.core.common.applyTheme

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called before setContentView so whatever applyTheme sets is in place when the layout is
        // inflated.
        applyTheme(this)

        setContentView(R.layout.activity_settings)

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.content_settings, SettingsFragment())
            .commit()
    }

}
