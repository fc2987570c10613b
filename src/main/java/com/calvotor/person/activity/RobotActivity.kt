/*
 * Runs a chat screen in which the user types messages and a presenter supplies the conversation.
 * Messages come back through the two refreshUI overloads, which append them to the adapter and
 * scroll toward the end. Typing in the field enables the send button, and a tap passes the text to
 * the presenter and clears the field. requestData and unLoadData report the start and end of the
 * same page to stats. Both lateinit fields are set in separate steps (presenter in initVariable,
 * adapter in createView), so any call that reaches them earlier throws.
 */
package com.calvotor.person.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.utils.DeviceIdUtils
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.calvotor.film.activity.BaseMvpActivity
import com.calvotor.person.R
import com.calvotor.person.adapter.RobotAdapter
import com.calvotor.person.presenter.RobotPresenter
import com.calvotor.person.view.IRobotView
import com.calvotor.person.viewbean.RobotViewBean
import kotlinx.android.synthetic.main.act_robot.*

class RobotActivity : BaseMvpActivity(), IRobotView {

    private lateinit var presenter: RobotPresenter
    private lateinit var adapter: RobotAdapter

    override fun loadData() {
        // The result does not come back here; the presenter answers through refreshUI.
        presenter.loadData()
    }

    override fun requestData() {
        UmengStatUtils.onPageStart(this, StatEvent.StatPage.robotPage())
    }

    override fun unLoadData() {
        UmengStatUtils.onPageEnd(this, StatEvent.StatPage.robotPage())
    }

    override fun stop() {}

    override fun destroy() {}

    override fun showNetErrorView() {
        // A network failure only shows a toast, and messages already in the list stay.
        ToastUtils.show(com.dravenix.resource.R.string.hint_no_network_please_retry)
    }

    override fun showDataEmptyView() {}

    override fun showLoadingFailedView() {}

    override fun initVariable() {
        presenter = RobotPresenter(this)
        getData(intent)
    }

    // This repeats the intent handling from initVariable when the activity gets a new intent while
    // it already exists.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        getData(intent)
    }

    private fun getData(intent: Intent) {

    }

    override fun createView(savedInstanceState: Bundle?) {
        // The layout is set first so that findView and the synthetic views used by the later steps
        // resolve.
        setContentView(R.layout.act_robot)
        initTitle()
        setupRecyclerView()
        setupEditText()
        setupOnClickListener()
    }

    private fun initTitle() {
        NormalTitleView(this@RobotActivity, findView(R.id.nav), BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.ActionListener {
            override fun onAction(actionType: BaseTitleView.ActionType) {
                // Only the back action finishes; other action types are ignored.
                if (actionType == BaseTitleView.ActionType.TYPE_BACK) {
                    finish()
                }
            }
        }).setTitleContent(resources.getString(R.string.small_lark))
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        // Pull-to-refresh and load-more are both off, since messages only arrive through the
        // presenter.
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadingMoreEnabled(false)

        adapter = RobotAdapter(this)
        recyclerView.adapter = adapter
    }

    private fun setupEditText() {
        msg.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Any character enables send, whitespace included; for example, " " enables it.
                send.isEnabled = editable != null && editable.isNotEmpty()
            }
        })
        // Keep the latest message visible when the layout around the list changes
        DeviceIdUtils.addKeyboardListener(this, recyclerView, object : DeviceIdUtils.KeyboardListener {
            override fun onKeyboardShow() {
                smoothBetterPositionDelayed()
            }

            override fun onKeyboardHide() {}
        })
    }

    private fun setupOnClickListener() {
        send.setOnClickListener {
            // The stat event is logged before the empty check, so it counts every tap.
            UmengStatUtils.onEventWithMap(getActivityContext(), StatEvent.StatPage.robotSendClick())
            val text = msg.text.toString()
            // This repeats the empty check, but whitespace-only text still passes and is sent.
            if (!TextUtils.isEmpty(text)) {
                this.presenter.send(text)
                // Clearing the field triggers afterTextChanged with empty text, which disables
                // send again.
                msg.setText("")
            }
        }
    }

    override fun refreshUI(data: List<RobotViewBean>) {
        // Appends a whole batch, while the single-bean overload below appends one message.
        adapter.addAllData(data)
        smoothBetterPositionDelayed()
    }

    override fun refreshUI(data: RobotViewBean) {
        adapter.addData(data)
        smoothBetterPositionDelayed()
    }

    private fun smoothBetterPositionDelayed() {
        val itemCount = adapter.itemCount
        // The method returns early when the list is empty.
        if (itemCount <= 0) return
        // The target is the item count itself, so with 5 items it asks for position 5.
        recyclerView.smoothScrollToPosition(itemCount)
    }
}
