/*
 * Shows the preference list from R.xml.preferences, stored in a private shared-preferences file
 * named by R.string.config_preference, and wires a reset entry that restores defaults and then
 * rebuilds the list.
 */
package QualeLio.sky.Kit.core.ui.settings

import QualeLio.sky.Kit.core.R
import QualeLio.sky.Kit.core.common.resetDefaultSettings

import android.content.Context
import android.os.Bundle

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

class SettingsFragment : PreferenceFragmentCompat() {

    private fun initPreferences(rootKey: String?) {
        preferenceManager.apply {
            // The name and mode must be set before setPreferencesFromResource so the inflated
            // preferences read and write this file instead of the default one.
            sharedPreferencesName = getString(R.string.config_preference)
            sharedPreferencesMode = Context.MODE_PRIVATE
        }
        setPreferencesFromResource(R.xml.preferences, rootKey)

        findPreference<Preference>("reset_settings")?.setOnPreferenceClickListener {
            resetDefaultSettings(activity)
            // Re-inflating with the same rootKey redraws the same subtree, so the shown values
            // match the reset file.
            this.initPreferences(rootKey)
            true
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        initPreferences(rootKey)
    }

}
