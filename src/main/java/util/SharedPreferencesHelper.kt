/*
 * Wraps one private SharedPreferences file named by the caller; writes are applied asynchronously,
 * and reads fall back to the given default.
 */
package util

import android.content.Context
import android.content.SharedPreferences

/** A named SharedPreferences file read and written as strings. */
class SharedPreferencesHelper(context: Context, name: String) {
    private val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getString(key: String, default: String): String = prefs.getString(key, default) ?: default
}
