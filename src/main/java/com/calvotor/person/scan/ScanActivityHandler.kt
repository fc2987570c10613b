/*
 * Splits scanning over two threads: this handler runs on the main looper and makes every camera
 * request, while a HandlerThread's handler runs the ZXing decode and posts its outcome back here.
 * After construction the reader is used only on the decode thread. The running flag is set and
 * read on the main thread, so once a code is found or quit() runs, any late result, focus or
 * failure message is dropped. Construction starts the preview and asks for the first frame
 * straight away.
 */
package com.calvotor.person.scan

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.calvotor.person.activity.ScanBaseActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.zxing.camera.CameraManager
import java.util.EnumMap
import java.util.Vector

/**
 * Drives a scan page: starts the camera preview, hands preview frames to a decoding thread one at a
 * time and keeps the camera focusing; a frame that holds a code goes to the page's handleDecode,
 * else the next frame is asked for. quit() stops the preview and the thread.
 */
class ScanActivityHandler(private val activity: ScanBaseActivity, decodeFormats: Vector<BarcodeFormat>?,
                          characterSet: String?) : Handler(Looper.getMainLooper()) {

    private val reader = MultiFormatReader()
    private val thread = HandlerThread("scan-decode")
    private val decoder: Handler
    private var running = true

    init {
        val hints = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
        // The format hint is set only for a non-empty list; with no hint, MultiFormatReader tries
        // its default formats.
        if (decodeFormats != null && decodeFormats.isNotEmpty()) hints[DecodeHintType.POSSIBLE_FORMATS] = decodeFormats
        if (characterSet != null) hints[DecodeHintType.CHARACTER_SET] = characterSet
        reader.setHints(hints)
        thread.start()
        // thread.looper can only be read once the thread has started, which is why start() comes
        // before this line.
        decoder = object : Handler(thread.looper) {
            override fun handleMessage(msg: Message) {
                // The frame's bytes arrive in obj, and its width and height in arg1 and arg2.
                if (msg.what == DECODE) decode(msg.obj as ByteArray, msg.arg1, msg.arg2)
            }
        }
        CameraManager.get().startPreview()
        restartPreviewAndDecode()
    }

    private fun decode(data: ByteArray, width: Int, height: Int) {
        var result: Result? = null
        try {
            val source = CameraManager.get().buildLuminanceSource(data, width, height)
            result = reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: ReaderException) {
            // no code in this frame
        } finally {
            // Clears the state decodeWithState keeps between calls, so each frame is decoded from
            // scratch whether or not it held a code.
            reader.reset()
        }
        // This obtainMessage belongs to the outer handler, so the result crosses back to the main
        // thread; a null result becomes DECODE_FAILED.
        obtainMessage(if (result != null) DECODE_SUCCEEDED else DECODE_FAILED, result).sendToTarget()
    }

    override fun handleMessage(msg: Message) {
        if (!running) return
        when (msg.what) {
            // Each focus callback asks for focus again, so focusing loops for as long as running
            // holds.
            AUTO_FOCUS -> CameraManager.get().requestAutoFocus(this, AUTO_FOCUS)
            DECODE_SUCCEEDED -> {
                // Nothing asks for another frame after a success, and running never turns true
                // again, so scanning again needs a new handler.
                running = false
                activity.handleDecode(msg.obj as Result)
            }
            // Only one frame is ever in flight: the next frame is asked for only after the last
            // one failed.
            DECODE_FAILED -> CameraManager.get().requestPreviewFrame(decoder, DECODE)
        }
    }

    private fun restartPreviewAndDecode() {
        CameraManager.get().requestPreviewFrame(decoder, DECODE)
        CameraManager.get().requestAutoFocus(this, AUTO_FOCUS)
        activity.drawViewfinder()
    }

    fun quit() {
        running = false
        CameraManager.get().stopPreview()
        // Ends the decode looper, which drops any decode still queued; a decode already running
        // may still post, but running is false by then.
        thread.quit()
        removeCallbacksAndMessages(null)
    }

    companion object {
        private const val DECODE = 1
        private const val DECODE_SUCCEEDED = 2
        private const val DECODE_FAILED = 3
        private const val AUTO_FOCUS = 4
    }
}
