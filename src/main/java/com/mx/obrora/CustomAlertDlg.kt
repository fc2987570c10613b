/*
 * Shows a dialog built from one shared layout, where a type code fixed at construction decides
 * whether the image, title bar, split lines and ok/cancel buttons are shown. Each setter stores
 * its value in a field and also writes it to the matching view. The view lookups are null-checked,
 * so setters can be called before the dialog is created. Once onCreate inflates the layout and
 * applies the type's visibility rules, setupConfig re-applies every stored value to the new views.
 */
package com.mx.obrora

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.support.annotation.ColorInt
import android.support.annotation.StringRes
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.dravenix.resource.R

class CustomAlertDlg(context: Context, type: Int) : Dialog(context, R.style.common_dialog) {
    /**
     * Holds the type code passed to the constructor, which onCreate matches against the companion
     * constants; a value that matches none of them leaves the layout's own default visibility
     * untouched.
     */
    private var dlgType = 1

    init {
        dlgType = type
    }

    private var title: String? = null
    private var content: String? = null
    private var okText: String? = null
    private var cancelText: String? = null
    private var okListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null

    /**
     * For resource ids and okColor, -1 means unset, and the matching setters return early when
     * they receive it.
     */
    @StringRes
    private var contentResId = -1

    @StringRes
    private var okTextResId = -1

    @StringRes
    private var cancelTextResId = -1

    @ColorInt
    private var okColor = -1

    /**
     * Unlike okColor, this has no sentinel: null means unset, so any Int, including -1, can be
     * stored as a cancel color.
     */
    private var cancelColor: Int? = null

    private var bitmap: Bitmap? = null

    /**
     * These codes are read only by the when block in onCreate, and each one selects which views
     * that block hides or shows.
     */
    companion object {
        /**
         * 图片和确定按钮组合
         */
        val TYPE_OK_IMG = 1
        /**
         * 图片和取消按钮组合
         */
        val TYPE_CANCEL_IMG = 2
        /**
         * 图片，确定、取消按钮组合
         */
        val TYPE_OK_CANCEL_IMG = 3
        /**
         * 只有图片，没有按钮
         */
        val TYPE_NONE_IMG = 4
        /**
         * 只有确定按钮
         */
        val TYPE_OK = 5
        /**
         * 只有取消按钮
         */
        val TYPE_CANCEL = 6
        /**
         * 确定和取消按钮组合
         */
        val TYPE_OK_CANCEL = 7
        /**
         * 没有图片，没有按钮
         */
        val TYPE_NONE = 8
        /**
         * 标题，确定、取消按钮组合
         */
        val TYPE_OK_CANCEL_TITLE = 9
        /**
         * 标题和确定按钮组合
         */
        val TYPE_OK_TITLE = 10
        /**
         * 标题和确定按钮组合，内容左对齐
         */
        val TYPE_OK_TITLE_L = 11
        /**
         * 标题，确定、取消按钮组合，内容左对齐
         */
        val TYPE_OK_CANCEL_TITLE_L = 12
        /**
         * 只有确定按钮，内容左对齐
         */
        val TYPE_OK_L = 13
    }

    /**
     * setContentView must run before any lookup, and the type rules must run before setupConfig.
     * Stored values can override the type: a non-empty title makes the title bar visible, and a
     * usable bitmap makes the image visible. For example, TYPE_OK with a title set still ends up
     * showing the title bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common)

        when (dlgType) {
            TYPE_OK_IMG -> {
                findViewById<ImageView>(R.id.dlg_img)?.visibility = View.VISIBLE
                findViewById<View>(R.id.down_splite_line)?.visibility = View.GONE
                findViewById<TextView>(R.id.cancel_btn)?.visibility = View.GONE
            }
            TYPE_CANCEL_IMG -> {
                findViewById<ImageView>(R.id.dlg_img)?.visibility = View.VISIBLE
                findViewById<View>(R.id.down_splite_line)?.visibility = View.GONE
                findViewById<TextView>(R.id.ok_btn)?.visibility = View.GONE
            }
            TYPE_OK_CANCEL_IMG -> {
                findViewById<ImageView>(R.id.dlg_img)?.visibility = View.VISIBLE
            }
            TYPE_NONE_IMG -> {
                findViewById<ImageView>(R.id.dlg_img)?.visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.up_splite_line)?.visibility = View.GONE
                findViewById<View>(R.id.down_splite_line)?.visibility = View.GONE
                findViewById<TextView>(R.id.ok_btn)?.visibility = View.GONE
                findViewById<TextView>(R.id.cancel_btn)?.visibility = View.GONE
            }
            TYPE_OK -> {
                findViewById<TextView>(R.id.cancel_btn)?.visibility = View.GONE
                findViewById<View>(R.id.down_splite_line)?.visibility = View.GONE
            }
            TYPE_OK_L -> {
                findViewById<TextView>(R.id.cancel_btn)?.visibility = View.GONE
                findViewById<View>(R.id.down_splite_line)?.visibility = View.GONE
                findViewById<TextView>(R.id.dlg_content)?.gravity = Gravity.LEFT
            }
            TYPE_CANCEL -> {
                findViewById<View>(R.id.down_splite_line)?.visibility = View.GONE
                findViewById<TextView>(R.id.ok_btn)?.visibility = View.GONE
            }
            // Empty on purpose: the layout's defaults already show both buttons and both split
            // lines.
            TYPE_OK_CANCEL -> {

            }
            TYPE_NONE -> {
                findViewById<FrameLayout>(R.id.up_splite_line)?.visibility = View.GONE
                findViewById<View>(R.id.down_splite_line)?.visibility = View.GONE
                findViewById<TextView>(R.id.ok_btn)?.visibility = View.GONE
                findViewById<TextView>(R.id.cancel_btn)?.visibility = View.GONE
            }
            TYPE_OK_CANCEL_TITLE -> {
                findViewById<FrameLayout>(R.id.dlg_title_layout)?.visibility = View.VISIBLE
            }
            TYPE_OK_CANCEL_TITLE_L -> {
                findViewById<FrameLayout>(R.id.dlg_title_layout)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.dlg_content)?.gravity = Gravity.LEFT
            }
            TYPE_OK_TITLE -> {//type = 10
                findViewById<FrameLayout>(R.id.dlg_title_layout)?.visibility = View.VISIBLE
                findViewById<View>(R.id.down_splite_line)?.visibility = View.GONE
                findViewById<TextView>(R.id.cancel_btn)?.visibility = View.GONE
            }
            TYPE_OK_TITLE_L -> {//type = 11
                findViewById<FrameLayout>(R.id.dlg_title_layout)?.visibility = View.VISIBLE
                findViewById<View>(R.id.down_splite_line)?.visibility = View.GONE
                findViewById<TextView>(R.id.cancel_btn)?.visibility = View.GONE
                findViewById<TextView>(R.id.dlg_content)?.gravity = Gravity.LEFT
            }
        }

        // Copies the values that setters stored before creation into the views that now exist.
        setupConfig()
    }

    /**
     * The label setters turn a null into a default label, so after this runs both buttons always
     * have text. The cancel color is applied only if one was set; the ok color is skipped inside
     * its setter when it is still -1.
     */
    private fun setupConfig() {
        setCancelListener(cancelListener)
        setOkListener(okListener)
        setDlgTitle(title)
        setDlgContent(content)
        setOkText(okText)
        setCancelText(cancelText)
        setOkBtnColor(okColor)
        cancelColor?.let { setCancelTextColor(it) }
        setDialogImage(bitmap)
    }

    fun setDialogImage(bitmap: Bitmap?) {
        // A null or recycled bitmap is ignored and the previously stored bitmap is kept; there is
        // no way to clear the image through this method.
        if (bitmap == null || bitmap.isRecycled) return
        this.bitmap = bitmap
        findViewById<ImageView>(R.id.dlg_img)?.setImageBitmap(bitmap)
        findViewById<ImageView>(R.id.dlg_img)?.visibility = View.VISIBLE
    }

    fun setDlgTitle(title: String?) {
        // A null or empty title is ignored, so a title that has already been shown cannot be
        // removed by passing an empty one.
        if (TextUtils.isEmpty(title)) return
        this.title = title
        findViewById<FrameLayout>(R.id.dlg_title_layout)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.dlg_title)?.text = title
    }

    fun setDlgContent(content: String?) {
        // Empty content is skipped, so the text the layout already holds stays in place.
        if (TextUtils.isEmpty(content)) return
        this.content = content
        findViewById<TextView>(R.id.dlg_content)?.text = content
    }

    /**
     * Resolves the resource id into a string right away, so content always holds the text that is
     * displayed.
     */
    fun setDlgContent(@StringRes resId: Int) {
        if (resId == -1) return
        this.contentResId = resId
        this.content = context.getString(resId)
        findViewById<TextView>(R.id.dlg_content)?.text = content
    }

    fun setOkText(okText: String?) {
        // Only null is replaced by the default label; an empty string is stored as it is and shows
        // a blank button.
        this.okText = if (okText == null) "确定" else okText
        findViewById<TextView>(R.id.ok_btn)?.text = this.okText
    }

    /**
     * This Int overload is selected when a resource id is passed, whereas the String overload
     * above handles literal text.
     */
    fun setOkText(@StringRes resId: Int) {
        if (resId == -1) return
        this.okTextResId = resId
        this.okText = context.getString(resId)
        if (okText == null) okText = "确定"
        findViewById<TextView>(R.id.ok_btn)?.text = okText
    }

    fun setCancelText(cancelText: String?) {
        this.cancelText = if (cancelText == null) "取消" else cancelText
        findViewById<TextView>(R.id.cancel_btn)?.text = this.cancelText
    }

    fun setCancelText(@StringRes resId: Int) {
        if (resId == -1) return
        this.cancelTextResId = resId
        this.cancelText = context.getString(resId)
        if (cancelText == null) cancelText = "取消"
        findViewById<TextView>(R.id.cancel_btn)?.text = cancelText
    }

    /**
     * Sets both labels in one call, applying the same null-to-default rule as the single-label
     * setters.
     */
    fun setLabels(okText: String?, cancelText: String?) {
        this.okText = if (okText == null) "确定" else okText
        this.cancelText = if (cancelText == null) "取消" else cancelText
        findViewById<TextView>(R.id.ok_btn)?.text = this.okText
        findViewById<TextView>(R.id.cancel_btn)?.text = this.cancelText
    }

    fun setOkListener(okListener: View.OnClickListener?) {
        // A null listener is ignored, so passing null never removes a click handler that was set
        // earlier.
        if (okListener == null) return
        this.okListener = okListener
        findViewById<TextView>(R.id.ok_btn)?.setOnClickListener(okListener)
    }

    fun setCancelListener(cancelListener: View.OnClickListener?) {
        if (cancelListener == null) return
        this.cancelListener = cancelListener
        findViewById<TextView>(R.id.cancel_btn)?.setOnClickListener(cancelListener)
    }

    /**
     * -1 is treated as unset, so passing it leaves the current ok button color unchanged.
     */
    fun setOkBtnColor(@ColorInt color: Int) {
        if (color == -1) return
        this.okColor = color
        findViewById<TextView>(R.id.ok_btn)?.setTextColor(color)
    }

    /**
     * Any value is accepted and stored, which makes a color set here survive into setupConfig's
     * replay.
     */
    fun setCancelTextColor(@ColorInt color: Int) {
        this.cancelColor = color
        findViewById<TextView>(R.id.cancel_btn)?.setTextColor(color)
    }
}
