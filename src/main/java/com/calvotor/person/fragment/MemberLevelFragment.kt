/*
 * Renders one page of a member-level pager: the level at `index` in `levelData.levelEnum`,
 * compared with the user's current level. newInstance stores the data and index in the arguments,
 * and onCreate reads them back. initView inflates the layout and keeps the host activity, then
 * createView binds views and picks one of three states. The current level shows progress or a
 * top-level notice, while reached and unreached levels hide the progress block and move the title
 * and detail text.
 */
package com.calvotor.person.fragment

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyning.statusbarcompat.d_2
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.image.ImageLoadManager
import com.dravenix.kotlinframe.utils.DensityUtil
import com.dravenix.kotlinframe.utils.ResourceUtil
import com.mx.dramevik.MemberLevelBean
import com.calvotor.person.R
import com.calvotor.person.activity.MemberLevelActivity
import com.calvotor.person.widgets.MemberProgressBar

class MemberLevelFragment : BaseFragment() {

    private lateinit var activity: BaseActivity
    private lateinit var levelData: MemberLevelBean
    private lateinit var ivIcon: ImageView
    private lateinit var tvLevelTitle: TextView
    private lateinit var tvLevelDetail: TextView
    private lateinit var llProgressContainer: LinearLayout
    private lateinit var tvCurrName: TextView
    private lateinit var tvNextName: TextView
    private lateinit var progressBar: MemberProgressBar
    /**
     * Holds -1 when the index argument is absent. Otherwise it is a 0-based position in
     * levelData.levelEnum.
     */
    private var index: Int = -1

    companion object {

        const val MEMBERLEVEL = "memberLevel"
        const val MEMBER_INDEX_KEY = "memberIndex"

        /**
         * Data and index go through the Bundle rather than fields, so they survive when Android
         * re-creates the fragment.
         */
        fun newInstance(data: MemberLevelBean, pIndex: Int) = MemberLevelFragment().apply {
            val args = Bundle()
            args.putParcelable(MEMBERLEVEL, data)
            args.putInt(MEMBER_INDEX_KEY, pIndex)
            arguments = args
        }
    }


    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        // The host must be a MemberLevelActivity, because any other host makes this cast throw.
        activity = getActivity() as MemberLevelActivity
        return inflater?.inflate(R.layout.frag_member_level, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // createView dereferences levelData and index, so the arguments set by newInstance
            // must be present.
            levelData = this.getParcelable(MEMBERLEVEL)
            index = this.getInt(MEMBER_INDEX_KEY, -1)
        }
    }

    override fun createView(v: View) {
        bindViews(v)

        ImageLoadManager.loadImage(levelData.levelEnum[index].levelIcon, ivIcon, R.color.color_edeeef, DensityUtil.dp2px(activity, 72), DensityUtil.dp2px(activity, 72))
        tvLevelTitle.text = levelData.levelEnum[index].levelName
        // level is 1-based while index is 0-based. Level 3 gives curLevel 2, so page 2 is current,
        // pages 0–1 are reached and pages 3 onward are unreached.
        val curLevel = levelData.level - 1
        when {
            curLevel == index -> showCurrentView(curLevel)
            curLevel > index -> showReachView()
            curLevel < index -> showUnReachView(curLevel)
        }
    }

    private fun bindViews(view: View) {
        d_2.a(activity)
        ivIcon = view.findViewById(R.id.mIvIcon)
        tvLevelTitle = view.findViewById(R.id.mTvLevelTitle)
        tvLevelDetail = view.findViewById(R.id.mTvLevelDetail)
        llProgressContainer = view.findViewById(R.id.mLlProgressContainer)
        tvCurrName = view.findViewById(R.id.mTvCurrName)
        tvNextName = view.findViewById(R.id.mTvNextName)
        progressBar = view.findViewById(R.id.mProgressBar)
    }

    private fun showCurrentView(curLevel: Int) {
        // The last entry of levelEnum is the top level. With 5 levels, curLevel 4 shows the
        // top-level notice instead of progress.
        if (curLevel == levelData.levelEnum.size - 1) {
            //顶级
            tvLevelDetail.text = getString(R.string.member_reach_top)
            tvLevelDetail.setTextColor(ContextCompat.getColor(activity, R.color.color_dbb177))
            llProgressContainer.visibility = View.GONE
        } else {
            tvLevelDetail.text = setTextSpannableColor(ResourceUtil.getString(R.string.member_current_level, levelData.growthValue, levelData.experienceValue), "积", "可")
            llProgressContainer.visibility = View.VISIBLE
            tvCurrName.text = levelData.levelName
            tvNextName.text = levelData.nextLevelName
            // Sets the fraction of the level's experience range left after subtracting
            // experienceValue. For example, min 100, max 300 and experienceValue 50 give
            // (200-50)/200 = 0.75.
            progressBar.setProgress(((levelData.userExperienceMax - levelData.userExperienceMin - levelData.experienceValue) * 1.0f) / (levelData.userExperienceMax - levelData.userExperienceMin))
        }
    }

    private fun showUnReachView(curLevel: Int) {
        // Unreached levels dim the icon and title to a quarter opacity.
        ivIcon.alpha = 0.25f
        tvLevelTitle.alpha = 0.25f
        // Only the very next level gets highlighted text built from experienceValue. Levels
        // further ahead show that level's own experienceMin.
        if (index == (curLevel + 1)) {
            //差一级
            tvLevelDetail.text = setTextSpannableColor(ResourceUtil.getString(R.string.member_reach_next, levelData.experienceValue), "积", "成")
        } else {
            tvLevelDetail.text = ResourceUtil.getString(R.string.member_reach_need, levelData.levelEnum[index].experienceMin)
        }
        llProgressContainer.visibility = View.GONE
        changeMarginTopValue(tvLevelTitle, tvLevelDetail)
    }

    private fun showReachView() {
        tvLevelDetail.text = getString(R.string.member_reach_level)
        llProgressContainer.visibility = View.GONE
        changeMarginTopValue(tvLevelTitle, tvLevelDetail)
    }

    private fun changeMarginTopValue(titleView: View, detailView: View) {
        // These fresh params replace the ones from the layout, so constraints set there on these
        // views are dropped and only the top anchors set below remain.
        var lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        var lp2 = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        lp.topMargin = DensityUtil.dp2px(15)
        lp.topToBottom = R.id.mIvIcon
        titleView.layoutParams = lp
        lp2.topMargin = DensityUtil.dp2px(20)
        lp2.topToBottom = R.id.mTvLevelTitle
        detailView.layoutParams = lp2
    }

    private fun setTextSpannableColor(strFistDisplay: String, strSecond: String, strThird: String): SpannableString {
        val spannableString = SpannableString(strFistDisplay)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_dbb177))
        // The span starts one character after the first strSecond and ends just before the last
        // strThird. For "ab积123可c" with markers "积" and "可", it covers indices 3 to 6 and colors
        // "123".
        spannableString.setSpan(colorSpan, strFistDisplay.indexOf(strSecond) + 1, strFistDisplay.lastIndexOf(strThird), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
