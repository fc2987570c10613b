/*
 * Supplies photo views to a gallery, building a fresh ImageView for each position without reusing
 * convertView. Each photo loads through an AsyncImgLoader keyed by the MD5 of its URL. A drawable
 * returned at once is applied immediately; one delivered later is matched to its view in the
 * gallery by that tag. Either way, the view's height is scaled from the image's aspect ratio to
 * the screen width.
 */
package com.calvotor.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mivarel.film.mobile.module.basicinfo.entity.WD20_FilmImgEntity;
import com.calvotor.app.MApplication;
import com.calvotor.app.activity.film.FilmPhotosActivity;
import com.calvotor.app.async.AsyncImgCallback;
import com.calvotor.app.async.AsyncImgLoader;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.customview.CustomGallery;
import com.calvotor.app.util.BitMapUtil;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.MD5Util;

import java.util.List;

public class FilmPhotosAdapter extends BaseAdapter {
	public static final String CLASSNAME = FilmPhotosAdapter.class.getName();
    private LayoutInflater _inflater = null;
    private Context context = null;
    private AsyncImgLoader _asyncImgLoader = null;
    private List<WD20_FilmImgEntity> _photos = null;
    private CustomGallery _filmPhotosGallery = null;
    // 屏幕的宽和高
	private int[] wh = null;

	/**
	 * The context must be a FilmPhotosActivity because it is cast for DeviceUtil; any other
	 * context throws ClassCastException.
	 */
	public FilmPhotosAdapter(MApplication mApplication, Context context,List<WD20_FilmImgEntity> photos,CustomGallery filmPhotosGallery) {
		this._inflater = LayoutInflater.from(context);
		this.context = context;
		this._asyncImgLoader = new AsyncImgLoader(10, 20, 20000,mApplication);
		this._photos = photos;
		this._filmPhotosGallery = filmPhotosGallery;
		// 屏幕的宽和高
		this.wh = DeviceUtil.getDisplayW2H((FilmPhotosActivity)context);
	} 

	public void clear() {
		this._asyncImgLoader.clear();
	}
	
	public int getCount() {
		// A null photo list counts as empty.
		return _photos != null ? _photos.size() : 0;
	}

	public WD20_FilmImgEntity getItem(int position) {
		return this._photos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 把原始的图片按照约定的高显示
		ImageView imageView = new ImageView(context);

		String httpUrl = getItem(position).get_h_imgUrl();
		
		if (httpUrl!=null && !httpUrl.equals("")) {
							
			final String tag = MD5Util.getMD5(httpUrl);
			imageView.setTag(tag);
			// The returned drawable and the one handed to the callback go through the same
			// background and height steps.
			Drawable imageDrawable = _asyncImgLoader.loadDrawable(FileDirAndPath.Cache.CACHEDIR, tag, httpUrl, new AsyncImgCallback() {
				public void imageLoaded(Drawable drawable, String imageName) {
					ImageView image = (ImageView) _filmPhotosGallery.findViewWithTag(tag);
					if (image != null && drawable!=null) {
						image.setBackgroundDrawable(drawable);
						
						Bitmap bitmap = BitMapUtil.drawableToBitmap(drawable);
						//获取到图片的宽和高
						int bw = bitmap.getWidth();					      
						int bh = bitmap.getHeight();
						// 按照我们的换算系数获到高度
						int scaleBh = FilmPhotosAdapter.this.wh[0]*bh / bw;
						if (bitmap.isRecycled()) {
							bitmap.recycle();
						}
						image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaleBh));
						drawable.setCallback(null);
					}
				}
			});
			
			if(imageDrawable!=null){
				imageView.setBackgroundDrawable(imageDrawable);
				Bitmap bitmap = BitMapUtil.drawableToBitmap(imageDrawable);
				//获取到图片的宽和高
				int bw = bitmap.getWidth();					      
				int bh = bitmap.getHeight();
				// 按照我们的换算系数获到高度
				int scaleBh = this.wh[0]*bh / bw;
				if (bitmap.isRecycled()) {
					bitmap.recycle();
				}
				imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaleBh));
				imageDrawable.setCallback(null);
			}
		}
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}
	

}
