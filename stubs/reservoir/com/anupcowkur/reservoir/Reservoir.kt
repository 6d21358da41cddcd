// Stand-in for com.anupcowkur:reservoir (not served by Maven Central): a JSON disk cache with the members the app calls.
package com.anupcowkur.reservoir

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/** Stores each value as Gson JSON in its own file under the app's cache directory. */
object Reservoir {
    private var directory: File? = null
    private var gson: Gson = Gson()

    @JvmStatic
    @Synchronized
    @Throws(IOException::class)
    fun init(context: Context, gson: Gson) {
        // This cache has no size limit and never evicts entries, unlike the library, whose init
        // also takes a maximum cache size in bytes and drops entries beyond it.
        val dir = File(context.cacheDir, "reservoir")
        if (!dir.isDirectory && !dir.mkdirs()) throw IOException("Cannot create cache directory $dir")
        this.directory = dir
        this.gson = gson
    }

    private fun fileFor(key: String): File {
        val dir = directory ?: throw IOException("Reservoir is not initialised")
        val digest = MessageDigest.getInstance("SHA-1").digest(key.toByteArray(Charsets.UTF_8))
        return File(dir, digest.joinToString("") { "%02x".format(it) })
    }

    @JvmStatic
    @Synchronized
    @Throws(IOException::class)
    fun contains(key: String): Boolean = fileFor(key).isFile

    @JvmStatic
    @Synchronized
    @Throws(IOException::class)
    fun put(key: String, value: Any) {
        val file = fileFor(key)
        val temp = File(file.path + ".tmp")
        temp.writeText(gson.toJson(value), Charsets.UTF_8)
        if (!temp.renameTo(file)) throw IOException("Cannot write cache entry $key")
    }

    @JvmStatic
    @Synchronized
    @Throws(IOException::class)
    fun <T> getSync(key: String, type: Class<T>): T {
        val file = fileFor(key)
        if (!file.isFile) throw IOException("No cache entry for $key")
        return gson.fromJson(file.readText(Charsets.UTF_8), type) ?: throw IOException("Empty cache entry for $key")
    }
}
