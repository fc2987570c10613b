package com.calvotor.person.presenter

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Base64
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.calvotor.person.fragment.PersonalMainFragment
import okhttp3.Call
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * The avatar's way from a picked or cropped picture to the server: the file path of a picture
 * URI, the cropped picture read back, written to the temporary file and uploaded. Results go to
 * the personal info page's handler as its UPLOAD_HEAD_PORTRAIT messages.
 */
object GetImagePath {

    /** The file path of a picture URI: a file URI, a media document or a media store entry. */
    fun getPath(context: Context, uri: Uri): String? {
        if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            return when (uri.authority) {
                "com.android.providers.media.documents" -> {
                    val parts = docId.split(":")
                    queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", arrayOf(parts.last()))
                }
                "com.android.providers.downloads.documents" -> docId.toLongOrNull()?.let { id -> queryData(context,
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id), null, null) }
                else -> null
            }
        }
        return queryData(context, uri, null, null)
    }

    private fun queryData(context: Context, uri: Uri, selection: String?, args: Array<String>?): String? {
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), selection, args, null)?.use {
            if (it.moveToFirst()) {
                return it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            }
        }
        return null
    }

    /** The cropped picture in the temporary file, re-encoded as JPEG at that quality; null if none. */
    fun getBitmap(quality: Int): Bitmap? {
        val cropped = BitmapFactory.decodeFile(PersonalMainFragment.CAMEAR_TEMP_NAME) ?: return null
        val out = ByteArrayOutputStream()
        cropped.compress(Bitmap.CompressFormat.JPEG, quality, out)
        val bytes = out.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /** Writes the picture to the temporary file and asks the handler to upload it. */
    fun settingUploadImage(bitmap: Bitmap?, handler: Handler) {
        if (bitmap == null) {
            handler.sendEmptyMessage(PersonalMainFragment.UPLOAD_HEAD_PORTRAIT_FAIL)
            return
        }
        val file = File(PersonalMainFragment.CAMEAR_TEMP_NAME)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        handler.sendEmptyMessage(PersonalMainFragment.UPLOAD_HEAD_PORTRAIT)
    }

    /**
     * Sends the picture at that path, Base64 encoded, as the avatar. The handler gets the new
     * avatar's URL, empty when the server refused it, or UPLOAD_HEAD_PORTRAIT_FAIL without answer.
     */
    fun uploadImage(path: String, url: String, handler: Handler) {
        val params = HashMap<String, String>()
        params["avatar"] = Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)
        OKHttpManager.postWithParams(handler, url, params, object : Callback<String>() {
            override fun onResponse(response: String?, id: Int) {
                val answer = JSONObject(response ?: "{}")
                val avatarUrl = if (answer.optInt("bizCode", -1) == 0) answer.optString("avatarUrl") else ""
                handler.sendMessage(handler.obtainMessage(PersonalMainFragment.UPLOAD_HEAD_PORTRAIT_SUCESS_OR_FAIL, avatarUrl))
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                handler.sendEmptyMessage(PersonalMainFragment.UPLOAD_HEAD_PORTRAIT_FAIL)
            }

            override fun onNetError(e: Exception?, id: Int) {
                handler.sendEmptyMessage(PersonalMainFragment.UPLOAD_HEAD_PORTRAIT_FAIL)
            }
        })
    }
}
