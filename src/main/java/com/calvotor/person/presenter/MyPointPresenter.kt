/*
 * Fetches the user's points total and points history through the model and shows both on the view.
 * loadData starts the two requests one after the other without waiting, so their responses may
 * arrive in either order and are handled independently.
 */
package com.calvotor.person.presenter

import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.Points
import com.mx.dramevik.PointsHistory
import com.calvotor.person.model.IMyPointModel
import com.calvotor.person.model.MyPointModel
import com.calvotor.person.view.IMyPointView

class MyPointPresenter(private val iView : IMyPointView) {

  private val iModel : IMyPointModel

  init {
    iModel = ModelFactory.createModel(MyPointModel::class.java)
  }

  fun loadData(){
    requestPoints()
    requestPointsHistory()
  }

  private fun requestPoints(){
    // Failures of the total request are silent: every callback except onResponse is empty, and a
    // null response or a non-zero bizCode also shows nothing.
    iModel.requestPoints(iView, object : Callback<Points>(){

      override fun onBegin() {
      }

      override fun onNetError(e: Exception?, id: Int) {
      }

      override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
      }

      override fun onEnd() {

      }

      override fun onResponse(response: Points?, id: Int) {
        if(response != null && response!!.bizCode == 0){
          iView.showPoints(response!!.points)
        }
      }

    })
  }

  private fun requestPointsHistory(){
    // Only this history request reports network and other errors to the view.
    iModel.requestPointsHistory(iView, object : Callback<PointsHistory>(){
      override fun onBegin() {
      }

      override fun onNetError(e: Exception?, id: Int) {
        iView.showNetError()
      }

      override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
        iView.showError()
      }

      override fun onEnd() {

      }

      // A non-zero bizCode shows nothing. An empty memPointHis shows the empty view without going
      // through the model, so iModel.pointsHistory keeps its previous contents.
      override fun onResponse(response: PointsHistory?, id: Int) {
        if(response != null && response!!.bizCode == 0){
          val memPointHis = response!!.memPointHis
          if(memPointHis.isEmpty()){
            iView.showEmpty()
          }else{
            iModel.handlePointsHistory(memPointHis)
            // The view receives the model's pointsHistory after handlePointsHistory has processed
            // the raw list, not memPointHis itself.
            iView.showPointsHistory(iModel.pointsHistory)
          }
        }
      }

    })

  }

}
