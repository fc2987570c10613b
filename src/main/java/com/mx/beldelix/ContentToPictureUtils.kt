/*
 * Turns on-screen content into bitmaps, decorates them, saves them to shared storage and shares
 * them. The capture methods draw a ScrollView, or a WebView's recorded picture, onto a fresh
 * canvas. The ScrollView captures cap their height at two screen heights. The decoration methods
 * allocate a taller bitmap and stack drawables above or below the capture. saveBitmapToCamera
 * writes a result under DCIM_CAMERA_PATH and then asks the media scanner to index it. The
 * companion functions keep no state between calls; each builds and returns a new bitmap or reports
 * success.
 */
package com.mx.beldelix

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.webkit.WebView
import android.widget.ScrollView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.dravenix.resource.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 类相关描述：内容转图片工具
 */
class ContentToPictureUtils private constructor() {

    /**
     * Any attempt to construct the class throws, including through the private constructor, so the
     * companion functions are reached without an instance.
     */
    init {
        throw IllegalAccessError("Utility class")
    }

    /**
     * 单独分享数据(文字或者图片)
     *
     * @param context
     * @param activityTitle 标题
     * @param msgTitle 消息标题
     * @param msgText 消息内容
     * @param imgPath 图片路径，不分享图片则传空
     */
    fun shareMsg(context: Context, activityTitle: String, msgTitle: String, msgText: String, imgPath: String) {
        // If imgPath is empty, the intent is plain text. If it names an existing regular file, it
        // is shared as an image stream. If it is non-empty but missing, neither a type nor a
        // stream is set.
        val intent = Intent(Intent.ACTION_SEND)
        if (TextUtils.isEmpty(imgPath)) {
            intent.type = "text/plain" // 纯文本
        } else {
            val f = File(imgPath)
            if (f.exists() && f.isFile) {
                intent.type = "image/jpg"
                val u = Uri.fromFile(f)
                intent.putExtra(Intent.EXTRA_STREAM, u)
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle)
        intent.putExtra(Intent.EXTRA_TEXT, msgText)
        // This flag is required when the context is not an Activity, because Android refuses to
        // start an activity from such a context without a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(Intent.createChooser(intent, activityTitle))
    }

    companion object {
        /**
         * The trailing slash matters because file names are concatenated directly onto this path
         * when saving and when building the scan Uri.
         */
        val DCIM_CAMERA_PATH =
            Environment.getExternalStorageDirectory().toString() + "/filmapp/Screenshots/"

        //由webview获取长图
        private fun captureWebView(webView: WebView): Bitmap {
            // The bitmap is sized to the whole recorded content rather than the visible viewport,
            // so long pages give tall images. At 4 bytes per pixel, 1080x5000 needs about 21.6 MB.
            val picture = webView.capturePicture()
            val bitmap = Bitmap.createBitmap(
                picture.width, picture.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            picture.draw(canvas)
            return bitmap
        }

        /**
         * 保存Bitmap到相册
         *
         * @param bm       图片
         * @param name     图片名称
         */
        fun saveBitmapToCamera(context: Context, bm: Bitmap, name: String?): Boolean {
            // When name is null or empty, it becomes a 14-digit timestamp plus ".jpg", so two
            // saves in the same second share one file.
            var name = name
            var fOut: FileOutputStream? = null
            try {
                if (null == name || name.isEmpty()) {
                    val timeStamp = SimpleDateFormat("yyyyMMddHHmmss").format(
                        Date(
                            System
                                .currentTimeMillis()
                        )
                    )
                    name = "$timeStamp.jpg"
                }
                val path = File(DCIM_CAMERA_PATH)
                if (!path.exists()) {
                    path.mkdirs()
                }
                val file = File(DCIM_CAMERA_PATH + name)
                // An existing file of that name is overwritten, because FileOutputStream truncates
                // it when opened.
                if (!file.exists()) {
                    file.createNewFile()
                }
                fOut = FileOutputStream(file)
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bm.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                fOut.flush()
                fOut.close()
            } catch (e: FileNotFoundException) {
                LogManager.e(e.toString())
                return false
            } catch (e: IOException) {
                LogManager.e(e.toString())
                e.printStackTrace()
                return false
            } finally {
                // This runs when an exception skipped the close above; closing an already-closed
                // stream does nothing.
                try {
                    fOut?.close()
                } catch (e: IOException) {
                    LogManager.e(e.toString())
                }
            }

            // This is reached only after a successful write, so galleries are told about a file
            // that exists.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(File(DCIM_CAMERA_PATH + name))
            context.sendBroadcast(intent)
            return true
        }

        /**
         * 给bitmap添加页眉和页脚
         */
        fun createHeaderAndFooter(context: Context, bmp: Bitmap): Bitmap {
            // Each band is the drawable's height plus 20, with the drawable drawn 10px into it.
            // For example, with bmp 1080x2000 and a 100px drawable, the bands are 120, the canvas
            // is 2240 tall, bmp starts at y=121 and the footer at y=2130.
            val header = BitmapFactory.decodeResource(context.resources, R.drawable.ic_loading)
            val footer = BitmapFactory.decodeResource(context.resources, R.drawable.ic_loading)
            val width = bmp.width
            //添加20px的间隙
            val headerHeight = header.height + 20
            val footHeight = footer.height + 20
            val newBitmapHeight = headerHeight + bmp.height + footHeight
            // Nothing fills the background, so the gaps keep the new bitmap's initial pixels, and
            // any transparency in the drawables is lost in RGB_565.
            val newBitmap = Bitmap.createBitmap(width, newBitmapHeight, Bitmap.Config.RGB_565)
            val canvas = Canvas(newBitmap)
            val paint = Paint()
            paint.isAntiAlias = true
            paint.color = 0xFFFFFFFF.toInt()
            // This centers the drawable horizontally; a drawable wider than bmp gets a negative x
            // and is clipped on both sides.
            canvas.drawBitmap(
                header, (width - header.width).toFloat() / 2,
                10f, paint
            )
            canvas.drawBitmap(
                bmp, 0f, headerHeight.toFloat() + 1, paint
            )
            canvas.drawBitmap(
                footer,
                (width - footer.width).toFloat() / 2,
                bmp.height + headerHeight.toFloat() + 10,
                paint
            )
            return newBitmap
        }

        /**
         * 添加页脚
         */
        fun createFooter(context: Context, bmp: Bitmap): Bitmap {
            val footer = BitmapFactory.decodeResource(context.resources, R.drawable.ic_loading)
            val width = bmp.width
            //添加20px的间隙
            val footHeight = footer.height + 20
            // With bmp 2000 tall and a 100px footer, the canvas is 2120 tall and the footer sits
            // at y=2010, leaving 10px below it.
            val newBitmapHeight = bmp.height + footHeight
            val newBitmap = Bitmap.createBitmap(width, newBitmapHeight, Bitmap.Config.RGB_565)
            val canvas = Canvas(newBitmap)
            val paint = Paint()
            paint.isAntiAlias = true
            paint.color = 0xFFFFFFFF.toInt()

            canvas.drawBitmap(bmp, 0f, 0f, paint)
            canvas.drawBitmap(
                footer,
                (width - footer.width).toFloat() / 2,
                bmp.height.toFloat() + 10,
                paint
            )
            return newBitmap
        }

        /**
         * 创建Bitmap
         *
         * @param scrollView 需要保存的View
         * @return bitmap 生成的Bitmap
         */
        fun getBitmapByView(context: BaseActivity, scrollView: ScrollView): Bitmap {
            // Child heights are summed and clamped to twice the screen height. With a 1920 screen
            // and children of 1500 and 3000, the total runs 1500, then 4500, and is clamped to
            // 3840.
            var h = 0
            // 高度最多为两屏
            val maxHeight = ScreenUtils.getScreenHeight(context) * 2
            // With no children, h stays 0, and createBitmap throws IllegalArgumentException for a
            // zero height.
            val childCount = scrollView.childCount - 1
            if (childCount >= 0) {
                for (i in 0..childCount) {
                    h += scrollView.getChildAt(i).height
                    if (h >= maxHeight)
                        h = maxHeight
                    // Children are painted white so the opaque RGB_565 capture gets a solid
                    // background; the colour change stays on the views after the call.
                    scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffffff"))
                }
            }
            val bitmap = Bitmap.createBitmap(scrollView.width, h,
                Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            canvas.save()
            scrollView.draw(canvas)
            canvas.restore()

            return bitmap
        }

        /**
         * 根据view生成复合样式的图片
         *
         * @param context
         * @param scrollView
         * @param backgroundBitmap
         */
        fun getBitmapByViewWithBlurBackground(context: BaseActivity, scrollView: ScrollView, backgroundBitmap: Bitmap?): Bitmap {
            // The height rule matches getBitmapByView, but child backgrounds are left untouched
            // and ARGB_8888 keeps transparency, so the background shows through the capture.
            var h = 0
            // 高度最多为两屏
            val maxHeight = ScreenUtils.getScreenHeight(context) * 2
            val childCount = scrollView.childCount - 1
            if (childCount >= 0) {
                for (i in 0..childCount) {
                    h += scrollView.getChildAt(i).height
                    if (h >= maxHeight)
                        h = maxHeight
                }
            }
            val bitmap = Bitmap.createBitmap(scrollView.width, h,
                Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.save()
            scrollView.draw(canvas)
            canvas.restore()

            val bgOffset = context.resources.getDimension(R.dimen.offset_180px).toInt()

            // The background is stretched to screen width by h plus bgOffset, ignoring its aspect
            // ratio.
            val blurBitmap = Bitmap.createBitmap(ScreenUtils.getScreenWidth(context), h + bgOffset, Bitmap.Config.RGB_565)
            val blurCanvas = Canvas(blurBitmap)
            blurCanvas.drawBitmap(Bitmap.createScaledBitmap(backgroundBitmap, ScreenUtils.getScreenWidth(context), h + bgOffset, false), 0f, 0f, null)
            // The capture is centered horizontally as if it were offset_530px wide, and sits half
            // of offset_180px down, splitting the extra height evenly. With a 1080 screen and
            // dimensions of 530 and 180, it lands at (275, 90), leaving 90px above and below.
            blurCanvas.drawBitmap(bitmap, (ScreenUtils.getScreenWidth(context) - context.resources.getDimension(R.dimen.offset_530px)) / 2, context.resources.getDimension(R.dimen.offset_180px)/2, null)

            return blurBitmap
        }

        // 去掉截图顶部状态栏的区域，并回收原图
        fun getScreenShotBitmapWithoutStatusBar(context: Context, sourceBitmap: Bitmap?): Bitmap? {
            if (sourceBitmap != null) {
                // The Int from c.a is used as the number of rows to drop from the top. Drawing the
                // source at y=-statusBar moves row statusBar to row 0. The source is recycled
                // afterwards, so callers must not touch it again.
                val statusBar = com.cyning.statusbarcompat.c.a(context)
                val newBitmap = Bitmap.createBitmap(sourceBitmap
                        .width, sourceBitmap.height - statusBar,
                    Bitmap.Config.RGB_565)
                val canvas = Canvas(newBitmap)
                val paint = Paint()
                paint.isAntiAlias = true
                paint.color = 0xFFFFFFFF.toInt()
                canvas.drawBitmap(sourceBitmap, 0f,
                    (-statusBar).toFloat(), paint)
                if (!sourceBitmap.isRecycled) {
                    sourceBitmap.recycle()
                }
                return newBitmap
            } else {
                return null
            }
        }
    }
}
