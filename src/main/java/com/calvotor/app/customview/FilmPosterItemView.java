/*
 * Shows one film's poster inside a pager page. setData stores the film and the pager height, and
 * setPoster then picks an image URL from the film's image list, based on wifi and on what is
 * already cached. It asks AsyncImgLoader for the drawable under the URL's MD5 name and applies the
 * result either at once or from the loader's callback. On screens at most 480 wide the bitmap is
 * first rescaled into newBitmap, which destroy later recycles; reload reruns setPoster with the
 * stored film.
 */
package com.calvotor.app.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_ImageObject;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.film.FilmPosterActivity;
import com.calvotor.app.async.AsyncImgCallback;
import com.calvotor.app.async.AsyncImgLoader;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.services.MainServices;
import com.calvotor.app.util.BitMapUtil;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.MD5Util;

import java.io.File;
import java.util.List;

public class FilmPosterItemView extends FrameLayout {
	public static final String CLASSNAME = FilmPosterItemView.class.getName();
	private AsyncImgLoader _asyncImgLoader = null;
	private boolean _isWifi = false;// 判断当前网络是否为wifi即运行级别
	/**
	 * Filled from DeviceUtil.getDisplayW2H; index 0 is compared with 480 and is also used as the
	 * target width when rescaling.
	 */
	private int[] wh = null;// 屏幕大小
	private FilmBean _filmBean = null;
	private ImageView _mAlbumImageView = null;// 封面视图
	/**
	 * Holds only the most recent rescaled bitmap, because each setPoster overwrites it; destroy
	 * recycles whatever this field holds at that point.
	 */
	private Bitmap newBitmap = null;// 竖屏模式下的图片
	/**
	 * Target poster height in pixels; a value of zero or less makes the scaling fit the screen
	 * width instead.
	 */
	private int _filmPosterViewpagerHeight = 0;//画面显示高度

	/**
	 * This constructor leaves _asyncImgLoader and wh unset, and setPoster dereferences both, so
	 * setData needs a view built with the three-argument constructor.
	 */
	public FilmPosterItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews();
		LogUtil.log(CLASSNAME + "---FilmPosterItemView2()");
	}

	/**
	 * 重新构造一个类
	 * 
	 * @param context
	 * @param asyncImgLoader
	 * @param application
	 */
	public FilmPosterItemView(Context context, AsyncImgLoader asyncImgLoader,
			MApplication application) {
		super(context);
		_asyncImgLoader = asyncImgLoader;
		MainServices mainServices = application.get_mainServices();
		if (mainServices != null) {
			_isWifi = mainServices.isWifi();
		}
		// The context must be a FilmPosterActivity, otherwise this cast throws a
		// ClassCastException.
		wh = DeviceUtil.getDisplayW2H((FilmPosterActivity) context);
		setupViews();
		LogUtil.log(CLASSNAME + "---FilmPosterItemView1()");
	}

	private void setupViews() {
		LogUtil.log(CLASSNAME + "---setupViews()");
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.viewpager_item, null);
		_mAlbumImageView = (ImageView) view.findViewById(R.id.album_imgview);
		// The inflated page becomes this FrameLayout's child, and _mAlbumImageView inside it
		// receives every poster drawable.
		this.addView(view);
	}

	/**
	 * 设置相关的信息视图
	 * 
	 * @param filmBean
	 * @param filmPosterViewpagerHeight
	 */
	public void setData(FilmBean filmBean,int filmPosterViewpagerHeight) {
		LogUtil.log(CLASSNAME + "---setData()");
		this._filmBean = filmBean;
		_filmPosterViewpagerHeight = filmPosterViewpagerHeight;
		setPoster();
	}

	/**
	 * 设置显示图片
	 */
	private void setPoster() {
		LogUtil.log(CLASSNAME + "---setPoster()");
		// A missing or empty image list shows the default poster and never calls the loader.
		List<WD20_ImageObject> images = _filmBean.get_w_imgList();
		if (images == null || images.size() <= 0) {
			_mAlbumImageView.setBackgroundResource(R.drawable.default_poster_middle);
			return;
		}
		// 判断当前的网络环境，调取相应的图片大小
		String _h_imgUrl = "";
		// Cached files are named by the MD5 of the URL. Without wifi, the first image's URL is
		// kept only if its file is already cached. Otherwise index 2 is used when the list holds
		// at least three images.
		if (_isWifi) {
			// 在wifi状态下调取高清的图
			_h_imgUrl = images.get(0).get_h_imgUrl();
		} else {
			// 在非wifi状态下，缓存中没有高清图时使用低清的图
			_h_imgUrl = images.get(0).get_h_imgUrl();
			String md5 = MD5Util.getMD5(_h_imgUrl);
			// 首先判断是否缓存中已经有了高清的图片了
			File file = new File(FileDirAndPath.Cache.CACHEDIR + md5);
			if (!file.exists() && images.size() > 2) {
				// 这里说明没有这样的图片，需要对其进行重新加载
				_h_imgUrl = images.get(2).get_h_imgUrl();
			}
		}
		// A null or empty URL at the chosen index also ends in the default poster.
		if (_h_imgUrl == null || _h_imgUrl.equals("")) {
			_mAlbumImageView.setBackgroundResource(R.drawable.default_poster_middle);
			return;
		}
		final String md5img = MD5Util.getMD5(_h_imgUrl);// 这里就是本地的图片名称
		// The tag ties the view to this request. The callback looks the view up by the same MD5,
		// so if setPoster has since run for another URL the tag differs, the lookup returns null
		// and the late image is dropped.
		_mAlbumImageView.setTag(md5img);// 设置图片的名称，为调用的set相匹配
		Drawable imageDrawable = _asyncImgLoader.loadDrawable(
				FileDirAndPath.Cache.CACHEDIR, md5img, _h_imgUrl,
				new AsyncImgCallback() {
					@Override
					public void imageLoaded(final Drawable imageDrawable,
							final String imageName) {
						ImageView albumView = (ImageView) _mAlbumImageView
								.findViewWithTag(md5img);// 通过图片的名称找到本来的视图
						if (albumView != null && imageDrawable != null) {
							// Example: a 300x450 bitmap with _filmPosterViewpagerHeight 400
							// becomes 266x400 (400*300/450, using integer division). With height 0
							// and wh[0] at 480, the same bitmap becomes 480x720.
							if (wh[0] <= 480) {
								Bitmap oldBitmap = BitMapUtil
										.drawableToBitmap(imageDrawable);
								int width = oldBitmap.getWidth();
								int height = oldBitmap.getHeight();
								LogUtil.log(CLASSNAME
										+ "---setPoster()---_filmPosterViewpagerHeight:"
										+ _filmPosterViewpagerHeight);
								if (_filmPosterViewpagerHeight > 0) {
									int fw = (_filmPosterViewpagerHeight * width) / height;
									LogUtil.log(CLASSNAME
											+ "---setPoster()---x:" + fw);
									newBitmap = BitMapUtil.createBitmap(
											oldBitmap, fw,
											_filmPosterViewpagerHeight);
								} else {
									int h = (wh[0] * height) / width;
									newBitmap = BitMapUtil.createBitmap(
											oldBitmap, wh[0], h);
								}
								// The source bitmap is recycled after createBitmap has used it,
								// and only newBitmap is kept for destroy.
								if (oldBitmap != null
										&& !oldBitmap.isRecycled()) {
									// 回收原图
									oldBitmap.recycle();
								}
								Drawable posterDrawable = new BitmapDrawable(
										newBitmap);
								albumView
										.setBackgroundDrawable(posterDrawable);
								posterDrawable.setCallback(null);
							} else {
								albumView
										.setBackgroundDrawable(imageDrawable);
							}
							imageDrawable.setCallback(null);
						}
					}
				});
		// A null return shows the default poster for now; if the loader later calls imageLoaded,
		// the callback above replaces it.
		if (imageDrawable == null) {
			_mAlbumImageView
					.setBackgroundResource(R.drawable.default_poster_middle);
		} else {
			// Applies the same scaling as the callback, this time to a drawable the loader
			// returned directly.
			if (wh[0] <= 480) {
				Bitmap oldBitmap = BitMapUtil.drawableToBitmap(imageDrawable);
				int width = oldBitmap.getWidth();
				int height = oldBitmap.getHeight();
				LogUtil.log(CLASSNAME
						+ "---setPoster()---_filmPosterViewpagerHeight:"
						+ _filmPosterViewpagerHeight);
				if (_filmPosterViewpagerHeight > 0) {
					int fw = (_filmPosterViewpagerHeight * width) / height;
					LogUtil.log(CLASSNAME + "---setPoster()---x:" + fw);
					newBitmap = BitMapUtil.createBitmap(oldBitmap, fw,
							_filmPosterViewpagerHeight);
				} else {
					int h = (wh[0] * height) / width;
					newBitmap = BitMapUtil.createBitmap(oldBitmap, wh[0], h);
				}
				if (oldBitmap != null && !oldBitmap.isRecycled()) {
					// 回收原图
					oldBitmap.recycle();
				}
				Drawable posterDrawable = new BitmapDrawable(newBitmap);
				_mAlbumImageView.setBackgroundDrawable(posterDrawable);
				posterDrawable.setCallback(null);
			} else {
				_mAlbumImageView.setBackgroundDrawable(imageDrawable);
			}
			imageDrawable.setCallback(null);
		}
	}

	/**
	 * 释放本视图持有的bitmap对象
	 */
	public void destroy() {
		LogUtil.log(CLASSNAME + "---destroy()" + "--newBitmap:" + newBitmap);
		// A live rescaled bitmap is recycled. Otherwise only the background drawable's callback is
		// cleared, and no bitmap is recycled.
		if (newBitmap != null && !newBitmap.isRecycled()) {
			LogUtil.log(CLASSNAME + "---destroy()" + "---recycle()");
			newBitmap.recycle();
		} else {
			Drawable imageDrawable = _mAlbumImageView.getBackground();
			if (imageDrawable != null) {
				LogUtil.log(CLASSNAME + "---destroy()" + "---setCallback()");
				imageDrawable.setCallback(null);
			}
		}
	}

	/**
	 * 重新加载图片
	 */
	public void reload() {
		// Uses the film stored by setData, so setData must have run first.
		setPoster();// 重新尝试加载
	}
}
