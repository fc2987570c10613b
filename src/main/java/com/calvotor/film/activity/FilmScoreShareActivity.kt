/*
 * Builds a shareable film review card and sends a snapshot of it to WeChat, WeChat Moments, Weibo
 * or QQ. The intent extras supply the film id, chosen picture, score, review text and optional
 * want-see time, which fill the card. Once the picture loads, it is scaled into the card, blurred
 * into the page background and the share panel slides open. Choosing a channel hides the
 * change-picture label, captures the scroll view over the blurred bitmap, sends it through
 * ShareView and records a statistic. EventBus messages and QQ activity results then log the share
 * and close the page, and a separate network call fills the card's scan-code image.
 */
package com.calvotor.film.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.library.format.ToastUtils
import com.library.widgets.dialog.ShareView
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.dravenix.kotlinframe.utils.StringUtils2
import com.mx.UserManager
import com.mx.dramevik.FilmStatus
import com.mx.dramevik.ShareParam
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.message.ShareToWBMessage
import com.mx.message.ShareToWechatMessage
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.MovieReviewShareStatistic
import com.mx.beldelix.BlurUtils
import com.mx.beldelix.ContentToPictureUtils
import com.mx.beldelix.ShareLogUtils
import com.mx.welnedor.SavePhotoBean
import com.library.widgets.FlushScrollView
import com.mx.obrora.ShareItemLayout
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.calvotor.film.R
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 影评分享页
class FilmScoreShareActivity : BaseActivity() {
    /**
     * Declared but not read by any method here.
     */
    private val COMMENT_CONTENT_NUM = 300
    private lateinit var filmId : String
    /**
     * Declared and never assigned here, so it stays null.
     */
    private var filmStatus : FilmStatus? = null
    /**
     * Tracks whether the share panel is open; showShareLayout and hideShareLayout use it to return
     * early when the panel is already in the requested state.
     */
    var isShareLayoutOpen = false
    /**
     * Blurred copy of the scaled card picture; showShareView refuses to share while this is still
     * null.
     */
    var blurBitmap : Bitmap? = null
    private var shareLogUtils : ShareLogUtils? = null
    var isWantseeShare = false
    private var picUrl : String? = ""
    /**
     * Score on a ten-point scale; initView halves it for the star bar, so an intent without the
     * extra shows 1.0 as half a star.
     */
    private var myScoredNum = 1.0f
    private var myScoredContent = ""
    private var myPhotoTitleName = ""
    /**
     * Filled only when the want-see flag is set, and then shown in place of the score row.
     */
    var myWantseeTime = ""
    //展开动画时长
    var shareLayoutOpenDuration = 100L
    //闭合动画时长
    var shareLayoutClosedDuration = 80L

    /**
     * Intentionally empty lifecycle hook.
     */
    override fun stop() {
    }

    override fun destroy() {
        // Matches the register call in createView so the two @Subscribe handlers stop receiving
        // messages after the page is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun initVariable() {
        // A missing film id becomes an empty string, which later makes requestData skip the
        // scan-code request.
        filmId = intent.getStringExtra(AppConstants.getFilmIdKey()) ?: ""
        // picUrl may stay null here; the image loaders receive an empty string in that case.
        picUrl = intent.getStringExtra(AppConstants.getFilmScorePicUrlKey())
        myScoredNum = intent.getFloatExtra(AppConstants.getFilmScoreNumKey(), 1f)
        myScoredContent = intent.getStringExtra(AppConstants.getFilmScoreContentKey()) ?: ""
        myPhotoTitleName = intent.getStringExtra(AppConstants.getPhotoListTitleKey()) ?: ""
        isWantseeShare = intent.getBooleanExtra(AppConstants.getIsFilmWantSeeShareTimeKey(), false)
        // The want-see time is read only for a want-see share; otherwise it keeps its empty
        // default.
        if (isWantseeShare) {
            myWantseeTime = intent.getStringExtra(AppConstants.getFilmWantSeeShareTimeKey())
        }

        // Runs after filmId is read, because every statistic map carries it.
        this.initStatistic()
    }

    
    /**
     * 初始化统计参数
     */
    private fun initStatistic() {
        // Each of the three parameter maps holds the same movieId pair under this page label.
        this.mPageLabel = "MovieReviewShare"
        this.openParam = hashMapOf("movieId" to filmId)
        this.closeParam = hashMapOf("movieId" to filmId)
        this.timingParam = hashMapOf("movieId" to filmId)
    }
    
    override fun createView(savedInstanceState: Bundle?) {
        // The layout must be inflated before the init methods below call findViewById; setListener
        // also depends on the views that initView fills in.
        setContentView(R.layout.act_film_score_share)
        // Registration happens here and unregistration in destroy.
        EventBus.getDefault().register(this)
        // 设置沉浸式效果
        setStatusBarColor(true, BaseActivity.TYPE_ALPH, R.color.color_50000000, 128)
        initTitleView()
        initView()
        setListener()

    }

    /**
     * Pushes the title bar down by the status bar height, because the status bar was made
     * translucent just before this call.
     */
    private fun initTitleView() {
        val title = findViewById<RelativeLayout>(R.id.nav_share)
        val marginLayoutParams = title.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.topMargin = getStatusBarHeight()
        val backSetting = findViewById<RelativeLayout>(R.id.nav_share)
        backSetting.layoutParams = marginLayoutParams
        // The back button logs the same statistic as onBackPressed and then closes the page.
        findViewById<ImageView>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.getFilmScoreShareBack())
                finish()
            }
        })
    }

    lateinit var shareTv : TextView
    lateinit var picIv : ImageView
    lateinit var userNameTv : TextView
    lateinit var scoreRb : RatingBar
    lateinit var scoreTv : TextView
    lateinit var scoreContentTv : TextView
    lateinit var changePicTv : TextView
    lateinit var filmPicIv : ImageView
    lateinit var scanCodeIv : ImageView
    /**
     * Binds the card views, fills them from the intent values and current user, and starts the
     * asynchronous picture load that later opens the share panel.
     */
    private fun initView() {
        shareTv = findViewById(R.id.tv_share)
        // Most card fields are nested inside the view_film_score_content container and are looked
        // up through it.
        picIv = findViewById<View>(R.id.view_film_score_content).findViewById(R.id.iv_icon)
        userNameTv = findViewById<View>(R.id.view_film_score_content).findViewById(R.id.tv_user_name)
        scoreRb = findViewById<View>(R.id.view_film_score_content).findViewById(R.id.rb_score_share)
        scoreTv = findViewById<View>(R.id.view_film_score_content).findViewById(R.id.tv_score)
        scoreContentTv = findViewById<View>(R.id.view_film_score_content).findViewById(R.id.tv_score_content)
        changePicTv = findViewById<View>(R.id.view_film_score_content).findViewById(R.id.tv_change_pic)
        filmPicIv = findViewById<View>(R.id.view_film_score_content).findViewById(R.id.iv_film_pic)
        scanCodeIv = findViewById<View>(R.id.view_film_score_content).findViewById(R.id.iv_scan_code)
        userNameTv.text = UserManager.getInstance().user?.nickName ?:""
        // A review that is blank after trimming hides the text view entirely rather than showing
        // empty space.
        if (TextUtils.isEmpty(myScoredContent.trim())) {
            scoreContentTv.visibility = View.GONE
        } else {
            scoreContentTv.visibility = View.VISIBLE
            scoreContentTv.text = myScoredContent
        }
        // Example: a score of 8.0 shows 4 stars and the label "8.0分 ".
        scoreRb.rating = myScoredNum / 2
        scoreTv.text = myScoredNum.toString() + "分 "
        scoreRb.setIsIndicator(true)
        // A want-see share hides both the stars and the score row and shows the want-see time in
        // their place. INVISIBLE keeps the layout size unchanged.
        if (isWantseeShare) {
            scoreRb.visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll_score).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_wantsee_time).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_wantsee_time).text = myWantseeTime
        } else {
            scoreRb.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_score).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_wantsee_time).visibility = View.INVISIBLE
        }
        // The film name keeps its layout default when no title was passed.
        if (!TextUtils.isEmpty(myPhotoTitleName)) {
            findViewById<TextView>(R.id.tv_film_name).text = "《" + myPhotoTitleName + "》"
        }

        // The picture is requested at screen size. The callback scales it into the card, blurs it
        // into the page background and opens the share panel. If scaling yields null, the callback
        // returns before blurring, so blurBitmap stays unset and sharing shows a tip instead.
        GlideImageManager.loadSizedImageCallBack(picUrl ?: "", ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this), object : GlideImageManager.ImageManagerCallBack{
            override fun setBitmap(bitmap: Bitmap?) {
                var finalBitmap = resizeAndScaleBitmap(bitmap, resources.getDimension(R.dimen.offset_530px))
                filmPicIv.setImageBitmap(finalBitmap)
                blurBitmap = BlurUtils.cropAndBlur(finalBitmap ?: return, 50)
                findViewById<RelativeLayout>(R.id.rr_share_score).background = BitmapDrawable(resources, blurBitmap)
                showShareLayout()
            }
        })
        // The user's avatar falls back to the default portrait drawable when there is no URL.
        GlideImageManager.loadImage(UserManager.getInstance().user?.avatarUrl ?: "", picIv, R.mipmap.pic_me_portrait_default)
        initShareTypeLayout()
        // The log helper is created only once, even if initView were called again.
        if (shareLogUtils == null) {
            shareLogUtils = ShareLogUtils(this)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Sizes the card image view to reduceWidth and a height that keeps the bitmap's aspect ratio,
     * then returns a copy shrunk by getScaleRatio. Example: a 1000x1500 bitmap with reduceWidth
     * 530 gives round(795 + 0.5) = 796. Its ratio is 1, so the copy is 530x796. A 3000-wide bitmap
     * has ratio 2 and gets a copy half that size, while the view keeps its full size.
     */
    private fun resizeAndScaleBitmap(bitmap: Bitmap?, reduceWidth: Float): Bitmap? {
        if (bitmap == null) {
            return null
        }
        val width = bitmap.width
        // Math.round on a double returns a Long, so the division by ratio below is integer
        // division before toInt.
        val reduceHeight = Math.round(bitmap.height * reduceWidth / width + 0.5)
        val layoutParams = filmPicIv.layoutParams
        layoutParams.height = reduceHeight.toInt()
        layoutParams.width = reduceWidth.toInt()
        filmPicIv.layoutParams = layoutParams
        val ratio : Int = getScaleRatio(width)
        return Bitmap.createScaledBitmap(bitmap, (reduceWidth / ratio).toInt(), (reduceHeight / ratio).toInt(), false)
    }
    
    /**
     * Adds four channels to the share panel in display order (Moments, WeChat friend, Weibo, QQ),
     * then installs the selection listener. Each step looks the panel up again and skips it if the
     * layout has none.
     */
    private fun initShareTypeLayout() {
        val contentLayout = findViewById<ShareItemLayout>(R.id.shareTypeLayout)
        if (contentLayout != null) {
            contentLayout.addShare(com.dravenix.resource.R.mipmap.ic_eventshare_friends,
                FrameApplication.instance.getString(com.dravenix.resource.R.string.share_micromessage), ShareItemLayout.ShareType.SHARE_WECHAT_WORLD)
        }
        val contentLayout2 = findViewById<ShareItemLayout>(R.id.shareTypeLayout)
        if (contentLayout2 != null) {
            contentLayout2.addShare(com.dravenix.resource.R.mipmap.ic_eventshare_wechat,
                FrameApplication.instance.getString(com.dravenix.resource.R.string.share_wechatfriend), ShareItemLayout.ShareType.SHARE_WECHAT_FRIEND)
        }
        val contentLayout3 = findViewById<ShareItemLayout>(R.id.shareTypeLayout)
        if (contentLayout3 != null) {
            contentLayout3.addShare(com.dravenix.resource.R.mipmap.ic_eventshare_weibo,
                FrameApplication.instance.getString(com.dravenix.resource.R.string.share_weibosina), ShareItemLayout.ShareType.SHARE_SINA)
        }
        val contentLayout4 = findViewById<ShareItemLayout>(R.id.shareTypeLayout)
        if (contentLayout4 != null) {
            contentLayout4.addShare(com.dravenix.resource.R.mipmap.ic_eventshare_qq,
                FrameApplication.instance.getString(com.dravenix.resource.R.string.share_qq), ShareItemLayout.ShareType.SHARE_QQ)
        }
        val contentLayout5 = findViewById<ShareItemLayout>(R.id.shareTypeLayout)
        if (contentLayout5 != null) {
            contentLayout5.shareSelectListener = object : ShareItemLayout.ShareSelectListener {

                // The selected channel captures the whole scroll view, not just the card
                // container.
                override fun shareSelectListener(shareType: ShareItemLayout.ShareType) {
                    val contentLayout = findViewById<FlushScrollView>(R.id.scrollView)
                    showShareView(contentLayout, shareType)
                }
            }


        }
    }

   /**
    * Hides the change-picture label; showShareView calls this before taking the snapshot.
    */
   fun hideChangePicView() {
        if (findViewById<TextView>(R.id.tv_change_pic) != null) {
            findViewById<TextView>(R.id.tv_change_pic).visibility = View.GONE
        }
    }

   /**
    * Shows the change-picture label again; requestData() calls this.
    */
   fun showChangePicView() {
        if (findViewById<TextView>(R.id.tv_change_pic) != null) {
            findViewById<TextView>(R.id.tv_change_pic).visibility = View.VISIBLE
        }
    }

    /**
     * Builds a fresh ShareView for each tap. The label is hidden even when sharing is refused
     * because the blurred background is not ready yet.
     */
    private fun showShareView(contentLayout: FlushScrollView, shareType: ShareItemLayout.ShareType) {
        val shareView = ShareView(this, ShareView.ShareType.SHARE_TYPE_VIEW)
        shareView.shareParam = ShareParam()
        hideChangePicView()
        if (blurBitmap == null) {
            ToastUtils.show(resources.getString(R.string.film_score_share_bitmap_tip))
            return
        }

        // The shared image is the rendered scroll view drawn over the blurred picture.
        shareView.setShareBitmap(ContentToPictureUtils.getBitmapByViewWithBlurBackground(context, contentLayout, blurBitmap))

        // Each channel records its own statistic name after the share call. Any other share type
        // does nothing.
        when (shareType) {
            ShareItemLayout.ShareType.SHARE_QQ -> {
                shareView.shareToQQ()
                MovieReviewShareStatistic.submitReviewShare(filmId,"QQ")
            }
            ShareItemLayout.ShareType.SHARE_WECHAT_FRIEND  -> {
                shareView.shareToWechat(false)
                MovieReviewShareStatistic.submitReviewShare(filmId,"wechat")
            }
            ShareItemLayout.ShareType.SHARE_WECHAT_WORLD -> {
                shareView.shareToWechat(true)
                MovieReviewShareStatistic.submitReviewShare(filmId,"WeChatMoments")
            }
            ShareItemLayout.ShareType.SHARE_SINA -> {
                shareView.shareToSina()
                MovieReviewShareStatistic.submitReviewShare(filmId,"weibo")
            }
            else -> {
            }
        }
    }

    /**
     * Slides the scroll view up by the offset_210px dimension over 100 ms to make room for the
     * share panel.
     */
    fun showShareLayout() {
        if (isShareLayoutOpen) {
            // The open flag is set only in onAnimationEnd, so it reflects the finished animation,
            // not the start.
            return
        }
        val animator : ObjectAnimator = ObjectAnimator.ofFloat(findViewById<FlushScrollView>(R.id.scrollView), "translationY", - resources.getDimension(R.dimen.offset_210px))
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = shareLayoutOpenDuration
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationEnd(p0: Animator?) {
                // After the slide, the panel becomes visible, its own animation starts 300 ms
                // later, and the share button switches to its unfold text and icon.
                findViewById<ShareItemLayout>(R.id.shareTypeLayout)?.visibility = View.VISIBLE
                findViewById<ShareItemLayout>(R.id.shareTypeLayout)?.postDelayed(object : Runnable {
                    override fun run() {
                        findViewById<ShareItemLayout>(R.id.shareTypeLayout)?.startAnim()
                    }
                }, 300)
                shareTv.text = getString(R.string.film_share_unfold)
                shareTv.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.ic_share_unfold), null, null, null)
                isShareLayoutOpen = true
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }

        })
        animator.start()
    }

    /**
     * Closing hides the panel and resets the button at once, clears the flag before the slide,
     * then moves the scroll view back to translationY 0 over 80 ms.
     */
    fun hideShareLayout() {
        if (!isShareLayoutOpen) {
            return
        }
        findViewById<ShareItemLayout>(R.id.shareTypeLayout)?.visibility = View.GONE
        findViewById<ShareItemLayout>(R.id.shareTypeLayout)?.hide()
        shareTv.text = getString(R.string.film_share_fold)
        shareTv.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.ic_share_fold), null, null, null)
        // Because of the early return above, this always sets the flag to false.
        isShareLayoutOpen = !isShareLayoutOpen
        val animator : ObjectAnimator = ObjectAnimator.ofFloat(findViewById<FlushScrollView>(R.id.scrollView), "translationY", 0f)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = shareLayoutClosedDuration
        animator.addListener(FoldAnimatorListener())
        animator.start()
    }
    
    /**
     * Listener with no behaviour, attached to the closing animation.
     */
    private inner class FoldAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(p0: Animator?) {
        }

        override fun onAnimationEnd(p0: Animator?) {
        }

        override fun onAnimationCancel(p0: Animator?) {
        }

        override fun onAnimationStart(p0: Animator?) {
        }

    }
    
    private fun setListener() {
        // Opens the photo list with the current picture and film title. The request code matches
        // the one checked in onActivityResult, which reloads the card with the returned URL.
        changePicTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                MovieReviewShareStatistic.submitSelectImage(filmId)
                val intent = Intent()
                intent.putExtra(AppConstants.getFilmIdKey(), filmId)
                intent.putExtra(AppConstants.getPhotoListTitleKey(), myPhotoTitleName)
                intent.putExtra(AppConstants.getPhotoClickTypeKey(), AppConstants.getIntOneH())
                intent.putExtra(AppConstants.getPhotoSelectedUrlKey(), picUrl)
                JumpManager.getActivityNavigator().jumpToActivityForResult(this@FilmScoreShareActivity, FilmActivityIds.getPhotoListActivity(), intent, AppConstants.getIntOneH())
            }
        })
        // The share button toggles the panel according to the current flag.
        shareTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (isShareLayoutOpen) {
                    hideShareLayout()
                } else {
                    showShareLayout()
                }
            }
        })
        // Tapping the blurred background or the scroll view closes the panel; hideShareLayout
        // returns early if it is already closed.
        findViewById<RelativeLayout>(R.id.rr_share_score).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                hideShareLayout()
            }
        })
        findViewById<FlushScrollView>(R.id.scrollView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                hideShareLayout()
            }
        })
        // Closes the panel on a downward swipe, measured from the finger's raw Y at down to its
        // raw Y at up. Returning false leaves scrolling and clicks to the view's own handling.
        findViewById<FlushScrollView>(R.id.scrollView).setOnTouchListener(object : View.OnTouchListener {
            var mDownY : Int? = null
            var mUpY : Int? = null
            override fun onTouch(p0: View?, event: MotionEvent?): Boolean {
                when(event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mDownY = event?.rawY?.toInt()
                    } MotionEvent.ACTION_UP -> {
                        mUpY = event?.rawY?.toInt()
                        val downY = mDownY
                        val upY = mUpY
                        // Only a positive difference, meaning the finger ended lower than it
                        // started, counts. A tap with no movement does not.
                        if (downY != null && upY != null && upY - downY > 0) {
                            //向下滑动
                            hideShareLayout()
                        }
                    }

                }
                return false
            }

        })

    }

    /**
     * WeChat results arrive on the main thread. Only code 0 is logged, but the page closes for any
     * result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareToWechatResult(message : ShareToWechatMessage?) {
        if (message != null && message.getCode() == 0) {
            if (shareLogUtils != null) {
                // 影评分享-微信好友
                shareLogUtils!!.submitFilmScoreShareLog(1, ShareItemLayout.ShareType.SHARE_WECHAT_FRIEND, ShareLogUtils.FILM_SCORE_SHARE)
            }
        }
        finish()
    }
    /**
     * Every Weibo message is logged as a successful share before the page closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareToWBMessage(message : ShareToWBMessage?) {
        if (shareLogUtils != null) {
            // 影评分享-微博
            shareLogUtils!!.submitFilmScoreShareLog(1, ShareItemLayout.ShareType.SHARE_SINA, ShareLogUtils.FILM_SCORE_SHARE)
        }
        finish()
    }

    /**
     * Handles two kinds of result: the new picture from the photo list, and the QQ share outcome
     * passed to Tencent.handleResultData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.getIntOneH()) {
            val url = data?.getStringExtra(AppConstants.getFilmShareUrlKey())
            // A photo-list result without a URL (for example, when the user backs out) keeps the
            // current picture.
            if (url == null) {
                return
            }
            picUrl = url
            // Repeats the initView picture pipeline for the new URL, without the screen-size hint,
            // so the blur and share panel follow the new picture.
            GlideImageManager.loadImageCallBack(picUrl ?: "", object : GlideImageManager.ImageManagerCallBack{
                override fun setBitmap(bitmap: Bitmap?) {
                    var finalBitmap = resizeAndScaleBitmap(bitmap, resources.getDimension(R.dimen.offset_530px))
                    filmPicIv.setImageBitmap(finalBitmap)
                    blurBitmap = BlurUtils.cropAndBlur(finalBitmap ?: return, 50)
                    findViewById<RelativeLayout>(R.id.rr_share_score).setBackgroundDrawable(BitmapDrawable(resources, blurBitmap))
                    showShareLayout()
                }
            })
        }

        // Runs for every result, including the photo-list one. Any error, completion or
        // cancellation reported here closes the page, and only completion is logged as a QQ share.
        Tencent.handleResultData(data, object : IUiListener {
            override fun onError(uiError: UiError) {
                finish()
            }

            override fun onComplete(o: Any) {
                if (shareLogUtils != null){
                    //影评分享-qq
                    shareLogUtils!!.submitFilmScoreShareLog(1,ShareItemLayout.ShareType.SHARE_QQ,ShareLogUtils.FILM_SCORE_SHARE)
                }
                finish()
            }

            override fun onCancel() {
                finish()
            }
        })
    }

    /**
     * Receives the scan-code response started by requestData and puts the decoded image on the
     * card.
     */
    private inner class SavePhotoCallback : Callback<SavePhotoBean>() {
        override fun onBegin() {}

        override fun onEnd() {}

        override fun onError(call: Call, e: Exception, id: Int) {
        }

        override fun onResponse(response: SavePhotoBean?, id: Int) {
            // The image is used only when the payload is present and bizCode is 0. The Base64
            // string is decoded to bytes and then to a bitmap.
            if (response?.pic != null && response.bizCode == 0) {
                val bitmapArray = Base64.decode(response.pic, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
                // BitmapFactory returns null for undecodable bytes, in which case the scan-code
                // view is left unchanged.
                bitmap?.apply {
                    scanCodeIv.setImageBitmap(bitmap)
                }
            }
        }

        /**
         * Network failures show a toast. Other errors are ignored.
         */
        override fun onNetError(p0: Exception?, p1: Int) {
            ToastUtils.show(R.string.network_invisiable)
        }
    }

    /**
     * Starts the scan-code request with the id read in initVariable.
     */
    override fun loadData() {
        requestData(filmId)
    }

    /**
     * The empty check reads the filmId field, not the movieId argument; the argument is only sent
     * as the request's movieId parameter.
     */
    fun requestData(movieId : String) {
        if (StringUtils2.isEmpty(filmId)) {
            return
        }
        val requestParams = HashMap<String, String>()
        requestParams["movieId"] = movieId
        OKHttpManager.getWithParams(this, ServiceUrls.getMovieScanCodeUrl(), requestParams, SavePhotoCallback())
    }

    /**
     * Shows the change-picture label again and starts the page-time statistic, which protectApp
     * ends.
     */
    override fun requestData() {
        showChangePicView()
        UmengStatUtils.onPageStart(this, StatEvent.StatPage.getFilmScoreSharePage())
    }

    override fun protectApp() {
        UmengStatUtils.onPageEnd(this, StatEvent.StatPage.getFilmScoreSharePage())
    }

    /**
     * The back-press statistic is sent after the superclass handles the back press.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.getFilmScoreShareBack())
    }

    /**
     * Maps the source width to a shrink factor. Widths below 2000 keep 1. Boundary widths take the
     * first matching branch, so 4000 gives 2, 6000 gives 4 and 8000 gives 6. Example: 5000 gives 4
     * and 12000 gives 10.
     */
    private fun getScaleRatio(width : Int): Int {
        var ratio = 1
        if (2000 <= width && 4000 >= width) {
            ratio = 2

        }
        else if (4000 <= width && 6000 >= width) {
            ratio = 4

        }
        else if (6000 <= width && 8000 >= width) {
            ratio = 6

        }
        else if (8000 <= width && 10000 >= width) {
            ratio = 8

        }
        else if (10000 <= width) {
            ratio = 10

        }
        return ratio
    }
}
