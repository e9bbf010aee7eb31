package com.solvidex.utils

import android.util.Log
import com.solvidex.base.MyApplication
import org.json.JSONArray

/**
 * Reads files bundled in the app's assets.
 */
object FileUtils {

    // 读取 assets 中的 json 数组文件，读取或解析失败返回 null
    fun readArrayFromAsset(fileName: String): JSONArray? {
        return try {
            // use closes the reader even when readText throws; text that isn't a JSON array also
            // lands in the catch and gives null.
            JSONArray(MyApplication.getContext().assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() })
        } catch (e: Exception) {
            Log.e("FileUtils", "readArrayFromAsset $fileName: $e")
            null
        }
    }
}
