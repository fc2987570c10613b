/*
 * Loads remote images with Glide, either into an ImageView or to an ImageManagerCallBack, through
 * companion functions only. Each function builds a fresh RequestOptions, applies it and starts a
 * load bound to the application context. The variants differ in crop style (center, circle,
 * rounded corners, fit), in the decoded type (default drawable, Bitmap or GIF) and in whether
 * imgUrl is used as given or rewritten by getUrl with size parameters. getUrl and initImgProxy
 * share state through AppConstant.instance: the first sized load with an empty packageVersion
 * fills it from imgProxy, and later loads reuse that prefix.
 */
package com.dravenix.kotlinframe.manager.imageloader

import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.constant.AppConstant
import com.dravenix.kotlinframe.manager.LogManager
import com.pridevik.utils.GlideRoundedCornersTransformation

/**
 * 描述：Glide加载图片管理类
 */
class GlideImageManager private constructor() {

    /**
     * Logs once per instance. The constructor is private, so callers reach the loaders only
     * through the companion object.
     */
    init {
        LogManager.e("GlideImageManager")
    }

    companion object {

        /**
         * Uses imgUrl exactly as given, with no proxy prefix or size parameters. defaultImg is
         * shown while the image loads and again if the load fails, and dontAnimate removes the
         * fade from placeholder to image.
         */
        fun loadImage(imgUrl: String, imgView: ImageView, defaultImg: Int) {
            val options = RequestOptions()
            options.placeholder(defaultImg)
                    .centerCrop()
                    .dontAnimate()
                    .error(defaultImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            // Binding to the application context ties the request to the application lifecycle
            // rather than to an Activity or Fragment, so the request is not paused or cleared when
            // a screen stops.
            Glide.with(FrameApplication.context)
                    .applyDefaultRequestOptions(options)
                    .load(imgUrl)
                    .into(imgView)
        }

        /**
         * Decodes to a Bitmap and hands it only to callBack; no view is touched. If the load
         * fails, onResourceReady never runs, so the callback is not told. With a null callBack the
         * load still runs and its result is dropped.
         */
        fun loadImageCallBack(imgUrl: String, callBack: ImageManagerCallBack?) {
            val options = RequestOptions()
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(FrameApplication.context)
                    .applyDefaultRequestOptions(options)
                    .asBitmap()
                    .load(imgUrl)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            callBack?.setBitmap(resource)
                        }
                    })
        }

        /**
         * imgView is written only inside onResourceReady, so the view changes only when a bitmap
         * arrives: not while loading, and not after a failure. The view is set before callBack
         * receives the same bitmap.
         */
        fun loadImageCallBack(imgUrl: String, imgView: ImageView, defaultImg: Int, callBack: ImageManagerCallBack?) {
            val options = RequestOptions()
            options.placeholder(defaultImg).centerCrop().dontAnimate().error(defaultImg).diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(FrameApplication.context)
                    .applyDefaultRequestOptions(options)
                    .asBitmap()
                    .load(imgUrl)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            imgView.setImageBitmap(resource)
                            callBack?.setBitmap(resource)
                        }
                    })
        }

        /**
         * circleCrop crops the decoded image to a circle before it is shown. imgUrl is used as
         * given.
         */
        fun loadCircleImage(imgUrl: String, imgView: ImageView, defaultImg: Int) {
            val options = RequestOptions()
            options.circleCrop()
                    .placeholder(defaultImg)
                    .error(defaultImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(FrameApplication.context)
                    .applyDefaultRequestOptions(options)
                    .load(imgUrl)
                    .into(imgView)
        }

        /**
         * Rounded corners come from a GlideRoundedCornersTransformation built from radious, margin
         * and cornerType. It is applied as the transform, with no crop option set here. imgUrl is
         * used as given.
         */
        fun loadConerImage(imgUrl: String, imgView: ImageView, defaultImg: Int, radious: Int, margin: Int, cornerType: GlideRoundedCornersTransformation.CornerType) {
            val options = RequestOptions()
            options.placeholder(defaultImg)
                    .error(defaultImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(GlideRoundedCornersTransformation(FrameApplication.context, radious, margin, cornerType))
            Glide.with(FrameApplication.context).applyDefaultRequestOptions(options)
                    .load(imgUrl)
                    .into(imgView)

        }

        /**
         * Passes height for both size parameters, so height 120 requests a 120 by 120 image
         * through getUrl before the circle crop.
         */
        fun loadCircleImage(imgUrl: String, imgView: ImageView, defaultImg: Int, height: Int) {
            val options = RequestOptions()
            options.circleCrop()
                    .placeholder(defaultImg)
                    .error(defaultImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(FrameApplication.context)
                    .applyDefaultRequestOptions(options)
                    .load(getUrl(imgUrl, height, height))
                    .into(imgView)
        }

        /**
         * Same as the previous overload, but width and height are passed to getUrl separately, so
         * the requested image need not be square.
         */
        fun loadCircleImage(imgUrl: String, imgView: ImageView, defaultImg: Int, width: Int, height: Int) {
            val options = RequestOptions()
            options.circleCrop()
                    .placeholder(defaultImg)
                    .error(defaultImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(FrameApplication.context)
                    .applyDefaultRequestOptions(options)
                    .load(getUrl(imgUrl, width, height))
                    .into(imgView)
        }

        /**
         * The sized counterpart of the first loadImage. centerCrop is set twice; the second call
         * sets the same transform again.
         */
        fun loadImage(imgUrl: String, imgView: ImageView, defaultImg: Int, width: Int, height: Int) {
            val options = RequestOptions()
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(defaultImg)
                    .centerCrop()
                    .dontAnimate()
                    .error(defaultImg)
                    .centerCrop()

            Glide.with(FrameApplication.context)
                    .applyDefaultRequestOptions(options)
                    .load(getUrl(imgUrl, width, height))
                    .into(imgView)
        }


        /**
         * Callback-only load of the sized URL, center cropped. No placeholder or error image is
         * set because there is no view to show them on.
         */
        fun loadImageCallBack(imgUrl: String, width: Int, height: Int, callBack: ImageManagerCallBack?) {
            val options = RequestOptions()
            options.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                    .dontAnimate()
            Glide.with(FrameApplication.context)
                    .applyDefaultRequestOptions(options)
                    .asBitmap()
                    .load(getUrl(imgUrl, width, height))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            callBack?.setBitmap(resource)
                        }
                    })
        }

        /**
         * Combines the sized URL with the view-and-callback flow. The view is updated only when a
         * bitmap arrives, then callBack receives the same bitmap.
         */
        fun loadImageCallBack(imgUrl: String, imgView: ImageView, defaultImg: Int, width: Int, height: Int, callBack: ImageManagerCallBack?) {
            val options = RequestOptions()
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(defaultImg)
                    .centerCrop()
                    .dontAnimate()
                    .error(defaultImg)
            Glide.with(FrameApplication.context)
                    .applyDefaultRequestOptions(options)
                    .asBitmap()
                    .load(getUrl(imgUrl, width, height))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            imgView.setImageBitmap(resource)
                            callBack?.setBitmap(resource)
                        }
                    })
        }

        /**
         * 设置ImageView缩放效果
         * 如果改方法不满足，可自行添加
         */
        fun loadImage(imgUrl: String, imgView: ImageView, defaultImg: Int, width: Int, height: Int, scaleType: ImageView.ScaleType) {
            // The options start with centerCrop. The when below replaces it with fitCenter for
            // FIT_CENTER and keeps center crop for every other scale type. The value of the when
            // is unused; the change takes effect on options itself, as the chained calls above do.
            val options = RequestOptions()
            options.placeholder(defaultImg)
                    .centerCrop()
                    .dontAnimate()
                    .error(defaultImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            when (scaleType) {
                ImageView.ScaleType.FIT_CENTER -> options.fitCenter()
                else -> options.centerCrop()
            }

            Glide.with(FrameApplication.context).applyDefaultRequestOptions(options)
                    .load(getUrl(imgUrl, width, height))
                    .into(imgView)
        }

        /**
         * Sized counterpart of the rounded-corner loader: the URL goes through getUrl before the
         * corner transformation is applied.
         */
        fun loadConerImage(imgUrl: String, imgView: ImageView, defaultImg: Int, radious: Int, margin: Int, width: Int, height: Int, cornerType: GlideRoundedCornersTransformation.CornerType) {
            val options = RequestOptions()
            options.placeholder(defaultImg)
                    .error(defaultImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(GlideRoundedCornersTransformation(FrameApplication.context, radious, margin, cornerType))
            Glide.with(FrameApplication.context).applyDefaultRequestOptions(options)
                    .load(getUrl(imgUrl, width, height))
                    .into(imgView)

        }

        /**
         * asGif makes Glide decode the response as an animated GIF rather than a still image. The
         * URL is rewritten by getUrl like the other sized loaders.
         */
        fun loadGif(imgUrl: String, imgView: ImageView, defaultImg: Int, width: Int, height: Int) {
            val options = RequestOptions()
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(defaultImg)
                    .centerCrop()
                    .dontAnimate()
                    .error(defaultImg)
                    .centerCrop()
            Glide.with(FrameApplication.context).applyDefaultRequestOptions(options).asGif().load(getUrl(imgUrl, width, height))
                    .into(imgView)
        }

        /**
         * This and the next four functions add no behavior of their own. Each forwards its
         * arguments unchanged to a sized loader above, so changing that loader changes them too.
         */
        fun loadSizedGif(imgUrl: String, imgView: ImageView, defaultImg: Int, width: Int, height: Int) =
                loadGif(imgUrl, imgView, defaultImg, width, height)

        fun loadImg(imgUrl: String, imgView: ImageView, defaultImg: Int, width: Int, height: Int) =
                loadImage(imgUrl, imgView, defaultImg, width, height)

        fun loadConerImageSized(imgUrl: String, imgView: ImageView, defaultImg: Int, radious: Int, margin: Int, width: Int, height: Int, cornerType: GlideRoundedCornersTransformation.CornerType) =
                loadConerImage(imgUrl, imgView, defaultImg, radious, margin, width, height, cornerType)

        fun loadRoundedImage(imgUrl: String, imgView: ImageView, defaultImg: Int, radious: Int, margin: Int, width: Int, height: Int, cornerType: GlideRoundedCornersTransformation.CornerType) =
                loadConerImage(imgUrl, imgView, defaultImg, radious, margin, width, height, cornerType)

        /**
         * This loadImage overload is chosen by its radious, margin and cornerType parameters and
         * produces a rounded-corner image, not a plain one.
         */
        fun loadImage(imgUrl: String, imgView: ImageView, defaultImg: Int, radious: Int, margin: Int, width: Int, height: Int, cornerType: GlideRoundedCornersTransformation.CornerType) =
                loadConerImage(imgUrl, imgView, defaultImg, radious, margin, width, height, cornerType)

        fun loadSizedImageCallBack(imgUrl: String, width: Int, height: Int, callBack: ImageManagerCallBack?) =
                loadImageCallBack(imgUrl, width, height, callBack)

        /**
         * 拼接图片代理地址及裁剪参数
         */
        private fun getUrl(imgUrl: String, width: Int, height: Int): String {
            // Fills the prefix lazily on first use. A non-empty packageVersion, however it was
            // set, is kept and never recomputed here.
            if (TextUtils.isEmpty(AppConstant.instance.packageVersion)) {
                initImgProxy()
            }
            // The prefix is joined directly to imgUrl, and the size and format parameters follow.
            // For prefix P, imgUrl "a.jpg", width 200 and height 100, the result is P followed by
            // "a.jpg&width=200&height=100&quality=75&clipType=3&iswebp=true".
            return AppConstant.instance.packageVersion + imgUrl + "&width=" + width + "&height=" + height + "&quality=75&clipType=3&iswebp=true"
        }

        /**
         * 根据环境设置图片代理地址
         */
        private fun initImgProxy() {
            // Only the exact values "stg" and "prd" pick their own prefixes. Any other value,
            // including null or an empty string, falls through to the last branch.
            if ("stg" == AppConstant.instance.imgProxy) {
                AppConstant.instance.packageVersion =
                        "https://picagent-stg-mx.imagehost.example/picture/cut_picture?uri="
            } else if ("prd" == AppConstant.instance.imgProxy) {
                AppConstant.instance.packageVersion =
                        "https://picagent-prd-mx.imagehost.example/picture/cut_picture?uri="
            } else {
                AppConstant.instance.packageVersion =
                        "https://picagent-qas-mx.imagetest.example/picture/cut_picture?uri="
            }
        }
    }

    /**
     * 接口回调函数
     * 用于返回Bitmap的ImageView的图片显示
     */
    interface ImageManagerCallBack {
        /**
         * Receives the decoded bitmap. The parameter is nullable, but the loaders above always
         * pass the non-null resource from onResourceReady.
         */
        fun setBitmap(bitmap: Bitmap?)
    }
}
