/*
 * Downloads a skin archive over HTTP in the background, unpacks it into a folder and records the
 * outcome in preferences. doInBackground calls download, which saves the response to
 * outPath/fileName and then calls unZipFolder. Both methods return one of three marker strings.
 * onPostExecute then runs on the main thread and uses that marker, together with version, to
 * update the unzip flag and the local skin version. Every extracted path passes through
 * checkInsideDir before anything is created.
 */
package com.mx.calreTor.download

import android.os.AsyncTask
import com.library.format.CloseUtils
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.mx.calreTor.utils.SkinUtils
import com.mx.sellebex.AppConstants
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

internal class SkinDownloadTask(var downloadPath: String,
                                var outPath: String,
                                var fileName: String,
                                var version: Int) : AsyncTask<Any, Any, Any>() {
    /**
     * Marker strings passed from the worker methods to onPostExecute. They are compared by value
     * there.
     */
    private val DOWNLOAD_FAIL = "download_fail"
    private val UNZIP_SUCCESS = "unzip_success"
    private val UNZIP_FAIL = "unzip_fail"

    override fun doInBackground(vararg params: Any?): Any {
        return download(downloadPath, outPath)
    }

     /**
      * A download failure leaves both preferences unchanged. Only a successful unzip stores
      * version, and an unzip failure only clears the flag.
      */
     override fun onPostExecute(result: Any?) {
         super.onPostExecute(result)
         if (result != null && result != DOWNLOAD_FAIL) {
             if (result == UNZIP_SUCCESS) {
                 PrefsManager.getInstance().putBoolean(AppConstants.skinUnzipFlagKey, true)
                 PrefsManager.getInstance().putInt(AppConstants.localSkinVersionKey, version)
             } else if (result == UNZIP_FAIL) {
                 PrefsManager.getInstance().putBoolean(AppConstants.skinUnzipFlagKey, false)
             }
         }
     }

    /**
     * Returns DOWNLOAD_FAIL for a non-200 status or any exception. Otherwise it returns whatever
     * unZipFolder returns.
     */
    private fun download(downloadPath : String, outPath: String): Any {
        var inputStream: InputStream? = null
        var accessFile: RandomAccessFile? = null
        try {
            val url = URL(downloadPath)
            val file = File(outPath)
            if (!file.exists()) {
                // A failed mkdirs is only logged. If the folder is really missing, opening the
                // file below throws, and that ends as DOWNLOAD_FAIL.
                if (!file.mkdirs()) {
                   LogManager.d("skin目录创建失败")
                }
            }
            val dirPath = outPath + File.separator
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = 5000
            // Any other code, redirects included, returns DOWNLOAD_FAIL without reading the body.
            if (connection.responseCode == 200) {
                inputStream = connection.inputStream
                accessFile = RandomAccessFile(dirPath + fileName, "rwd")
                // Truncates an earlier copy of the file, so a shorter new download leaves no old
                // trailing bytes.
                accessFile.setLength(0)
                val bytes = ByteArray(1024 * 1024)
                var length: Int = inputStream.read(bytes)
                while (length!=-1){
                    accessFile.write(bytes, 0, length)
                    length = inputStream.read(bytes)
                }
                val dirFileString = dirPath + fileName
                // Unzipping happens while the streams are still open. They are closed in the
                // finally block after this return value is computed.
                return unZipFolder(dirFileString, dirPath)
            }
            return DOWNLOAD_FAIL
        } catch (e: Exception) {
            LogManager.e("skin_download_fail" + e.toString())
            return DOWNLOAD_FAIL
        } finally {
            try {
                inputStream?.close()
                accessFile?.close()
            } catch (e: IOException) {
                LogManager.e("skin_download_fail" + e.toString())
            }
        }
    }

    /**
     * Extracts every entry of the archive under outPathString, then deletes the archive. Any
     * exception, including a path rejected by checkInsideDir, makes it return UNZIP_FAIL.
     */
    fun unZipFolder(zipFileString: String, outPathString: String): String {
        var fileOutputStream: FileOutputStream? = null
        var inipZip: ZipInputStream? = null
        try {
            inipZip = ZipInputStream(FileInputStream(zipFileString))
            var zipEntry: ZipEntry? = inipZip.nextEntry

            while (zipEntry != null) {
                val szName = zipEntry.name
                if (zipEntry.isDirectory) {
                    //获取部件的文件夹名
                    val folderName = szName.substring(0, szName.length - 1)
                    val folder = File(outPathString + File.separator + folderName)
                    // The check runs before any folder or file is created. An entry such as "../x"
                    // throws here and the whole extraction fails.
                    checkInsideDir(outPathString, folder)
                    folder.mkdirs()
                } else {
                    val file = File(outPathString + File.separator + szName)
                    checkInsideDir(outPathString, file)
                    // An archive need not list the folders of its files, so the parent is made here.
                    file.parentFile.mkdirs()
                    file.createNewFile()
                    // 获取文件的输出流
                    fileOutputStream = FileOutputStream(file)
                    // 读取（字节）字节到缓冲区
                    val bytes = ByteArray(1024)
                    // Reads only the current entry's bytes and returns -1 at that entry's end, not
                    // the archive's end.
                    var len = inipZip.read(bytes)
                    // 从缓冲区（0）位置写入（字节）字节
                    while (len != -1) {
                        fileOutputStream.write(bytes, 0, len)
                        fileOutputStream.flush()
                        len = inipZip.read(bytes)
                    }
                    fileOutputStream.close()
                    // Clearing the reference after closing keeps the finally block from closing
                    // this stream again. It still lets finally close a stream left open by a
                    // mid-entry exception.
                    fileOutputStream = null
                }
                zipEntry = inipZip.nextEntry
            }
            // The archive is removed only after all entries were written.
            val zipFile = File(zipFileString)
            if (zipFile.exists()) {
                zipFile.delete()
            }

            return UNZIP_SUCCESS
        } catch (e: Exception) {
            e.printStackTrace()
            // Deletes the file at the path that SkinUtils.getSkinDownloadFilepath() returns, if it
            // exists.
            val skinFile = File(SkinUtils.getSkinDownloadFilepath())
            if (skinFile.exists()) {
                skinFile.delete()
            }
        } finally {
            CloseUtils.close(fileOutputStream)
            CloseUtils.close(inipZip)
        }
        return UNZIP_FAIL

    }

    /**
     * Throws IOException unless target resolves to base or lies beneath it. Canonical paths
     * resolve ".." and links first. The added separator keeps "/data/skin2" from passing for base
     * "/data/skin".
     */
    private fun checkInsideDir(outPathString: String, target: File) {
        val basePath = File(outPathString).canonicalPath
        val targetPath = target.canonicalPath
        if (targetPath != basePath && !targetPath.startsWith(basePath + File.separator)) {
            throw IOException("zip entry is outside of the target dir: " + target.path)
        }
    }
}
