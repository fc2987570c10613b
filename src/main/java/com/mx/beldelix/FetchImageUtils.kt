/*
 * Launches camera, gallery and crop activities for result and turns what comes back into a Bitmap
 * delivered through OnPickFinishedCallback. A caller starts with doTakePhoto,
 * doPickPhotoFromGallery or doPickOriginalPhotoFromGallery, which store the callback and crop size
 * in fields, then must forward its activity results to onActivityResult or onActivityOriginResult.
 * A camera shot is written to a timestamped file under DCIM/Camera, kept in currentPhotoFile until
 * the result arrives, then sent to the crop activity under the pick request code, so the cropped
 * result re-enters the pick branch. Picked content without an inline bitmap is decoded downsampled
 * from its uri, and onActivityResult also rotates it by its EXIF orientation.
 */
package com.mx.beldelix

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Every request is started and read through this activity; when it is null the start methods do
 * nothing and the pick branches return without calling the callback.
 */
class FetchImageUtils constructor(private val activity: Activity?) {

    /**
     * Replaced by each start call, so only the most recent request is reported; results arriving
     * before any start call are dropped by the null-safe calls.
     */
    private var callback: OnPickFinishedCallback? = null
    /**
     * Set by doTakePhoto and read when the camera result arrives, so the two must happen on the
     * same instance.
     */
    private var currentPhotoFile: File? = null
    /**
     * Used as the crop aspect and also as the requested output pixel size;
     * doPickOriginalPhotoFromGallery leaves them as the previous call set them.
     */
    private var aspectX = DEFAULT_IMAGE_SIZE
    private var aspectY = DEFAULT_IMAGE_SIZE


    /**
     * Success carries the bitmap, failure means no data or an undecodable image, cancel means the
     * launched activity returned RESULT_CANCELED.
     */
    interface OnPickFinishedCallback {

        fun onPickSuccess(bitmap: Bitmap)

        fun onPickFailed()

        fun onPickCancel()
    }

    /**
     * Same dispatch as onActivityResult, except that the picked uri is used as given and the
     * bitmap is not rotated by EXIF orientation; any result code other than RESULT_CANCELED is
     * treated as success.
     */
    fun onActivityOriginResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_PICK_PHOTO) {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback?.onPickCancel()
                return
            }

            if (data == null) {
                callback?.onPickFailed()
                return
            }

            // A crop activity started with return-data true puts its bitmap under "data"; when
            // present it is delivered as is, without downsampling.
            val extras = data.getParcelableExtra<Bitmap>("data")
            if (extras == null) {
                if (activity == null) {
                    return
                }
                val uri = data.data
                // in this case we don't need rotate...
                var pictureBitmap = decodeSampledBitmap(uri)

                if (pictureBitmap == null) {
                    callback?.onPickFailed()
                } else {
                    callback?.onPickSuccess(pictureBitmap)
                }
            } else {
                val photo = extras
                callback?.onPickSuccess(photo)
            }
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback?.onPickCancel()
            } else {
                // The captured file is not decoded here; the crop result comes back with
                // REQUEST_PICK_PHOTO and is handled by the branch above.
                cropPhoto(currentPhotoFile)
            }

        }
    }

    /**
     * Request codes other than the two used here are ignored, so the host can forward every result
     * to this method.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_PICK_PHOTO) {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback?.onPickCancel()
                return
            }

            if (data == null) {
                callback?.onPickFailed()
                return
            }

            val extras = data.getParcelableExtra<Bitmap>("data")
            if (extras == null) {
                if (activity == null) {
                    return
                }
                // getUri turns a file uri into a MediaStore uri so readPictureDegree can look up
                // DATA; rotaingImageView passes a null decode through, so it still reaches
                // onPickFailed.
                val uri = getUri(data)
                var pictureBitmap = rotaingImageView(readPictureDegree(uri), decodeSampledBitmap(uri))

                if (pictureBitmap == null) {
                    callback?.onPickFailed()
                } else {
                    callback?.onPickSuccess(pictureBitmap)
                }
            } else {
                val photo = extras
                callback?.onPickSuccess(photo)
            }
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback?.onPickCancel()
            } else {
                cropPhoto(currentPhotoFile)
            }

        }
    }

    /**
     * Returns intent.data unchanged unless it is a file uri with an image MIME type, in which case
     * MediaStore is searched for a row whose DATA equals the decoded path, so %20 matches a space.
     * Intent data is assigned to a non-null local, so the intent must carry data.
     */
    fun getUri(intent: Intent): Uri {
        var result: Uri;
        result = intent.data;

        val type = intent.type
        if (result.scheme == "file" && type != null && type.contains("image/")) {
            // map a file:// image uri to its MediaStore content uri
            val path = result.encodedPath
            if (path != null) {
                val pathUri = Uri.decode(path)
                val cr = activity!!.contentResolver
                val buf = StringBuffer()
                buf.append("(").append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?").append(")")
                val images = cr
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                arrayOf(MediaStore.Images.ImageColumns._ID),
                                buf.toString(), arrayOf(pathUri), null)!!
                images.moveToFirst()
                // With several matching rows the last _ID wins; 0 means nothing matched and the
                // file uri is kept.
                var index = 0
                while (!images.isAfterLast) {
                    index = images.getInt(images.getColumnIndex(MediaStore.Images.ImageColumns._ID))
                    images.moveToNext()
                }
                images.close()
                if (index != 0) {
                    result = Uri.parse("content://media/external/images/media/" + index)
                }
            }
        }

        return result;
    }

    /**
     * Two passes: the first reads only the dimensions, the second decodes pixels with a sample
     * size derived from them; the stream is reopened because the first pass consumes it. Returns
     * null for a null uri, a missing file, out of memory or an undecodable stream.
     */
    private fun decodeSampledBitmap(uri: Uri?): Bitmap? {
        if (uri == null) {
            return null
        }
        var bitmap: Bitmap? = null
        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            bitmap = activity?.contentResolver?.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, options)
            }

            options.inJustDecodeBounds = false
            // Integer division by 320: a 1000x800 image gives 3 and 2, so inSampleSize is 3, which
            // the decoder may round down to 2; an image under 320 on both sides gives 0, treated
            // as 1.
            val scaleW = (options.outWidth.toFloat() / DEFAULT_IMAGE_SIZE).toInt()
            val scaleH = (options.outHeight.toFloat() / DEFAULT_IMAGE_SIZE).toInt()
            options.inSampleSize = Math.max(scaleW, scaleH)
            bitmap = activity?.contentResolver?.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, options)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }

        return bitmap
    }

    /**
     * Scans the camera file into the media store, then launches the crop on it; from N on it is
     * passed as an inserted MediaStore uri because sending a file uri there throws
     * FileUriExposedException for apps targeting N. Any exception reports onPickFailed.
     */
    private fun cropPhoto(photoFile: File?) {
        try {
            MediaScannerConnection
                    .scanFile(activity, arrayOf(photoFile?.absolutePath), arrayOf(""), null)
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val imageUri = insertImageUri(photoFile)
                activity?.startActivityForResult(buildCropIntent(imageUri), REQUEST_PICK_PHOTO)
            } else {
                activity?.startActivityForResult(buildCropIntent(Uri.fromFile(photoFile)), REQUEST_PICK_PHOTO)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onPickFailed()
        }

    }

    /**
     * The "data" extra read by the result handlers comes from return-data true; with the defaults
     * the crop is asked for a 320 by 320 result.
     */
    private fun buildCropIntent(uri: Uri?): Intent {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", aspectX)
        intent.putExtra("aspectY", aspectY)
        intent.putExtra("outputX", aspectX)
        intent.putExtra("outputY", aspectY)
        intent.putExtra("return-data", true)
        return intent
    }

    /**
     * Creates DCIM/Camera if needed and starts the camera with a timestamped output file; only
     * ActivityNotFoundException is caught, so other failures reach the caller.
     */
    @JvmOverloads
    fun doTakePhoto(callback: OnPickFinishedCallback?, aspectX: Int = DEFAULT_IMAGE_SIZE, aspectY: Int = DEFAULT_IMAGE_SIZE) {
        this.callback = callback
        this.aspectX = aspectX
        this.aspectY = aspectY
        try {
            PHOTO_DIR.mkdirs()
            currentPhotoFile = File(PHOTO_DIR, createPhotoFileName())
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                activity?.startActivityForResult(buildTakePhotoIntentWithUri(currentPhotoFile!!), REQUEST_TAKE_PHOTO)
            } else {
                activity?.startActivityForResult(buildTakePhotoIntent(currentPhotoFile!!), REQUEST_TAKE_PHOTO)
            }

        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            callback?.onPickFailed()
        }

    }

    /**
     * Inserts a MediaStore row whose DATA is the file path and hands the camera that content uri
     * as EXTRA_OUTPUT instead of a file uri.
     */
    private fun buildTakePhotoIntentWithUri(file: File): Intent {
        val value = ContentValues(1)
        value.put(MediaStore.Images.ImageColumns.DATA, file.absolutePath);
        val uri = activity?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        return intent
    }

    /**
     * A null activity or a failed insert yields null.
     */
    private fun insertImageUri(file: File?): Uri? {
        val value = ContentValues(1)
        value.put(MediaStore.Images.ImageColumns.DATA, file?.absolutePath);
        return activity?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value)
    }

    fun doPickOriginalPhotoFromGallery(callback: OnPickFinishedCallback?) {
        this.callback = callback
        try {
            activity?.startActivityForResult(buildPickOriginalIntent(), REQUEST_PICK_PHOTO)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            callback?.onPickFailed()
        }

    }

    /**
     * If the picker ignores the crop extras, the handlers fall back to decoding the returned uri.
     */
    @JvmOverloads
    fun doPickPhotoFromGallery(callback: OnPickFinishedCallback?, aspectX: Int = DEFAULT_IMAGE_SIZE, aspectY: Int = DEFAULT_IMAGE_SIZE) {
        this.callback = callback
        this.aspectX = aspectX
        this.aspectY = aspectY
        try {
            activity?.startActivityForResult(buildPickCropIntent(), REQUEST_PICK_PHOTO)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            callback?.onPickFailed()
        }

    }

    private fun buildPickCropIntent(): Intent {
        val intent: Intent = Intent(Intent.ACTION_GET_CONTENT, null)
        intent.type = "image/*"
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", aspectX)
        intent.putExtra("aspectY", aspectY)
        intent.putExtra("outputX", aspectX)
        intent.putExtra("outputY", aspectY)
        intent.putExtra("return-data", true)
        return intent
    }

    private fun buildPickOriginalIntent(): Intent {
        val intent: Intent = Intent(Intent.ACTION_GET_CONTENT, null)
        intent.type = "image/*"

        return intent
    }

    private fun createPhotoFileName(): String {
        val date = Date(System.currentTimeMillis())
        // Second resolution, so two photos started within the same second get the same name.
        val photoFormat = SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault())
        return photoFormat.format(date) + ".jpg"
    }

    private fun buildTakePhotoIntent(photoFile: File): Intent {
        val intent: Intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE, null)
        val uri = Uri.fromFile(photoFile)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        return intent
    }

    /**
     * Reads the file path from the DATA column, falling back to the uri's own path when the query
     * returns no cursor, then reads its EXIF orientation. Only the three plain rotations map to
     * degrees; mirrored orientations, an empty path or an IOException give 0. A null activity
     * throws.
     */
    fun readPictureDegree(originalUri: Uri): Int {
        var degree = 0
        var exif: ExifInterface? = null

        /**
         * 如果按照路径读图片的话，上传的图片可能是90度翻转了的，这里获取图片的方向旋转
         */
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = activity!!.contentResolver.query(originalUri, projection, null, null, null)
        val filePath: String?
        if (cursor == null) {
            filePath = originalUri.path
        } else {
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            filePath = if (cursor.moveToFirst()) cursor.getString(columnIndex) else null
            cursor.close()
        }
        try {
            if (TextUtils.isEmpty(filePath)) return 0
            exif = ExifInterface(filePath)
            val orientation = exif!!.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return degree
    }

    companion object {

        /**
         * The crop step reuses REQUEST_PICK_PHOTO, so both pick and crop results share one branch.
         */
        private val REQUEST_PICK_PHOTO = 3021
        private val REQUEST_TAKE_PHOTO = 3023


        /**
         * Default crop aspect and output size, and the divisor for decode downsampling.
         */
        private val DEFAULT_IMAGE_SIZE = 320
        private val PHOTO_DIR = File(Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera")


        /**
         * Rotates clockwise by angle with filtering; createBitmap recomputes bounds, so width and
         * height swap for 90 and 270.
         */
        fun rotaingImageView(angle: Int, bitmap: Bitmap?): Bitmap? {

            if (bitmap == null) {
                return null
            }

            val matrix = Matrix()
            matrix.postRotate(angle.toFloat())

            val resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

            return resizedBitmap
        }
    }

}
