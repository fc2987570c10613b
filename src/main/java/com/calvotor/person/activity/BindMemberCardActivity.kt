/*
 * Hosts BindMemberCardFragment and decides where back navigation leads. initVariable stores the
 * boolean under the is-from-pay key as isAddCard, and createView hands that value on to the
 * fragment under the same key. While the activity is registered with EventBus (from onStart until
 * stop), an AddMemberCardMessage2 sets isFromPay. onBackPressed then picks one of three exits from
 * the two flags.
 */
package com.calvotor.person.activity

import android.content.Intent
import android.os.Bundle
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.sellebex.AppConstants
import com.mx.message.AddMemberCardMessage2
import com.mx.navigation.CityHolder
import com.calvotor.person.fragment.BindMemberCardFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BindMemberCardActivity : BaseActivity() {
    private var isAddCard: Boolean = false
    private var isFromPay: Boolean = false
    override fun requestData() {}
    override fun loadData() {}
    override fun unLoadData() {}
    override fun destroy() {}

    override fun initVariable() {
        isAddCard = intent.getBooleanExtra(AppConstants.IntentKeys.getIsFromPayKey(), false)
        mPageLabel = "BindingCard"
    }

    override fun createView(savedInstanceState: Bundle?) {
        // Looking the fragment up by TAG keeps a restored fragment from being added a second time
        // when the activity is recreated.
        if (null == supportFragmentManager.findFragmentByTag(TAG)) {//if the fragment existed or not.
            supportFragmentManager.beginTransaction().add(android.R.id.content,
                    BindMemberCardFragment().also { fragment ->
                        Bundle().also {
                            it.putBoolean(AppConstants.IntentKeys.getIsFromPayKey(), isAddCard)
                            fragment.arguments = it
                        }
                    }, TAG).commit()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddCardSuccessEvent(message: AddMemberCardMessage2) {
        // Nothing resets this flag, so after one message it stays true for the life of the
        // activity.
        isFromPay = true
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun stop() {
        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        // Worked cases: both flags true pops back to SelectCardActivity. Only isFromPay true opens
        // home with the member-card flag. With no message received, even with isAddCard true, it
        // just finishes.
        if (isAddCard && isFromPay) {
            // The target is a literal in the form class plus qualified name, so it will not follow
            // a rename or move of SelectCardActivity.
            FrameApplication.popToActivity("class com.calvotor.person.activity.SelectCardActivity")
            finish()
        } else if (isFromPay) {
            val intent = Intent()
            intent.putExtra(AppConstants.IntentKeys.getFlagKey(), AppConstants.IntentKeys.getMemberCardFragmentKey())
            JumpManager.getNavigator().jumpToActivity(this@BindMemberCardActivity, CityHolder.HomeRoute.getHomePath(), intent)
            finish()
        } else {
            finish()
        }
    }
}
