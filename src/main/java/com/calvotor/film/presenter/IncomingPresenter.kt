/*
 * Loads the upcoming-film list through the model and, when a user is logged in, chains a second
 * request for that user's want-to-see films before rendering. The first response is saved on the
 * model and captured by the second request's callbacks, so the list can still be shown if that
 * second call fails. The loading dialog opens in the first request's onBegin and is closed either
 * in that request's callbacks or, on the logged-in path, in the second request's onEnd. The two
 * formatting methods only delegate list conversion to the model.
 */
package com.calvotor.film.presenter

import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.UserManager
import com.mx.dramevik.IncomingBean
import com.mx.dramevik.WantSee
import com.calvotor.film.model.IIncomingModel
import com.calvotor.film.model.IncomingModel
import com.calvotor.film.view.IIncomingView
import com.calvotor.film.viewbean.FilmIncomingViewBean
import okhttp3.Call

class IncomingPresenter(var iView: IIncomingView) {
    private val iModel: IIncomingModel = ModelFactory.createModel(IncomingModel::class.java)

    /**
     * 获取即将上映影片列表
     */
    fun requestIncomingList() {
        iModel.requestIncomingList(iView, object : Callback<IncomingBean>() {
            override fun onResponse(response: IncomingBean, resultCode: Int) {
                iView.refreshCompleted()
                // Keeps the latest list on the model so it stays readable after this callback
                // returns.
                iModel.incomingBean = response
                if (UserManager.getInstance().isLogin()) { //已登录
                    // The empty page needs both lists non-null and empty; for example,
                    // incomingMovie = [] with attention = null gives false here and falls through
                    // to requestWantSee.
                    if (response.incomingMovie?.isEmpty() == true
                            && response.attention?.isEmpty() == true) {
                        // 用户无关注影片，即将上映影片列表无数据，控制推缺省页
                        iView.dismissLoadingDialog()
                        iView.refreshCompleted()
                        iView.setEmptyHideShow(true)
                        return
                    }
                    // The loading dialog is left open on this path and is closed by
                    // requestWantSee's onEnd.
                    requestWantSee(response)
                } else {  //未登录
                    //未登录，返回列表直接展示
                    iView.dismissLoadingDialog()
                    iView.refreshCompleted()
                    // Logged-out users get the list without any want-to-see data.
                    iView.showIncomingView(response)
                }

            }

            override fun onBegin() {
                iView.showLoadingDialog()
            }

            override fun onError(call: Call, e: Exception, resultCode: Int) {
                e.printStackTrace()
                iView.showLoadingFailedView()
                iView.refreshCompleted()
                iView.refreshCompleted()
                iView.dismissLoadingDialog()
            }

            override fun onNetError(e: Exception?, resultCode: Int) {
                iView.showNetErrorView()
                iView.refreshCompleted()
                iView.refreshCompleted()
                iView.dismissLoadingDialog()
            }

            override fun onEnd() {
            }
        })
    }

    /**
     * 查询用户想看的影片
     */
    private fun requestWantSee(incomingBean: IncomingBean) {
        iModel.requestWantSee(iView, object : Callback<WantSee>() {
            override fun onResponse(response: WantSee, resultCode: Int) {
                iView.refreshCompleted()
                iView.showIncomingView(incomingBean)
                iView.showWantSee(response)
            }

            override fun onBegin() {
            }

            override fun onEnd() {
                iView.dismissLoadingDialog()
            }

            // On failure the list is still shown, only without the want-to-see marks.
            override fun onError(call: Call, e: Exception, resultCode: Int) {
                e.printStackTrace()
                iView.refreshCompleted()
                iView.showIncomingView(incomingBean)
            }

            override fun onNetError(e: Exception?, resultCode: Int) {
                iView.refreshCompleted()
                iView.showIncomingView(incomingBean)
            }
        })
    }

    /**
     * 格式化关注列表
     */
    fun getAttentionData(list: MutableList<IncomingBean.AttentionBean>?): java.util.ArrayList<FilmIncomingViewBean> {
        // A null list becomes an empty one before it is passed to the model's getIncomingData.
        return iModel.getIncomingData(list.orEmpty())
    }

    /**
     * 格式化即将上映影片列表
     */
    fun getIncomingData(list: MutableList<IncomingBean.AttentionBean>): java.util.ArrayList<FilmIncomingViewBean> {
        return iModel.getAttentionData(list)
    }
}
