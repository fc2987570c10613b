/*
 * Runs a reply composer in a dialog with a text box, a publish button and an optional attached
 * picture. The constructors call initView, which inflates the layout, binds its views and attaches
 * the shared click listener and the text watcher. show sizes and opens the dialog, and publish
 * hands the typed text, with the picture if there is one, to the ReplyListener. The picture button
 * opens a bottom menu through DialogUtils, then FetchImageUtils loads a bitmap into pickCallback,
 * which stores it and shows the thumbnail. The host activity passes its onActivityResult calls
 * here so they reach the most recent FetchImageUtils.
 */
package com.library.widgets.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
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
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.constant.AppConstant
import com.dravenix.kotlinframe.utils.DeviceIdUtils
import com.dravenix.resource.R
import com.dravenix.resource.ext.hasCameraPermission
import com.mx.beldelix.DialogUtils
import com.mx.beldelix.FetchImageUtils

//回复界面
class ReplyView {

    private lateinit var dialog: Dialog//utils对话框

    private lateinit var publishView: View//发布视图

    private lateinit var close: View//关闭按钮

    private lateinit var title: TextView//标题

    private lateinit var publish: TextView//发布按钮

    private lateinit var input: EditText//输入框

    private lateinit var img: ImageView//图片视图

    private lateinit var imgLayout: View//图片视图

    private lateinit var imgDelete: View//删除图片按钮

    private lateinit var face: ImageView//表情按钮

    private lateinit var pic: ImageView//图片选择按钮

    private var fetchImageUtils: FetchImageUtils? = null//图片选择器

    /**
     * Attached picture, or null when none is attached; pickCallback sets it and recycle releases
     * it and sets it back to null.
     */
    private var bitmap: Bitmap? = null

    private val isClear = false

    /**
     * Loaded from R.string.comment_hint in initView and compared against the text in
     * afterTextChanged.
     */
    private var defaultHint = ""

    private var hint = ""

    /**
     * 监听输入框字符变化
     */
    private val textWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        // Runs after every edit, including the setText calls made by clear and setHint.
        override fun afterTextChanged(s: Editable) {
            val len = s.length
            // Publish is enabled only while the text is non-empty, so typing one character enables
            // it and deleting back to nothing disables it again.
            publish.isEnabled = len > 0

            //仅有默认提示加空格时  清空
            if (s.toString() == defaultHint + KEY_BLANK) {
                clear()
            }
        }
    }

    /**
     * Matches by view identity, so clicks from any view not listed here do nothing.
     */
    private val clickListener = View.OnClickListener {
        when (it) {
            publish -> onPublish()

            close -> dismiss()

            imgDelete -> hidePic()

            face -> showFaceView()
            pic -> showPicSelectView()
        }
    }

    /**
     * Matches by id because showPicSelectMenu inflates new menu views each time it opens.
     */
    private val menuListener = View.OnClickListener {
        when (it.id) {
            R.id.tv_pick_photo -> pickPhoto()

            R.id.tv_take_photo -> doTakePhoto()

            R.id.tv_cancel -> dismissMenuDialog()
        }
    }

    private val pickCallback = object : FetchImageUtils.OnPickFinishedCallback {

        // Stores the picture, shows it in the thumbnail area and closes the picker menu.
        override fun onPickSuccess(bitmap: Bitmap) {
            this@ReplyView.bitmap = bitmap
            img.setImageBitmap(this@ReplyView.bitmap)
            setImgLayoutVisible(true)
            dismissMenuDialog()
        }

        override fun onPickFailed() {
            ToastUtils.show(activity.getString(R.string.pick_photo_failed))
        }

        override fun onPickCancel() {
        }
    }

    private lateinit var activity: Activity

    private var listener: ReplyListener? = null

    companion object {

        val KEY_AT = "@"

        val KEY_BLANK = " "
    }

    /**
     * Both constructors call initView, so every view field is set before any public method can
     * run.
     */
    constructor(activity: Activity) {
        this.activity = activity
        initView()
    }

    constructor(activity: Activity, listener: ReplyListener) {
        this.activity = activity
        this.listener = listener
        initView()
    }

    /**
     * publishMsg calls only the text-only and bitmap forms.
     */
    interface ReplyListener {

        fun reply(msg: String)

        fun reply(msg: String, imgUrl: String)

        fun reply(msg: String, bitmap: Bitmap)
    }

    fun setListener(listener: ReplyListener) {
        this.listener = listener
    }

    private fun initView() {
        dialog = object : Dialog(activity, R.style.WhiteFrameWindowStyle) {
            override fun dismiss() {
                super.dismiss()
            }
        }
        publishView = View.inflate(activity, R.layout.view_publish, null)
        close = publishView.findViewById(R.id.dialog_close)

        title = publishView.findViewById(R.id.dialog_title)

        publish = publishView.findViewById(R.id.dialog_publish)

        input = publishView.findViewById(R.id.dialog_input)

        img = publishView.findViewById(R.id.dialog_img)

        imgLayout = publishView.findViewById(R.id.dialog_img_layout)

        imgDelete = publishView.findViewById(R.id.dialog_img_delete)

        face = publishView.findViewById(R.id.dialog_face)
        pic = publishView.findViewById(R.id.dialog_pic)

        close.setOnClickListener(clickListener)
        publish.setOnClickListener(clickListener)

        imgDelete.setOnClickListener(clickListener)
        face.setOnClickListener(clickListener)
        pic.setOnClickListener(clickListener)

        // Read once here; later changes made through setHint do not touch it.
        defaultHint = activity.getString(R.string.comment_hint)

        input.addTextChangedListener(textWatcher)
    }

    /**
     * An empty title is ignored and the title from the layout stays.
     */
    fun setTitle(title: String) {
        if (!TextUtils.isEmpty(title))
            this.title.text = title
    }

    fun setHint(hint: String) {
        this.hint = hint
        if (!TextUtils.isEmpty(hint)) {
            input.hint = hint
            val content = input.text.toString()
            if (!content.startsWith(hint)) {
                //如果是回复   则直接替换EditText的值
                if (hint.contains(KEY_AT)) {
                    input.setText(hint)
                    input.setSelection(input.text.length)
                } else {
                    clear()
                }
            }
        }
    }

    fun show() {
        // For example, a 1080 px screen with a 64 px dialog_double_edge gives a 1016 px wide
        // dialog whose height wraps its content.
        val displayWidth = AppConstant.screenWidth
        val dialogWidth =
            displayWidth - activity.resources.getDimensionPixelOffset(R.dimen.dialog_double_edge)
        dialog.setContentView(
            publishView,
            ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        dialog.window?.setWindowAnimations(R.style.main_menu_animstyle)
        dialog.setCanceledOnTouchOutside(false)
        // Queued before dialog.show(), so the keyboard request runs 600 ms later, once the dialog
        // is on screen.
        input.postDelayed({ DeviceIdUtils.showSoftInput(activity, input) }, 600)
        dialog.show()
    }

    /**
     * 调配表情图片这两个按钮的位置
     * @param hasFace true: 只有表情按钮 false：表情图片都有
     */
    private fun arrangeFacePic(hasFace: Boolean) {
        if (hasFace) {
            pic.visibility = View.GONE
            (face.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.RIGHT
        } else {
            pic.visibility = View.VISIBLE
            (face.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.LEFT
        }
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * Also disables publish directly, on top of what the watcher does for empty text.
     */
    fun clear() {
        input.setText("")
        publish.isEnabled = false
    }

    private fun onPublish() {
        publishMsg()
    }

    /**
     * Hides the thumbnail first, then recycles the bitmap so a later publish sends text only.
     */
    private fun hidePic() {
        setImgLayoutVisible(false)
        // 清空图片数据
        recycle()
    }

    private fun showFaceView() {
        ToastUtils.show("表情")
    }

    private fun showPicSelectView() {
        showPicSelectMenu()
    }

    //显示图片
    private fun setImgLayoutVisible(isVisible: Boolean) {
        imgLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    //回复
    private fun publishMsg() {
        val content = input.text.toString()
        // Empty text sends nothing, even when a picture is attached.
        if (TextUtils.isEmpty(content)) return

        // No listener means no call at all. With no bitmap, or a recycled one, the text-only reply
        // is sent. Otherwise the text and the bitmap are sent together.
        listener?.let {
            bitmap?.let {
                if (!it.isRecycled) {
                    listener?.reply(content, it)
                }else{
                    listener?.reply(content)
                }
            }?:listener?.reply(content)

        }
    }

    //显示图片选择弹出框
    private fun showPicSelectMenu() {
        // Inflated again on each call and shown at the bottom through the shared DialogUtils
        // instance, the same one that dismissMenuDialog closes.
        val contentView = LayoutInflater.from(activity).inflate(R.layout.menu_pick_pic, null)
        val btn_photo = contentView.findViewById<TextView>(R.id.tv_pick_photo)
        val btn_camera = contentView.findViewById<TextView>(R.id.tv_take_photo)
        val btn_cancel = contentView.findViewById<TextView>(R.id.tv_cancel)
        btn_photo.setOnClickListener(menuListener)
        btn_camera.setOnClickListener(menuListener)
        btn_cancel.setOnClickListener(menuListener)
        val dialogUtils = DialogUtils.Companion.instance

        dialogUtils.displayDialog(activity, contentView, Gravity.BOTTOM)
    }

    //图库取图
    private fun pickPhoto() {
        // Closes the menu first, then creates a new FetchImageUtils that replaces any earlier one,
        // so onActivityResult reaches only the newest.
        dismissMenuDialog()
        fetchImageUtils = FetchImageUtils(activity)
        fetchImageUtils?.doPickOriginalPhotoFromGallery(pickCallback)
    }

    //相机拍照
    private fun doTakePhoto() {
        dismissMenuDialog()
        // The camera is used only when the activity is a BaseActivity. On Android M and later,
        // hasCameraPermission(true) must also return true, or nothing happens here.
        if (activity is BaseActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.hasCameraPermission(true)) {
                    takePhoto()
                }
            } else {
                takePhoto()
            }
        }
    }

    //拍照
    private fun takePhoto() {
        // Replaces fetchImageUtils in the same way as pickPhoto, and sends results to the same
        // pickCallback.
        fetchImageUtils = FetchImageUtils(activity)
        fetchImageUtils?.doTakePhoto(pickCallback)
    }

    //关闭当前图片选择弹出框
    private fun dismissMenuDialog() {
        DialogUtils.Companion.instance.dismissDialog()
    }

    //绑定对象生命周期
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Does nothing when no picker has been opened yet.
        fetchImageUtils?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Recycles the bitmap and sets the field to null in one step, so calling it twice is harmless.
     */
    fun recycle() {
        bitmap?.let {
            it.recycle()
            bitmap = null
        }
    }
}
