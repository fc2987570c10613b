/*
 * createView only builds the title bar. loadData posts for the user info, and a valid memberLevel
 * becomes a pager with one MemberLevelFragment per levelEnum entry. Any failed or incomplete
 * response leaves the pager empty and shows a toast.
 */
package com.calvotor.person.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.MemberLevelBean
import com.mx.dramevik.UserInfo
import com.mx.dalsalio.ServiceUrls
import com.mx.beldelix.LoadingHelper
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.calvotor.person.R
import com.calvotor.person.fragment.MemberLevelFragment
import okhttp3.Call

/**
 * My rights: one page per member level, from the member level the user info brings, opened on the
 * user's own level.
 */
class MemberLevelActivity : BaseActivity() {

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_member_level)
        NormalTitleView(this, findViewById<View>(R.id.nav), BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.OnTitleActionListener {
            override fun onTitleAction(actionType: BaseTitleView.ActionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                    finish()
                }
            }
        }).setTitleContent(getString(R.string.person_my_rights))
    }

    override fun loadData() {
        OKHttpManager.post(this, ServiceUrls.userInfoUrl(), object : Callback<UserInfo>() {
            override fun onBegin() {
                LoadingHelper.showLoading(this@MemberLevelActivity)
            }

            override fun onEnd() {
                LoadingHelper.hideLoading()
            }

            override fun onResponse(response: UserInfo?, id: Int) {
                val level = response?.memberLevel
                // Requiring a non-empty levelEnum also keeps the range in showLevels valid; with
                // no entries, coerceIn(0, -1) would throw.
                if (response == null || response.bizCode != 0 || level == null || level.levelEnum.isNullOrEmpty()) {
                    ToastUtils.show(response?.bizMsg ?: getString(R.string.hint_request_fail_please_retry))
                    return
                }
                showLevels(level)
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                ToastUtils.show(R.string.hint_request_fail_please_retry)
            }

            override fun onNetError(e: Exception?, id: Int) {
                ToastUtils.show(R.string.hint_no_network_please_retry)
            }
        })
    }

    private fun showLevels(level: MemberLevelBean) {
        val pager = findViewById<ViewPager>(R.id.viewpager)
        pager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            // There is one page per levelEnum entry.
            override fun getCount() = level.levelEnum.size

            // Each page gets the whole bean plus its index, and builds its content from them.
            override fun getItem(position: Int): Fragment = MemberLevelFragment.newInstance(level, position)
        }
        // Turns the 1-based level into a page index kept in range. With 5 entries, level 3 gives
        // index 2, level 0 gives -1 and is raised to 0, and level 9 gives 8 and is lowered to 4.
        pager.currentItem = (level.level - 1).coerceIn(0, level.levelEnum.size - 1)
    }
}
