/*
 * Presents a full-screen dialog that offers four share targets and starts a share on the one the
 * user picks. onCreate fills shareTypeLayout with an icon, a label and a ShareType for each
 * target, then registers a listener on it. A selection goes to handleShare, which builds a
 * ShareView on the stored activity and calls the matching share method.
 */
package com.mx.obrora

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import com.library.widgets.dialog.ShareView
import com.dravenix.resource.R
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.mx.dramevik.ShareParam
import com.mx.obrora.ShareItemLayout.ShareType

/**
 * Description:常用分享dialog
 */
class CommonShareDialog constructor(act: BaseActivity) : Dialog(act, R.style.common_dialog) {

    /**
     * Kept so it can be handed to each ShareView that handleShare creates.
     */
    var act: BaseActivity = act

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.share_view_base)
        // Stretches the dialog window to the full screen in both directions.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initShareTypeLayout()
    }

    private fun initShareTypeLayout() {
        // Each findViewById call returns the same layout, so all four entries and the listener
        // land on one view. If the id is absent, every safe call is skipped and no targets appear.
        var mRefView: ShareItemLayout? = findViewById(R.id.shareTypeLayout)
        mRefView?.addShareType(
                R.mipmap.ic_eventshare_friends,
                FrameApplication.instance.getString(R.string.share_micromessage),
                ShareType.SHARE_WECHAT_WORLD)
        mRefView = findViewById(R.id.shareTypeLayout)
        mRefView?.addShareType(
                R.mipmap.ic_eventshare_wechat,
                FrameApplication.instance.getString(R.string.share_wechatfriend),
                ShareType.SHARE_WECHAT_FRIEND)
        mRefView = findViewById(R.id.shareTypeLayout)
        mRefView?.addShareType(
                R.mipmap.ic_eventshare_weibo,
                FrameApplication.instance.getString(R.string.share_weibosina),
                ShareType.SHARE_SINA)
        mRefView = findViewById(R.id.shareTypeLayout)
        mRefView?.addShareType(
                R.mipmap.ic_eventshare_qq,
                FrameApplication.instance.getString(R.string.share_qq),
                ShareType.SHARE_QQ)
        mRefView = findViewById(R.id.shareTypeLayout)
        mRefView?.setShareSelectListener(object : ShareItemLayout.ShareSelectListener {
            override fun onShareSelected(type: ShareType) {
                handleShare(type)
            }
        })
    }

    private fun handleShare(type: ShareType) {
        // A new ShareView with an empty ShareParam is built for every selection, so nothing
        // carries over between shares.
        val shareView = ShareView(act, ShareView.ShareType.SHARE_TYPE_VIEW)
        shareView.setShareParam(ShareParam())
        when (type) {
            ShareType.SHARE_QQ -> {
                shareView.shareToQQ()
            }
            ShareType.SHARE_WECHAT_WORLD -> {
                // The same method serves both WeChat targets: true is passed here for
                // SHARE_WECHAT_WORLD and false below for SHARE_WECHAT_FRIEND.
                shareView.shareToWechat(true)
            }
            ShareType.SHARE_WECHAT_FRIEND -> {
                shareView.shareToWechat(false)
            }
            ShareType.SHARE_SINA -> {
                shareView.shareToSina()
            }
        }
    }


}
