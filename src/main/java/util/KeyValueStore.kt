package util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * The app's settings and cached config, kept in one SharedPreferences file. Objects are stored as
 * Gson JSON under their key.
 */
object KeyValueStore {
    private lateinit var prefs: SharedPreferences
    private val gson = Gson()

    fun init(context: Context) {
        prefs = context.getSharedPreferences("key_value_store", Context.MODE_PRIVATE)
    }

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    /** "" when the key is absent. */
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getInt(key: String, default: Int = 0): Int = prefs.getInt(key, default)

    fun putObject(key: String, value: Any) = putString(key, gson.toJson(value))

    /** null when the key is absent. */
    fun <T> getObject(key: String, type: Class<T>): T? =
        getString(key).takeIf { it.isNotEmpty() }?.let { gson.fromJson(it, type) }
}
