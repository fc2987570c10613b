/*
 * Buffers statistics entries in memory and appends them to a text file in batches, so a later
 * caller can read back or wipe everything saved so far. All state lives in the companion object
 * and is shared process-wide. write() prefixes each entry with "=" and flushes the whole buffer
 * once it holds more than BUILDERMAX entries. read() returns only what has already been flushed,
 * with the leading separator removed, and clear() truncates the file without touching the pending
 * buffer. Every operation resolves its path through the file getter, which also creates the
 * directory when it is missing.
 */
package com.mx.talrabex

import android.content.Context
import android.os.Environment
import com.library.format.CloseUtils
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.manager.LogManager
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

/**
 * Stat  缓存管理
 */
class StatCacheManager private constructor() {
    companion object {
        /**
         * Uses the application context rather than an Activity, so this static reference does not
         * hold a screen alive; it is needed only as the internal-storage fallback.
         */
        private var context: Context = FrameApplication.instance.applicationContext
        val CACHE_DIR_NAME = "MxStatCache"
        protected val BUILDERMAX = 20
        /**
         * Counts the entries currently held in stringBuilder and is reset only after a successful
         * flush.
         */
        var builderLength = 0
        val instance: StatCacheManager by lazy { SingletonHolder.instance }
        var hasRead = false
        private val stringBuilder = StringBuilder()

        /**
         * 打开写入流并写入数据
         */
        fun write(content: String) {
            // The "=" goes before each entry, so writes of "a" then "b" buffer "=a=b"; read()
            // later drops the first "=".
            stringBuilder.append("=").append(content)
            builderLength++
            if (builderLength > BUILDERMAX) {
                var fileWriter: FileWriter? = null
                try {
                    fileWriter = FileWriter(file, true)
                    val content = stringBuilder.toString()
                    fileWriter.write(content)
                    // The counter and buffer are reset only after the write succeeds, so after an
                    // IOException the entries stay buffered and are retried on the next write().
                    builderLength = 0
                    stringBuilder.delete(0, stringBuilder.length)
                } catch (e: IOException) {
                    LogManager.error(e.toString())
                } finally {
                    CloseUtils.close(fileWriter)
                }
            }
        }

        /**
         * 清空缓存文件数据
         */
        fun clear() {
            var fileWriter: FileWriter? = null
            try {
                // Opening with append=false truncates the file; entries still waiting in
                // stringBuilder are kept and reach the file at the next flush.
                fileWriter = FileWriter(file, false)
                fileWriter.write("")
                fileWriter.close()
            } catch (e: IOException) {
                LogManager.error(e.toString())
            } finally {
                CloseUtils.close(fileWriter)
            }
        }

        /**
         * 打开读取流并读取数据
         */
        fun read(): String {
            val sb = StringBuffer()
            var reader: BufferedReader? = null
            var fileReader: FileReader? = null
            try {
                fileReader = FileReader(file)
                reader = BufferedReader(fileReader)
                var temp = reader.readLine()
                // Reading stops at the first empty line as well as at end of file, and lines are
                // joined with no separator, so the result is one "=a=b…" string.
                while (!temp.isNullOrEmpty()) {
                    sb.append(temp)
                    temp = reader.readLine()
                }
            } catch (e: IOException) {
                LogManager.error(e.toString())
            } finally {
                CloseUtils.close(reader)
                CloseUtils.close(fileReader)
            }
            //这里处理掉第一个 =，因为在拼接的时候，增长一个=
            return if (sb.toString().length > 0) {
                sb.toString().substring(1)
            } else {
                ""
            }
        }

        /**
         * 缓存文件路径，目录不存在时先创建
         */
        val file: String
            get() {
                // The location is chosen on every access, so a change in mount state between calls
                // can move reads and writes to a different file.
                val savePath = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    Environment.getExternalStorageDirectory()
                } else {
                    context.filesDir
                }
                val saveDir = File(savePath.toString() + File.separator + CACHE_DIR_NAME)
                if (!saveDir.exists()) {
                    // mkdir() creates only the last directory level, and its result is not
                    // checked; a failure shows up later as an IOException in the FileWriter or
                    // FileReader.
                    saveDir.mkdir()
                }
                val saveFilePath = File(saveDir.toString() + File.separator + CACHE_DIR_NAME + ".txt")
                return saveFilePath.toString()
            }
    }

    /**
     * The holder object creates the instance on first access, and the lazy delegate on instance
     * defers even that until it is first read.
     */
    private object SingletonHolder {
        val instance = StatCacheManager()
    }

}
