/*
 * Shows a collapsible block with a load-more row below a fold toggle, and reports toggles and load
 * requests to one registered listener. Each constructor inflates the same layout, attaches it as
 * the only child, routes clicks to onClick and starts with the load-more text hidden. Tapping the
 * toggle flips the folded flag, shows or hides the load-more row and relabels the toggle. Tapping
 * load more enters the loading state and calls the listener. The caller must then call
 * setLoadMoreState to leave the loading state.
 */
package com.calvotor.person.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.calvotor.person.R

class MemberCardCinemaFoldView: LinearLayout, View.OnClickListener {

    /**
     * foldView receives the new folded value after the views are updated; loadMore fires only
     * after the view has already switched to its loading state.
     */
    interface IFoldViewListener {
        fun foldView(isFold: Boolean)

        fun loadMore()
    }

    private var rootView: View? = null

    /**
     * Created lazily on first lookup and keyed by view id, so repeated state changes skip the tree
     * search.
     */
    private var cachedViews: HashMap<Int, View?>? = null

    /**
     * Starts true, so the first toggle tap unfolds and shows the load-more row.
     */
    private var folded = true

    private var foldViewListener: IFoldViewListener? = null


    /**
     * All three constructors do identical setup; removeAllViews first guarantees the inflated
     * layout is the single child.
     */
    constructor(context: Context?) : super(context) {
        removeAllViews()
        orientation = VERTICAL
        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_memeber_card_cinema_fold, null)
        rootView?.findViewById<TextView>(R.id.load_more_tv)?.setOnClickListener(this)
        rootView?.findViewById<TextView>(R.id.load_more_tv)?.isEnabled = true
        rootView?.findViewById<LinearLayout>(R.id.load_more_layout)?.setOnClickListener(this)
        rootView?.findViewById<TextView>(R.id.cinema_fold_tv)?.setOnClickListener(this)
        addView(rootView)
        rootView?.findViewById<TextView>(R.id.load_more_tv)?.visibility = View.GONE
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        removeAllViews()
        orientation = VERTICAL
        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_memeber_card_cinema_fold, null)
        rootView?.findViewById<TextView>(R.id.load_more_tv)?.setOnClickListener(this)
        rootView?.findViewById<TextView>(R.id.load_more_tv)?.isEnabled = true
        rootView?.findViewById<LinearLayout>(R.id.load_more_layout)?.setOnClickListener(this)
        rootView?.findViewById<TextView>(R.id.cinema_fold_tv)?.setOnClickListener(this)
        addView(rootView)
        rootView?.findViewById<TextView>(R.id.load_more_tv)?.visibility = View.GONE
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        removeAllViews()
        orientation = VERTICAL
        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_memeber_card_cinema_fold, null)
        rootView?.findViewById<TextView>(R.id.load_more_tv)?.setOnClickListener(this)
        rootView?.findViewById<TextView>(R.id.load_more_tv)?.isEnabled = true
        rootView?.findViewById<LinearLayout>(R.id.load_more_layout)?.setOnClickListener(this)
        rootView?.findViewById<TextView>(R.id.cinema_fold_tv)?.setOnClickListener(this)
        addView(rootView)
        rootView?.findViewById<TextView>(R.id.load_more_tv)?.visibility = View.GONE
    }

    fun setFoldViewListener(foldViewListener: IFoldViewListener) {
        this.foldViewListener = foldViewListener
    }

    override fun onClick(v: View?) {
        when(v) {
            rootView?.findViewById<TextView>(R.id.load_more_tv) ->  {
                // The loading state disables the load-more text, so repeat taps cannot issue a
                // second loadMore until the caller resets the state.
                setLoadMoreState(STATE_LOADING)
                this.foldViewListener?.loadMore()
            }
            rootView?.findViewById<TextView>(R.id.cinema_fold_tv) -> {
                // Flipped before the views are updated, so every line below and the listener see
                // the new value.
                folded = !folded

                (findCachedView(R.id.load_more_layout) as LinearLayout?)?.visibility = if (folded) View.GONE else View.VISIBLE
                (findCachedView(R.id.load_more_tv) as TextView?)?.visibility = if (folded) View.GONE else View.VISIBLE

                (findCachedView(R.id.cinema_fold_tv) as TextView?)?.setText(if (folded) R.string.extend else R.string.pack_up)

                this.foldViewListener?.foldView(folded)
            }
            else -> { }
        }
    }

    /**
     * Unknown values change nothing; finish re-enables the text, while loading and no-more both
     * leave it disabled.
     */
    fun setLoadMoreState(state: Int) {
        if (state == STATE_LOADING) {
            (findCachedView(R.id.load_more_progressbar) as ProgressBar?)?.visibility = View.VISIBLE
            (findCachedView(R.id.load_more_tv) as TextView).setText(R.string.card_loading)
            (findCachedView(R.id.load_more_tv) as TextView).isEnabled = false
        } else if (state == STATE_LOADING_FINISH) {
            (findCachedView(R.id.load_more_progressbar) as ProgressBar?)?.visibility = View.GONE
            (findCachedView(R.id.load_more_tv) as TextView).setText(R.string.card_load_more)
            (findCachedView(R.id.load_more_tv) as TextView).isEnabled = true
        } else if (state == STATE_LOADING_NO_MORE) {
            (findCachedView(R.id.load_more_progressbar) as ProgressBar?)?.visibility = View.GONE
            (findCachedView(R.id.load_more_tv) as TextView).setText(R.string.card_load_no_more)
            (findCachedView(R.id.load_more_tv) as TextView).isEnabled = false
        }
    }


    fun findCachedView(viewId: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }

        // A missing id is stored as null and fails the null check, so it is searched again on
        // every call rather than cached.
        var view = cachedViews!![viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            cachedViews!![viewId] = view
        }
        return view
    }

    /**
     * After clearing, the next findCachedView for each id repeats the findViewById search.
     */
    fun clearViewCache() {
        cachedViews?.clear()
    }

    companion object {
        val STATE_LOADING = 1
        val STATE_LOADING_FINISH = 2
        val STATE_LOADING_NO_MORE = 3
        /**
         * These getters return the same numbers as the constants above.
         */
        val stateLoadingFinish get() = STATE_LOADING_FINISH
        val stateLoadingNoMore get() = STATE_LOADING_NO_MORE
    }
}
