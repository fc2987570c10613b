/*
 * Wraps an already inflated title-bar layout: it looks up its child views once from the root,
 * shows or hides them by the title type, and turns their clicks into ActionType callbacks on the
 * optional listener. After construction, callers change text, colors, alpha and visibility through
 * setters that return the same instance, so calls can be chained. The text setters go through
 * setTextContent, which turns null or empty input into empty text. Alias methods and properties
 * forward to the same setters, so either name has the same effect.
 */
package com.mx.obrora

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravenix.resource.R
import com.library.widgets.TextViewAwesome
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.statistic.StatisticManager

/**
 * The root must hold every id looked up in init, and the casts need each view to have the stated
 * class, or construction fails; type only picks which parts start visible.
 */
class TitleOfNormalView(context: BaseActivity, root: View, type: BaseTitleView.TitleType, private val listener: BaseTitleView.ITitleViewActionListener?) : BaseTitleView(), View.OnClickListener {
    private val leftTitleView: View
    private val backgroundView: View
    private val backView: TextViewAwesome
    private val titleView: TextView

    /**
     * Declared nullable and public, but init assigns it from a non-null cast, so after
     * construction it holds the center title view.
     */
    val centerTextView: TextView?
    private val filterView: RelativeLayout
    private val filterContentView: TextView
    private val otherTextView: TextViewAwesome
    private val otherImageView: ImageView

    private val dividerView: View

    init {
        leftTitleView = root.findViewById(R.id.left_title_view)
        backgroundView = root.findViewById(R.id.background)
        backView = root.findViewById<View>(R.id.back) as TextViewAwesome
        titleView = root.findViewById<View>(R.id.title) as TextView

        centerTextView = root.findViewById<View>(R.id.center_title) as TextView
        filterView = root.findViewById<View>(R.id.filter_view) as RelativeLayout
        filterContentView = root.findViewById<View>(R.id.filter_content) as TextView
        otherTextView = root.findViewById<View>(R.id.tv_other) as TextViewAwesome
        otherImageView = root.findViewById<View>(R.id.iv_other) as ImageView
        dividerView = root.findViewById(R.id.divide)
        // Show or hide the parts of the title bar according to its type
        when (type) {
            // Each branch changes only the views it names, and the other views keep the visibility
            // set in the layout; for example, TITLE_TEXT hides the back and filter views and
            // leaves the title as it is. Types with no branch fall into the empty else and change
            // nothing.
            BaseTitleView.TitleType.TITLE_BACK_TEXT -> filterView.visibility = View.GONE
            BaseTitleView.TitleType.TITLE_TEXT -> {
                backView.visibility = View.GONE
                filterView.visibility = View.GONE
            }
            BaseTitleView.TitleType.TITLE_BACK_TEXT_FILTER -> filterView.visibility = View.VISIBLE
            BaseTitleView.TitleType.TITLE_CENTER_TEXT -> {
                filterView.visibility = View.GONE
                leftTitleView.visibility = View.GONE
                centerTextView.visibility = View.VISIBLE
            }
            BaseTitleView.TitleType.TITLE_BACK_TEXT_OTHER -> {
                filterView.visibility = View.GONE
                otherTextView.visibility = View.VISIBLE
            }
            BaseTitleView.TitleType.TITLE_BACK_TEXT_OTHER_IV -> {
                filterView.visibility = View.GONE
                otherImageView.visibility = View.VISIBLE
            }
            else -> {
            }
        }
        // Listeners are set whatever the type, but views hidden with GONE above take no clicks
        // until they are shown again.
        backView.setOnClickListener(this)
        centerTextView.setOnClickListener(this)
        filterView.setOnClickListener(this)
        otherTextView.setOnClickListener(this)
        otherImageView.setOnClickListener(this)
    }


    /**
     * Maps the clicked view's id to an ActionType. If the listener is null, the click does nothing
     * at all, and the back-click statistic is not recorded either.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (listener == null)
            return
        if (id == R.id.back) {
            // The statistic is recorded before the listener runs, so it is counted even if the
            // action closes the screen.
            StatisticManager.getInstance().onBackClick()
            listener.onAction(ActionType.TYPE_BACK)
        } else if (id == R.id.center_title) {
            listener.onAction(ActionType.TYPE_CENTER)
        } else if (id == R.id.filter_view) {
            listener.onAction(ActionType.TYPE_FILTER)
        } else if (id == R.id.tv_other || id == R.id.iv_other) {
            listener.onAction(ActionType.TYPE_OTHER)
        }
    }

    fun setLeftIconFont(content: String): TitleOfNormalView {
        if (null != backView) {
            setTextContent(backView, content)
        }
        return this
    }

    fun setTitleContent(content: String?): TitleOfNormalView {
        if (null != titleView) {
            setTextContent(titleView, content)
        }
        return this
    }


    fun setTitleContentColor(color: Int): TitleOfNormalView {
        if (null != titleView) {
            titleView.setTextColor(color)
        }
        return this
    }

    /**
     * The getter returns the right-hand text as it is shown now. The setter stores null or empty
     * input as empty text. The JvmName renames keep these accessors from clashing with same-named
     * methods such as setOtherContent.
     */
    var otherContent: String
        @JvmName("readOtherContent") get() {
            if (null != otherTextView) {
                return otherTextView.text.toString()
            }
            return ""
        }
        @JvmName("writeOtherContent") set(content) {
            if (null != otherTextView) {
                setTextContent(otherTextView, content)
            }
        }

    fun setCenterTitle(content: String): TitleOfNormalView {
        if (null != centerTextView) {
            centerTextView.visibility = View.VISIBLE
            setTextContent(centerTextView, content)
        }
        return this
    }

    fun setFilterContent(content: String): TitleOfNormalView {
        if (null != filterContentView) {
            setTextContent(filterContentView, content)
        }
        return this
    }

    fun setOtherColor(color: Int): TitleOfNormalView {
        if (null != otherTextView) {
            otherTextView.setTextColor(color)
        }
        return this
    }

    fun setOtherIv(rId: Int): TitleOfNormalView {
        if (null != otherImageView) {
            otherImageView.setImageResource(rId)
        }
        return this
    }

    fun setFilterContentColor(res: Int): TitleOfNormalView {
        if (null != filterContentView) {
            filterContentView.setTextColor(res)
        }
        return this
    }

    /**
     * Writes empty text for null or empty content, so a view never keeps its old text when an
     * empty value is set. It returns this only to fit the chaining style.
     */
    private fun setTextContent(view: TextView, content: String?): TitleOfNormalView {
        if (!TextUtils.isEmpty(content)) {
            view.text = content
        } else {
            view.text = ""
        }
        return this
    }

    /**
     * Does nothing below Honeycomb. Otherwise it clamps the value to 0..1 before setting it, so
     * 1.5 becomes 1f and -0.2 becomes 0f. The clamp is skipped only when the value already equals
     * the current alpha.
     */
    fun setBackgroundAlpha(alpha: Float): TitleOfNormalView {
        var alpha = alpha
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return this
        }
        if (null != backgroundView) {
            if (backgroundView.alpha != alpha) {
                if (alpha < 0)
                    alpha = 0f
                if (alpha > 1)
                    alpha = 1f
            }
            backgroundView.alpha = alpha
        }
        return this
    }

    /**
     * Clamps like setBackgroundAlpha, but only while the title has text. An alpha set before
     * setTitleContent is dropped, so set the text first.
     */
    fun setTitleTextAlpha(alpha: Float): TitleOfNormalView {
        var alpha = alpha
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return this
        }
        if (null != titleView && !TextUtils.isEmpty(titleView.text.toString())) {
            if (alpha > 1) {
                alpha = 1.0f
            } else if (alpha < 0) {
                alpha = 0f
            }
            titleView.alpha = alpha
        }
        return this
    }

    /**
     * Changes only the filter's text view, not the filterView container, so the container can
     * still be clicked; use setFilterClickable to stop that.
     */
    fun setFilterVisibity(visibility: Int): TitleOfNormalView {
        if (null != filterContentView) {
            filterContentView.visibility = visibility
        }
        return this
    }

    /**
     * Affects only the text variant; setOtherIvVisibity controls the image variant.
     */
    fun setOtherVisibity(visibility: Int): TitleOfNormalView {
        if (null != otherTextView) {
            otherTextView.visibility = visibility
        }
        return this
    }

    /**
     * Has the same effect as setOntherTextEnable and setOtherTextEnable.
     */
    fun setOtherEnable(enable: Boolean): TitleOfNormalView {
        if (null != otherTextView) {
            otherTextView.isEnabled = enable
        }
        return this
    }

    fun setOtherIvVisibity(visibility: Int): TitleOfNormalView {
        if (null != otherImageView) {
            otherImageView.visibility = visibility
        }
        return this
    }

    fun setOntherTextEnable(enable: Boolean): TitleOfNormalView {
        if (null != otherTextView) {
            otherTextView.isEnabled = enable
        }
        return this
    }

    fun setFilterTextColor(color: Int): TitleOfNormalView {
        if (null != filterContentView) {
            filterContentView.setTextColor(color)
        }
        return this
    }

    /**
     * The setOnClickListener call in init already made filterView clickable. Any later
     * setOnClickListener on it would turn clicking back on after this is set to false.
     */
    fun setFilterClickable(able: Boolean): TitleOfNormalView {
        if (null != filterView) {
            filterView.isClickable = able
        }
        return this
    }

    fun setBackIconVisibity(visibile: Int): TitleOfNormalView {
        if (null != backView) {
            backView.visibility = visibile
        }
        return this
    }

    fun setBackIconColor(color: Int): TitleOfNormalView {
        if (null != backView) {
            backView.setTextColor(color)
        }
        return this
    }

    fun setBackGroundColor(color: Int): TitleOfNormalView {
        if (null != backgroundView) {
            backgroundView.setBackgroundColor(color)
        }
        return this
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so the text stops taking up space in the bar.
     */
    fun showOther(visibile: Boolean): TitleOfNormalView {
        if (null != otherTextView) {
            otherTextView.visibility = if (visibile) View.VISIBLE else View.GONE
        }
        return this
    }

    fun setDivideVisibity(visibility: Int):TitleOfNormalView {
        if (null != dividerView) {
            dividerView.visibility = visibility
        }
        return this
    }

    fun getOtherImageView(): ImageView? {
        return otherImageView
    }

    // The screens set the same parts under these names too.
    fun setBackText(content: String) = setLeftIconFont(content)
    /**
     * Both names set the back view's icon-font text through setLeftIconFont.
     */
    fun setBackIcon(content: String) = setLeftIconFont(content)
    fun setTitleText(content: String?) = setTitleContent(content)
    fun setTitle(content: String?) = setTitleContent(content)
    /**
     * apply runs the property setter and returns this, which keeps the chaining return type.
     */
    fun setOtherContent(content: String): TitleOfNormalView = apply { otherContent = content }
    fun setRightText(content: String): TitleOfNormalView = setOtherContent(content)
    /**
     * Reads the current right-hand text through the otherContent getter.
     */
    fun getRightText() = otherContent
    fun setOtherTextEnable(enable: Boolean) = setOtherEnable(enable)

    /**
     * The getter reads backView directly. The setter goes through setLeftIconFont, so an empty
     * string clears the icon.
     */
    var backText: String
        @JvmName("readBackText") get() = backView.text.toString()
        @JvmName("writeBackText") set(content) { setLeftIconFont(content) }

    /**
     * The setter stores null or empty input as empty text, the same as setTitleContent.
     */
    var titleContent: String
        @JvmName("readTitleContent") get() = titleView.text.toString()
        @JvmName("writeTitleContent") set(content) { setTitleContent(content) }

    /**
     * Reads and writes filterContentView only; the filterView container is not touched.
     */
    var filterContent: String
        @JvmName("readFilterContent") get() = filterContentView.text.toString()
        @JvmName("writeFilterContent") set(content) { setFilterContent(content) }

    /**
     * Reads and writes only the back icon's visibility, not the whole left title group that
     * TITLE_CENTER_TEXT hides.
     */
    var backVisibility: Int
        @JvmName("readBackVisibility") get() = backView.visibility
        @JvmName("writeBackVisibility") set(visibility) { setBackIconVisibity(visibility) }
}
