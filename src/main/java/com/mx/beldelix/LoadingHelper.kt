/*
 * Holds at most one loading dialog, in the private dialog field. Each show hides any held dialog
 * and then builds a new spinner dialog, and every hide alias dismisses it and clears the field.
 * State layouts are plain views toggled between VISIBLE and GONE, and the id overloads look the
 * view up in the given Activity. A retry layout hides itself on tap before calling its listener,
 * so the caller must show it again if the retry fails. ViewStateController forwards to these same
 * methods and shares the one dialog.
 */
package com.mx.beldelix

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The loading dialog (one at a time) and the state layouts of a page: empty, load failed and
 * network error. A state layout is shown or hidden; the failed and network-error layouts retry
 * through the listener they are given. The screens call these under many names.
 */
object LoadingHelper {
    /**
     * The dialog currently held. It is null after hide, so a later show builds a fresh dialog
     * rather than reusing a dismissed one.
     */
    private var dialog: Dialog? = null

    val instance get() = this

    fun show(context: Context?, cancelable: Boolean = true, message: String? = null) {
        val activity = context as? Activity
        // A null context, or an Activity that is already finishing, shows nothing. A context that
        // is not an Activity passes this check.
        if (context == null || activity?.isFinishing == true) return
        // If the held dialog reports showing and its context equals the given one, the call keeps
        // that dialog and returns, so this call's message and cancelable flag are ignored.
        if (dialog?.isShowing == true && dialog?.context == context) return
        // Dismisses any other held dialog first, which keeps the rule of one dialog at a time.
        hide()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(context))
            // A null or empty message leaves only the spinner. The text is white because the
            // window background below is made transparent.
            if (!message.isNullOrEmpty()) addView(TextView(context).apply { text = message; setTextColor(Color.WHITE) })
        }
        dialog = Dialog(context).apply {
            // The title feature must be requested before setContentView, because Android rejects
            // window feature requests once content has been added.
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
            setContentView(content)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(cancelable)
            // By default a touch outside does not dismiss the dialog. Only the three-flag overload
            // below changes this, after the dialog is shown.
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /** The third flag asks for a dialog that the user cannot dismiss by touching outside it. */
    fun show(context: Context?, cancelable: Boolean, stayOnTouchOutside: Boolean) {
        show(context, cancelable)
        // Example: show(ctx, true, false) shows the dialog and then sets canceled-on-touch-outside
        // to true. With true as the third flag it stays false. This also applies to a dialog kept
        // by the early return in show.
        dialog?.setCanceledOnTouchOutside(!stayOnTouchOutside)
    }

    fun showLoading(context: Context?, cancelable: Boolean = true, message: String? = null) = show(context, cancelable, message)
    fun showLoading(context: Context?, cancelable: Boolean, stayOnTouchOutside: Boolean) = show(context, cancelable, stayOnTouchOutside)
    fun showLoading(context: Context?, message: String?) = show(context, true, message)
    fun showLoadingDialog(context: Context?) = show(context)

    fun hide() {
        try {
            dialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            // the window of a finished activity is already gone
        }
        // The field is cleared even when dismiss threw, so the helper never holds on to a broken
        // dialog.
        dialog = null
    }

    fun hideLoading() = hide()
    fun dismissLoading() = hide()
    fun dismiss() = hide()
    fun dismissLoadingDialog() = hide()
    fun hideall() = hide()
    fun hideAll() = hide()
    fun hiden() = hide()

    /** Shows or hides a state layout. */
    fun setVisible(view: View?, visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden layout takes no space. A null view is ignored.
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Looks the id up among the Activity's views. A non-Activity context, or an id not on screen,
     * gives null, and then nothing happens.
     */
    fun setVisible(context: Context?, id: Int, visible: Boolean) = setVisible(find(context, id), visible)

    /** Shows a state layout whose tap runs the retry listener. */
    fun setRetry(view: View?, listener: View.OnClickListener?) {
        view ?: return
        view.visibility = View.VISIBLE
        // Each call replaces the view's previous click listener, so only the last listener given
        // runs.
        view.setOnClickListener { v ->
            v.visibility = View.GONE
            // The view is already hidden when the listener runs. A null listener leaves a tap that
            // only hides the layout.
            listener?.onClick(v)
        }
    }

    fun setRetry(context: Context?, id: Int, listener: View.OnClickListener?) = setRetry(find(context, id), listener)

    /** Shows the empty layout with a message in its first text view. */
    fun showEmptyView(view: View?, message: String?, visible: Boolean = true) {
        setVisible(view, visible)
        // The text is set only when the layout is shown and a message is given. Hiding the layout,
        // or passing a null message, leaves the earlier text in place.
        if (visible && message != null) firstText(view)?.text = message
    }

    private fun find(context: Context?, id: Int): View? = (context as? Activity)?.findViewById(id)

    /**
     * Searches depth-first in child order, starting with the view itself. Any TextView subclass,
     * such as a Button, counts. A view with no TextView gives null, so no text is set.
     */
    private fun firstText(view: View?): TextView? {
        if (view is TextView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) firstText(view.getChildAt(i))?.let { return it }
        return null
    }

    fun showEmpty(view: View?, visible: Boolean) = setVisible(view, visible)
    fun showEmpty(context: Context?, id: Int, visible: Boolean) = setVisible(context, id, visible)
    /**
     * A two-argument call with a Boolean resolves to this overload rather than the message one, so
     * it only toggles visibility and leaves the text untouched.
     */
    fun showEmptyView(view: View?, visible: Boolean) = setVisible(view, visible)
    fun showEmptyLayout(context: Context?, id: Int, visible: Boolean) = setVisible(context, id, visible)
    fun showLayout(context: Context?, id: Int, visible: Boolean) = setVisible(context, id, visible)
    fun showNoDataLayout(context: Context?, id: Int, visible: Boolean) = setVisible(context, id, visible)
    fun showDataEmpty(context: Context?, id: Int, visible: Boolean) = setVisible(context, id, visible)
    fun showDataEmptyView(view: View?, visible: Boolean) = setVisible(view, visible)
    fun setDataEmptyVisible(view: View?, visible: Boolean) = setVisible(view, visible)
    fun setEmpty(view: View?, visible: Boolean) = setVisible(view, visible)
    fun setEmptyView(view: View?, visible: Boolean) = setVisible(view, visible)
    fun setViewVisible(view: View?, visible: Boolean) = setVisible(view, visible)
    fun setLayoutVisibility(view: View?, visible: Boolean) = setVisible(view, visible)
    fun setLayoutVisibility(context: Context?, id: Int, visible: Boolean) = setVisible(context, id, visible)
    /**
     * The flag alone decides: true shows the layout and false hides it.
     */
    fun dismissDataEmptyLayout(view: View?, visible: Boolean) = setVisible(view, visible)

    /**
     * Every net-error, failed and retry alias from here on shows the layout and sets its retry tap
     * through setRetry. None of them hides it; that happens only on tap or through setVisible.
     */
    fun showNetError(view: View?, netRefresh: View.OnClickListener?) = setRetry(view, netRefresh)
    fun showNetError(context: Context?, id: Int, netRefresh: View.OnClickListener?) = setRetry(context, id, netRefresh)
    fun showFailed(view: View?, failedRefresh: View.OnClickListener?) = setRetry(view, failedRefresh)
    fun showFailed(context: Context?, id: Int, failedRefresh: View.OnClickListener?) = setRetry(context, id, failedRefresh)
    fun showNetErrorRetry(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
    fun showNetErrorView(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
    fun showNetErrorLayout(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
    fun showNetErrorLayout(context: Context?, id: Int, listener: View.OnClickListener?) = setRetry(context, id, listener)
    fun showNetworkError(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
    fun showError(context: Context?, id: Int, listener: View.OnClickListener?) = setRetry(context, id, listener)
    fun showErrorLayout(context: Context?, id: Int, listener: View.OnClickListener?) = setRetry(context, id, listener)
    fun showErrorRetry(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
    fun showFail(context: Context?, id: Int, listener: View.OnClickListener?) = setRetry(context, id, listener)
    fun showFailLayout(context: Context?, id: Int, listener: View.OnClickListener?) = setRetry(context, id, listener)
    fun showFailedLayout(context: Context?, id: Int, listener: View.OnClickListener?) = setRetry(context, id, listener)
    fun showLoadFailed(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
    fun showLoadFailed(context: Context?, id: Int, listener: View.OnClickListener?) = setRetry(context, id, listener)
    fun showLoadFailedLayout(context: Context?, id: Int, listener: View.OnClickListener?) = setRetry(context, id, listener)
    fun showLoadFailLayout(context: Context?, id: Int, listener: View.OnClickListener?) = setRetry(context, id, listener)
    fun showLoadFailedView(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
    fun showLoadingFailed(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
    fun showLoadingFailedView(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
    fun showLoadingFailedLayout(context: Context?, id: Int, listener: View.OnClickListener?) = setRetry(context, id, listener)
    fun showDataFail(context: Context?, id: Int, listener: View.OnClickListener?) = setRetry(context, id, listener)
    fun showDataFailed(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
    fun showLoadDataFail(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
    fun showExceptionClick(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
    fun setExceptionClickListener(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
    fun setFailedRetryListener(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
    fun setLoadFailedClick(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
    fun setNetErrorClick(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
    fun setRetryListener(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
    fun setRetryView(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)

    /** The same helpers as the loading dialog and state layouts of a single screen. */
    object ViewStateController {
        // Shows the dialog with no message, through the default overload.
        fun show(context: Context?, cancelable: Boolean) = LoadingHelper.show(context, cancelable)
        // Unlike LoadingHelper.show, the defaults here let a touch outside cancel the dialog. For
        // example, showLoading(ctx) becomes show(ctx, true, false), which sets
        // canceled-on-touch-outside to true.
        fun showLoading(context: Context?, cancelable: Boolean = true, stayOnTouchOutside: Boolean = false) =
                LoadingHelper.show(context, cancelable, stayOnTouchOutside)
        fun dismissLoading() = hide()
        fun hide() = LoadingHelper.hide()
        fun setStateView(context: Context?, id: Int, visible: Boolean) = setVisible(context, id, visible)
        fun showEmptyView(view: View?, visible: Boolean) = setVisible(view, visible)
        fun setFailRetry(context: Context?, id: Int, listener: View.OnClickListener?) = setRetry(context, id, listener)
        fun setNetErrorRetry(context: Context?, id: Int, listener: View.OnClickListener?) = setRetry(context, id, listener)
        fun showFailedView(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
        fun showNetErrorView(view: View?, listener: View.OnClickListener?) = setRetry(view, listener)
    }
}
