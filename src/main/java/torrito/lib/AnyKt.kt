/*
 * Adds logging and JSON helpers to every type. i, e and d log a message, or the receiver's
 * toString, to Log under the receiver's simple class name by default. toJson and toEntity convert
 * through Gson. On null input or a failed conversion, toJson returns an empty string and toEntity
 * returns null.
 */
package torrito.lib

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun Any.i(tag: String = this::class.java.simpleName, message: String) {
    Log.i(tag, message)
}

fun Any.e(tag: String = this::class.java.simpleName, message: String) {
    Log.e(tag, message)
}

fun Any.d(tag: String = this::class.java.simpleName, message: String) {
    Log.d(tag, message)
}

fun Any.i(tag: String = this::class.java.simpleName) = i(tag, this.toString())
fun Any.e(tag: String = this::class.java.simpleName) = e(tag, this.toString())
fun Any.d(tag: String = this::class.java.simpleName) = d(tag, this.toString())

fun Any?.toJson(): String {
    if (this == null) return ""
    var result = ""
    val gson = Gson()
    try {
        result = gson.toJson(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

inline fun <reified T> String?.toEntity(clazz: Class<T>): T? {
    if (this == null) return null
    var result: T? = null
    val gson = Gson()
    try {
        // The target type comes from the reified T through an anonymous TypeToken, so a generic
        // target such as a list keeps its element type.
        result = gson.fromJson(this, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
    }
    return result
}
