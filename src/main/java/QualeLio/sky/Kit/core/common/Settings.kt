/*
 * Reads and resets the app's private preference file, named by R.string.config_preference, so an
 * activity can pick its theme and the defaults can be restored.
 */
package QualeLio.sky.Kit.core.common

import QualeLio.sky.Kit.core.R

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

/**
 * Both helpers below go through this one file, so the "dark_theme" key they read and clear is the
 * same store.
 */
private fun settings(activity: Activity): SharedPreferences =
    activity.getSharedPreferences(activity.getString(R.string.config_preference), Context.MODE_PRIVATE)

// The dark app theme when the settings ask for it, else the light one.
fun applyTheme(activity: Activity) {
    val dark = settings(activity).getBoolean("dark_theme", false)
    activity.setTheme(if (dark) R.style.AppTheme_Dark else R.style.AppTheme)
}

// Replaces everything in the settings file with the defaults of R.xml.preferences.
fun resetDefaultSettings(activity: Activity?) {
    if (activity == null) return
    // commit writes synchronously, so the file is empty before setDefaultValues runs; its final
    // true re-reads the defaults even if they were applied before.
    settings(activity).edit().clear().commit()
    PreferenceManager.setDefaultValues(
        activity, activity.getString(R.string.config_preference), Context.MODE_PRIVATE, R.xml.preferences, true
    )
}
