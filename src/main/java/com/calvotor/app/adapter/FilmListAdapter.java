/*
 * Feeds an ExpandableListView with film rows grouped under headers, building each child row from a
 * FilmBean and loading its poster asynchronously. The constructor fixes the groups once. In
 * film-type mode one group with an empty name holds the whole list and its header is hidden.
 * Otherwise the list is split at subEnd into two titled groups, backed by subList views of the
 * caller's list. Poster bitmaps are keyed by the MD5 of their URL, kept in an in-memory map and
 * matched back to rows through ImageView tags found in the list view. clear() closes the loader
 * and recycles every cached bitmap when the adapter is done.
 */
package com.calvotor.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_FilmVideoEntity;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_ImageObject;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.async.AsyncImg2BitmapCallback;
import com.calvotor.app.async.AsyncImg2BitmapLoader;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.data.bean.film.FilmTypeBean;
import com.calvotor.app.services.MainServices;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.MD5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FilmListAdapter  extends BaseExpandableListAdapter{
	public static final String CLASSNAME = FilmListAdapter.class.getName();
	
	/**
	 * Loads posters off the UI thread and reports each one through a callback; clear() closes it
	 * and sets it to null.
	 */
	private AsyncImg2BitmapLoader _asyncImgLoader = null;
	/**
	 * Bitmaps delivered by the loader to a visible row, keyed by the MD5 of their image URL;
	 * clearBitmapCache() recycles and removes every entry.
	 */
	private Map<String, Bitmap> bitmapCache = null;
	private LayoutInflater _inflater = null;
	private Context _contex = null;
	/**
	 * Group headers and, at the same index in _filmBeans, the films of that group; the constructor
	 * gives both lists one entry in film-type mode and two otherwise.
	 */
	private List<FilmTypeBean> _filmTypeBean = null;
	private List<List<FilmBean>> _filmBeans = null;
	/**
	 * Searched with findViewWithTag when a poster arrives, so the bitmap lands only on a row still
	 * tagged with that poster's key.
	 */
	private ExpandableListView _listView = null;
	/**
	 * Read once from MainServices in the constructor; stays false when that object is null, which
	 * selects the mobile-data poster rule in getChildView.
	 */
	private boolean _isWifi = false;
	//判断加载的是影片列表还是即将上映列表
	private boolean _isFilmType;
	
	/**
	 * Shared holders overwritten on every getChildView or getGroupView call; each points at the
	 * holder of the row being bound, not at any fixed row.
	 */
	private ViewHolder _childViewHolder = null;
	private ViewHolder _groupViewHolder = null;
	
	/**
	 * Calling this twice does no harm: the loader is null-checked and the cache is already empty
	 * the second time.
	 */
	public void clear() {
		if(_asyncImgLoader!=null){
			_asyncImgLoader.close();
			_asyncImgLoader = null;
		}
		clearBitmapCache();
	}
	
	/**
	 * subEnd is read only in grouped mode, where it must lie between 0 and f.size() or subList
	 * throws IndexOutOfBoundsException; e.g. with 10 films and subEnd 4 the hot group gets films 0
	 * to 3 and the show-order group films 4 to 9.
	 */
	public FilmListAdapter(MApplication mApplication,Context contex, boolean isFilmType,List<FilmBean> f,int subEnd,ExpandableListView filmListView) {
	    this._inflater =  LayoutInflater.from(contex);
	    this._asyncImgLoader = new AsyncImg2BitmapLoader(50, 100, 20000,mApplication);
	    bitmapCache = new HashMap<String, Bitmap>();
	    this._contex = contex;
	    this._isFilmType = isFilmType;
	    this._filmTypeBean = new ArrayList<FilmTypeBean>();
	    this._filmBeans = new ArrayList<List<FilmBean>>();
	    this._listView = filmListView;
	    // A single placeholder group with an empty name lets getGroupView hide its header so the
	    // list looks flat.
	    if(this._isFilmType){
	    	FilmTypeBean nullEntity = new FilmTypeBean();
	    	nullEntity.setTypeName("");
	    	this._filmTypeBean.add(nullEntity);
	    	this._filmBeans.add(f);
	    	
	    }else{
	    	//实例化分组列表
	    	FilmTypeBean hot = new FilmTypeBean();
	    	hot.setTypeName(_contex.getString(R.string.hot_title));
	    	this._filmTypeBean.add(hot);
	    	FilmTypeBean showOrder = new FilmTypeBean();
	    	showOrder.setTypeName(_contex.getString(R.string.show_order_title));
	    	this._filmTypeBean.add(showOrder);
	    	this._filmBeans.add(f.subList(0, subEnd));
	    	this._filmBeans.add(f.subList(subEnd, f.size()));
	    }
	    MainServices mainServices = mApplication.get_mainServices();
	    if(mainServices!=null){
	    	this._isWifi = mainServices.isWifi();
	    }
	}
	
	/**
	 * 对象内存释放
	 */
	private void clearBitmapCache() {
		if (bitmapCache != null) {
			// Entries are removed through the iterator, which avoids a
			// ConcurrentModificationException while walking the HashMap.
			Iterator<Map.Entry<String, Bitmap>> iter = bitmapCache.entrySet().iterator();
			while (iter.hasNext()) {
			    Map.Entry<String,Bitmap> entry = (Map.Entry<String,Bitmap>) iter.next();
			    String key = entry.getKey();
			    Bitmap bitmap  = (Bitmap) bitmapCache.get(entry.getKey());
			    // Only bitmaps not yet recycled are recycled; the entry is removed either way.
			    if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			    iter.remove();
			    LogUtil.log(CLASSNAME+"---clearBitmapCache()---bitmap.recycle()");
			}
		}
	}
	
	
	@Override
	public FilmBean getChild(int groupPosition, int childPosition) {
		return this._filmBeans.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just child positions, so they are unique only within one group.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this._filmBeans.get(groupPosition).size();
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// Only a newly inflated row does the findViewById lookups; a recycled row reuses the
		// holder stored in its tag.
		if(convertView==null){
			convertView = _inflater.inflate(R.layout.filmlist_child_adapter, null);
			_childViewHolder = new ViewHolder();
			_childViewHolder.likAndWantLayout = (RelativeLayout) convertView.findViewById(R.id.likAndWantLayout);
			_childViewHolder.likAndWantVal = (TextView) convertView.findViewById(R.id.likAndWantVal);
			_childViewHolder.likAndWantTitle = (TextView) convertView.findViewById(R.id.likAndWantTitle);
			_childViewHolder.filmImageLayout = (RelativeLayout) convertView.findViewById(R.id.filmImageLayout);
			_childViewHolder.filmImage = (ImageView) convertView.findViewById(R.id.filmImage);
			_childViewHolder.filmVideo = (ImageView) convertView.findViewById(R.id.filmVideo);
			_childViewHolder.filmName = (TextView) convertView.findViewById(R.id.filmName);
			_childViewHolder.is3D = (ImageView) convertView.findViewById(R.id.is3D);
			_childViewHolder.isIMAX = (ImageView) convertView.findViewById(R.id.isIMAX);
			_childViewHolder.filmShortInfo = (TextView) convertView.findViewById(R.id.filmShortInfo);
			_childViewHolder.showDate = (TextView) convertView.findViewById(R.id.showDate);
			_childViewHolder.isThisweek = (ImageView) convertView.findViewById(R.id.isThisweek);
			_childViewHolder.commentNumber = (TextView) convertView.findViewById(R.id.commentNumber);
			_childViewHolder.shareNumber = (TextView) convertView.findViewById(R.id.shareNumber);
			
			convertView.setTag(_childViewHolder);
		}else{
			_childViewHolder = (ViewHolder) convertView.getTag();
		}
			
			// Film-type mode shows the like count with the like label, otherwise the care count
			// with the want label.
			if(this._isFilmType==true){
				_childViewHolder.likAndWantLayout.setBackgroundResource(R.drawable.poster_like_bg);
				_childViewHolder.likAndWantVal.setText(getChild(groupPosition, childPosition).get_w_like());
				_childViewHolder.likAndWantTitle.setText(this._contex.getString(R.string.film_like));
			}else{
				_childViewHolder.likAndWantLayout.setBackgroundResource(R.drawable.poster_remind_bg);
				_childViewHolder.likAndWantVal.setText(getChild(groupPosition, childPosition).get_h_careNum());
				_childViewHolder.likAndWantTitle.setText(this._contex.getString(R.string.film_want));
			}
			
			// The default poster is set first so a recycled row does not keep the previous film's
			// picture while the new one loads.
			_childViewHolder.filmImage.setBackgroundResource(R.drawable.default_poster_small);
			
			List<WD20_ImageObject> images = getChild(groupPosition, childPosition).get_w_imgList();
			if(images!=null && images.size()>0){
				String httpUrl = null;
				if(this._isWifi==true){
					httpUrl = images.get(0).get_h_imgUrl();
				}else{
					// On mobile data the first image URL is used only if its file already exists
					// in the cache directory under its MD5 name. Otherwise the URL of the third
					// entry, where there is one, is loaded.
					httpUrl = images.get(0).get_h_imgUrl();
					String tag = MD5Util.getMD5(httpUrl);
					if(!new File(FileDirAndPath.Cache.CACHEDIR+tag).exists() && images.size()>2){
						httpUrl = images.get(2).get_h_imgUrl();
					}
				}
				// The cache key and the ImageView tag are both the MD5 of the chosen URL, which is
				// how the loader callback finds this row again.
				if (httpUrl!=null && !httpUrl.equals("")) {
					final String tag = MD5Util.getMD5(httpUrl);
					/* 从内存中取图片 */
					Bitmap bitmap = this.bitmapCache.get(tag);
					// Cache hit: the bitmap is applied at once, and clearing the drawable's
					// callback leaves it no reference back to the view.
					if (bitmap != null) {
						_childViewHolder.filmImage.setTag(tag);
						BitmapDrawable bd = new BitmapDrawable(bitmap);
						_childViewHolder.filmImage.setBackgroundDrawable(bd);
						bd.setCallback(null);
					} else {
						/* 从网络上取图片 */
						_childViewHolder.filmImage.setTag(tag);
						// The tag is set before the request because the callback looks the view up
						// by it; if the row was rebound to another film meanwhile, the lookup
						// returns null and the bitmap is neither shown nor cached.
						try {
							this._asyncImgLoader.loadDrawable(FileDirAndPath.Cache.CACHEDIR, tag, httpUrl, new AsyncImg2BitmapCallback() {
								public void imageLoaded(Bitmap bitmap, String imageName) {
									LogUtil.log(CLASSNAME+"---loadDrawable1");
									ImageView image = (ImageView) _listView.findViewWithTag(tag);
									if (image != null) {
										BitmapDrawable bd = new BitmapDrawable(bitmap);
										image.setBackgroundDrawable(bd);
										bd.setCallback(null);
										//存储图片缓存对象
										bitmapCache.put(tag, bitmap);
									}
								}
							});
						} catch (OutOfMemoryError e) {
							// An OutOfMemoryError while starting the load empties the in-memory
							// cache map, and the row keeps the default poster.
							bitmapCache.clear();
						}
					}	
				}
			 }
			
		    List<WD20_FilmVideoEntity> filmVideoList = getChild(groupPosition, childPosition).get_h_videoList();
	        	// With a video, both the play icon and the whole poster area open the first
	        	// video's URL; without one, the icon is hidden and both listeners are cleared so a
	        	// reused row does not keep the last film's link.
	        	if(filmVideoList!=null && filmVideoList.size()>0){
	        		_childViewHolder.filmVideo.setVisibility(View.VISIBLE);
	        		_childViewHolder.filmVideo.setOnClickListener(new CustomClickListener(this._contex,"filmVideo",filmVideoList.get(0).get_h_videoUrl()));
	        		_childViewHolder.filmImageLayout.setOnClickListener(new CustomClickListener(this._contex,"filmVideo",filmVideoList.get(0).get_h_videoUrl()));
	        	}else{
	        		_childViewHolder.filmVideo.setVisibility(View.GONE);
	        		_childViewHolder.filmVideo.setOnClickListener(null);
	        		_childViewHolder.filmImageLayout.setOnClickListener(null);
	        	}
			
			_childViewHolder.filmName.setText(getChild(groupPosition, childPosition).get_h_filmName());
	         
	     	// Scans the space-separated dimension string for 3D and IMAX tokens: "3D IMAX" sets
	     	// both flags and "2D" sets neither. An empty token resets both flags, so "3D  IMAX"
	     	// with two spaces splits to "3D", "" and "IMAX", and only IMAX shows.
	     	boolean is3d = false;
	     	boolean isMax = false;
			String [] h_dimensionals = getChild(groupPosition, childPosition).get_h_dimensional().split(" ");
			
			if(h_dimensionals!=null && h_dimensionals.length>0){
				for (int i = 0; i < h_dimensionals.length; i++) {
					String h_dimensional = h_dimensionals[i];
					if(h_dimensional.equals("")){
						is3d = false;
						isMax = false;
					}else{
						if(h_dimensional.equals("3D")){
							is3d = true;
						}else if(h_dimensional.equals("IMAX")){
							isMax = true;
						}
					}
				}
			}
			if(is3d){
				_childViewHolder.is3D.setVisibility(View.VISIBLE);
				_childViewHolder.is3D.setBackgroundResource(R.drawable.list_type3d_bt);
			}else{
				_childViewHolder.is3D.setVisibility(View.GONE);
			}
			if(isMax){
				_childViewHolder.isIMAX.setVisibility(View.VISIBLE);
				_childViewHolder.isIMAX.setBackgroundResource(R.drawable.list_typeimax_bt);
			}else{
				_childViewHolder.isIMAX.setVisibility(View.GONE);
			}
			// In grouped mode the week badge shows only in the show-order group: weekDate "0" uses
			// the next-week drawable, "1" the this-week one, and any other non-empty value shows
			// the badge with whatever background it had. In film-type mode its visibility is left
			// unchanged.
			if(this._isFilmType==false){
				String typeName = getGroup(groupPosition).getTypeName();
				// The group is recognised by comparing its name with the same show-order title
				// string the constructor gave it.
				if(typeName.equals(this._contex.getString(R.string.show_order_title))){
					
					String weekDate = getChild(groupPosition, childPosition).get_w_weekDate();
					if (!weekDate.equals("")) {
						_childViewHolder.isThisweek.setVisibility(View.VISIBLE);
						
						if (weekDate.equals("0")) {
							_childViewHolder.isThisweek.setBackgroundResource(R.drawable.list_nextweek_bt);
						}else if (weekDate.equals("1")) {
							_childViewHolder.isThisweek.setBackgroundResource(R.drawable.list_week_bt);
						}
					} else {
						_childViewHolder.isThisweek.setVisibility(View.GONE);
					}
				}else{
					_childViewHolder.isThisweek.setVisibility(View.GONE);
				}
			}
			
			
			_childViewHolder.filmShortInfo.setText(getChild(groupPosition, childPosition).get_h_viewFocus());
			
			_childViewHolder.showDate.setText(getChild(groupPosition, childPosition).get_h_filmYear()+"-"+getChild(groupPosition, childPosition).get_h_showDate());
			
			_childViewHolder.commentNumber.setText(getChild(groupPosition, childPosition).get_h_commentNum());
			
			_childViewHolder.shareNumber.setText(getChild(groupPosition, childPosition).get_h_shareNum());
		return convertView;
	}
	
	@Override
	public FilmTypeBean getGroup(int groupPosition) {
		return this._filmTypeBean.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._filmTypeBean.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = _inflater.inflate(R.layout.filmlist_group_adapter, null);
			_groupViewHolder = new ViewHolder();
			_groupViewHolder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.titleLayout);
			_groupViewHolder.titleName = (TextView) convertView.findViewById(R.id.titleName);
			convertView.setTag(_groupViewHolder);
		}else{
			_groupViewHolder = (ViewHolder) convertView.getTag();
		}
		// Film-type mode hides the title, its layout and the row view itself, so the placeholder
		// group's empty name never shows.
		if(this._isFilmType==true){
			_groupViewHolder.titleLayout.setVisibility(View.GONE);
			_groupViewHolder.titleName.setVisibility(View.GONE);
			convertView.setVisibility(View.GONE);
		}else{
			_groupViewHolder.titleLayout.setVisibility(View.VISIBLE);
			_groupViewHolder.titleName.setVisibility(View.VISIBLE);
			_groupViewHolder.titleName.setText(getGroup(groupPosition).getTypeName());
			convertView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	/**
	 * Carries a type string and a value; only the type "filmVideo" acts, handing the value as a
	 * URI to whatever activity views video/mp4.
	 */
	private class CustomClickListener implements View.OnClickListener{
		private Context context;
		private String type;
		private String value;
		
		
		public CustomClickListener(Context context,String type,String value) {
			this.context = context;
			this.type = type;
			this.value = value;
		}

		@Override
		public void onClick(View v) {
			if(this.type.equals("filmVideo")){
				LogUtil.log(CLASSNAME+"----value:"+value);
				Intent intent = new Intent(Intent.ACTION_VIEW); 
				String type = "video/mp4"; 
				Uri uri = Uri.parse(value); 
				intent.setDataAndType(uri, type); 
				// startActivity throws ActivityNotFoundException when no app on the device handles
				// this intent.
				context.startActivity(intent);  
			}
		}
    }
	
	/**
	 * Holds the view lookups for one row: group rows fill only the two title fields, child rows
	 * fill the rest.
	 */
	final class ViewHolder {	
		private RelativeLayout titleLayout;
		private TextView titleName;
		
		private RelativeLayout likAndWantLayout;
		private TextView likAndWantVal;
		private TextView likAndWantTitle;
		
		private RelativeLayout filmImageLayout;
		private ImageView filmImage;
        private ImageView filmVideo;
		
		private TextView filmName;
		private ImageView is3D;
		private ImageView isIMAX;
		private TextView filmShortInfo;
		private TextView showDate;
		private ImageView isThisweek;
		private TextView commentNumber;
		private TextView shareNumber;
	}
}
