/*
 * Builds a comment-entry dialog with a text box and an optional attached image, and hands what the
 * user writes to a PublishListener. The constructor inflates the layout and wires up one shared
 * click listener and a text watcher. show() sizes the dialog and opens it. The picture button
 * opens a bottom menu that starts a gallery pick or camera capture through FetchImageUtils; the
 * result arrives only if the host forwards onActivityResult. The returned bitmap is kept in a
 * field and previewed, and publishing picks the bitmap or text-only callback depending on whether
 * a live bitmap is held.
 */
package com.library.widgets.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.constant.AppConstant
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.utils.DeviceIdUtils
import com.dravenix.resource.R
import com.dravenix.resource.ext.hasCameraPermission
import com.mx.beldelix.DialogUtils
import com.mx.beldelix.FetchImageUtils

/**
 * 评论框
 */
class PublishView(private val activity: Activity, private var listener: PublishListener?) {
    private var dialog: Dialog? = null
    private var publishView: View? = null
    private var close: View? = null
    private var title: TextView? = null
    private var publish: TextView? = null
    private var input: EditText? = null
    private var img: ImageView? = null
    private var imgLayout: View? = null
    private var imgDelete: View? = null
    private var face: ImageView? = null
    private var pic: ImageView? = null
    private var fetchImageUtils: FetchImageUtils? = null

    /**
     * Holds the attached image between a successful pick and publishing. recycle() and hidePic()
     * reset it to null, and after that publishMsg falls back to the text-only callback.
     */
    private var bitmap: Bitmap? = null

    interface PublishListener {
        fun publish(msg: String)
        fun publish(msg: String, bitmap: Bitmap)
        fun publish(msg: String, imgUrl: String)
    }

    fun setListener(listener: PublishListener) {
        this.listener = listener
    }


    fun show() {
        // The dialog width is AppConstant.screenHeight minus the dialog_double_edge pixel offset,
        // and the height wraps its content.
        dialog?.setContentView(
            publishView,
            ViewGroup.LayoutParams((AppConstant.screenHeight - activity.resources.getDimensionPixelOffset(R.dimen.dialog_double_edge)), ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        dialog?.window?.setWindowAnimations(R.style.main_menu_animstyle)

        //点击空白区域不让dialog消失
        dialog?.setCanceledOnTouchOutside(false)
        //延时弹出键盘
        input?.postDelayed(
            {
                DeviceIdUtils.showSoftKeyboard(activity, input!!)
            }, 600
        )
        dialog?.show()
    }

    /**
     *控制面板图片视图前面
     *
     */
    private fun showPicView(shown: Boolean) {
        if (shown) {
            pic?.visibility = View.GONE
            (face?.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.RIGHT
        } else {
            pic?.visibility = View.VISIBLE
            (face?.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.LEFT
        }
    }

    val isShowing: Boolean
        get() {
            return dialog?.isShowing ?: false
        }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun clear() {
        // Clearing the text runs the text watcher, which disables the publish button again.
        input?.setText("")
    }

    /**
     * 发布
     */
    private fun onPublish() {
        publishMsg()
    }

    /**
     * 隐藏图片
     */
    private fun hidePic() {
        setImgLayoutVisible(false)
        recycle()
    }

    /**
     * 表情
     */
    private fun showFaceView() {
        ToastUtils.show("表情")
    }

    /**
     * 图片
     */
    private fun showPicSelectMenu() {
        showPicSelectView()
    }


    /**
     * GONE, not INVISIBLE, so the hidden preview takes up no space in the layout.
     */
    private fun setImgLayoutVisible(visible: Boolean) {
        imgLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 点击的监听
     */
    private val clickListener = View.OnClickListener { v ->
        if (v == close) {
            dismiss()
        } else if (v == publish) {
            onPublish()
        } else if (v == imgDelete) {
            hidePic()
        } else if (v == face) {
            showFaceView()
        } else if (v == pic) {
            showPicSelectMenu()
        }
    }

    /**
     * 输入框的监听
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Empty or null text disables publish, so an empty comment cannot be sent from the
            // button.
            if (s == null || s.toString().isEmpty()) {
                publish?.setEnabled(false)
            } else {
                publish?.setEnabled(true)
                // Editing the Editable inside afterTextChanged calls this method again, so an
                // over-long paste is trimmed one character before the cursor per call until 200
                // remain. For example, 250 characters pasted at the end go through 50 deletions.
                // The toast is requested on each one.
                if (s.toString().length > 200) {
                    //为了保持删除到【目前为止】最后一个字符的功能。
                    val selectionStart = input?.selectionStart ?: 1
                    input?.text?.delete(selectionStart - 1, selectionStart)
                    ToastUtils.show(R.string.comment_input_limit)
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    /**
     * Runs after the property initializers above it and before those below it, in declaration
     * order.
     */
    init {
        initView()
    }

    /**
     * 发布消息
     */
    private fun publishMsg() {
        val str = input?.text?.toString()
        if (TextUtils.isEmpty(str)) {
            return
        }
        if (listener != null) {
            // A bitmap that was recycled elsewhere is treated as absent, and the text-only
            // overload is used.
            if (bitmap != null && !bitmap!!.isRecycled) {
                //圖片回調
                listener?.publish(str!!, bitmap!!)
            } else {
                //消息回調

                listener?.publish(str!!)
            }

        }
    }

    /**
     * 显示选择图片的菜单
     */
    private fun showPicSelectView() {
        val contentView = LayoutInflater.from(activity).inflate(R.layout.menu_pick_pic, null)
        val pickPhoto = contentView.findViewById<TextView>(R.id.tv_pick_photo)
        val takePhoto = contentView.findViewById<TextView>(R.id.tv_take_photo)
        val cancel = contentView.findViewById<TextView>(R.id.tv_cancel)
        pickPhoto.setOnClickListener(menuListener)
        takePhoto.setOnClickListener(menuListener)
        cancel.setOnClickListener(menuListener)
        // The menu is shown through the shared DialogUtils instance, which is why
        // dismissMenuDialog() needs no reference to it.
        DialogUtils.instance.displayDialog(activity, contentView, Gravity.BOTTOM)
    }

    /**
     * 从相册中选择
     */
    private fun pickPhoto() {
        dismissMenuDialog()
        // A new FetchImageUtils is created for each pick, so onActivityResult reaches only the
        // most recently started request.
        fetchImageUtils = FetchImageUtils(activity)
        fetchImageUtils?.doPickOriginalPhotoFromGallery(pickCallback)
    }

    /**
     * 拍照
     */
    private fun takePhoto() {
        dismissMenuDialog()
        // Capturing needs a BaseActivity for the permission helper; any other activity silently
        // does nothing.
        if (activity !is BaseActivity) {
            return
        }
        //6.0以上需要权限申请
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // From API 23 on, the capture starts only if hasCameraPermission(true) returns true at
            // this moment. This method does not retry after the user grants the permission.
            if (activity.hasCameraPermission(true)) {
                doTakePhoto()
            }
        } else {
            doTakePhoto()
        }

    }

    private fun doTakePhoto() {
        fetchImageUtils = FetchImageUtils(activity)
        fetchImageUtils?.doTakePhoto(pickCallback)
    }

    /**
     * 关闭弹窗
     */
    private fun dismissMenuDialog() {
        DialogUtils.instance.dismissDialog()
    }

    /**
     * The host activity must forward its results here, or pick and capture callbacks never fire.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (fetchImageUtils != null) {
            fetchImageUtils!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 点击的监听
     */
    private val menuListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.tv_pick_photo -> pickPhoto()
            R.id.tv_take_photo -> takePhoto()
            R.id.tv_cancel -> dismissMenuDialog()
        }
    }

    /**
     * 图片回调
     */
    private val pickCallback = object : FetchImageUtils.OnPickFinishedCallback {

        override fun onPickSuccess(bitmap: Bitmap) {
            if (bitmap.isRecycled) {
                return
            }
            // The previous image is recycled before it is replaced, so only one picked bitmap is
            // held at a time.
            if (this@PublishView.bitmap != null) {
                recycle()
            }
            this@PublishView.bitmap = bitmap
            setImgLayoutVisible(true)
            // The preview is made visible before the new image is set on it, and the delete button
            // later hides it again.
            img?.setImageBitmap(bitmap)
        }

        override fun onPickFailed() {
            ToastUtils.show(activity.getString(R.string.pick_photo_failed))
        }

        override fun onPickCancel() {
            ToastUtils.show(activity.getString(R.string.cancel))
        }
    }

    fun recycle() {
        // Recycling frees the bitmap's pixel memory. The field is cleared so that publishMsg and
        // later picks do not reuse a recycled bitmap.
        bitmap?.recycle()
        bitmap = null
    }

    private fun initView() {
        // Uses the WhiteFrameWindowStyle theme; the dismiss override only delegates to Dialog.
        dialog = object : Dialog(activity, R.style.WhiteFrameWindowStyle) {
            override fun dismiss() {
                super.dismiss()
            }
        }
        //view初始化
        publishView = View.inflate(activity, R.layout.view_publish, null)
        close = publishView?.findViewById(R.id.dialog_close)
        title = publishView?.findViewById(R.id.dialog_title)
        publish = publishView?.findViewById(R.id.dialog_publish)
        input = publishView?.findViewById(R.id.dialog_input)
        img = publishView?.findViewById(R.id.dialog_img)
        imgLayout = publishView?.findViewById(R.id.dialog_img_layout)
        imgDelete = publishView?.findViewById(R.id.dialog_img_delete)
        face = publishView?.findViewById(R.id.dialog_face)
        pic = publishView?.findViewById(R.id.dialog_pic)

        close?.setOnClickListener(clickListener)
        publish?.setOnClickListener(clickListener)
        imgDelete?.setOnClickListener(clickListener)
        face?.setOnClickListener(clickListener)
        pic?.setOnClickListener(clickListener)
        input?.addTextChangedListener(textWatcher)
    }
}
