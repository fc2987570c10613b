/*
 * Feeds an ExpandableListView whose group rows are films from _filmBeans and whose child rows are
 * the showings in _filmShowBeans at the same group index. getGroupView fills a film row: poster,
 * name, 3D/IMAX badges, like value and a showing count, with the poster fetched through an
 * AsyncImgLoader and placed later by finding the view tagged with the URL's MD5. getChildView
 * fills a showing row: times, hall, language, badges, one price and a seat bar scaled by free
 * seats. The constructor creates the loader and three shared drawables, and clearCache releases
 * them. Tapping a poster broadcasts the film key and calls toFilm on the parent group.
 */
package com.calvotor.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmShowBean;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_ImageObject;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.MainActivity;
import com.calvotor.app.activity.buyticket.BuyTickedBaseActivityGroup;
import com.calvotor.app.async.AsyncImgCallback;
import com.calvotor.app.async.AsyncImgLoader;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.MD5Util;
import com.calvotor.app.util.NumUtil;
import com.calvotor.app.util.SendBroadcastUtil;

import java.util.List;

public class BuyTicketMainAdapter extends BaseExpandableListAdapter{
	/**
	 * Used only as the prefix of log lines.
	 */
	private static final String CLASSNAME = BuyTicketMainAdapter.class.getName();
	
	private AsyncImgLoader _asyncImgLoader = null;
	private ExpandableListView _listView = null;
	private LayoutInflater _inflater = null;
	private Context _context = null;
	private List<FilmBean> _filmBeans = null;
	private List<List<FilmShowBean>> _filmShowBeans = null;
	private Drawable _imageDrawable = null;
	private Drawable _is3dDrawable = null;
	private Drawable _isImaxDrawable = null;

	private BuyTickedBaseActivityGroup _parent = null;
	private MainActivity _mainParent = null;
	private MApplication _mApplication = null;

	/**
	 * Both holders are overwritten on every bind with the holder of the row being filled, so they
	 * only mean something within a single getChildView or getGroupView call.
	 */
	private ViewHolder _childViewHolder = null;
	private ViewHolder _groupViewHolder = null;
	
	public BuyTicketMainAdapter(MApplication mApplication, ExpandableListView listView, Context context, List<FilmBean> filmBeans, 
			List<List<FilmShowBean>> filmShowBeans, BuyTickedBaseActivityGroup parent, MainActivity mainParent){
		this._inflater =  LayoutInflater.from(context);	
		this._mApplication = mApplication;
		// getGroupView builds a replacement loader with these same arguments if the field is ever
		// null.
		this._asyncImgLoader = new AsyncImgLoader(10, 20, 20000L, mApplication);
		this._listView = listView;
		this._context = context;
		this._filmBeans = filmBeans;
		this._filmShowBeans = filmShowBeans;
		this._parent = parent;
		this._mainParent = mainParent;
		
		// One instance of each drawable is shared by every row that shows the placeholder poster
		// or a badge.
		this._imageDrawable = context.getResources().getDrawable(R.drawable.default_buy_film_pic);
		this._is3dDrawable = context.getResources().getDrawable(R.drawable.list_type3d_bt);
		this._isImaxDrawable = context.getResources().getDrawable(R.drawable.list_typeimax_bt);
	}
	
	/**
	 * Nothing happens unless the loader exists; otherwise it clears the loader and detaches and
	 * drops all three shared drawables, so later binds pass null where those drawables were used.
	 */
	public void clearCache() {
		if (this._asyncImgLoader != null) {
			this._asyncImgLoader.clear();
			if (this._imageDrawable != null) {
				this._imageDrawable.setCallback(null);
				this._imageDrawable = null;
			}
			if (this._is3dDrawable != null) {
				this._is3dDrawable.setCallback(null);
				this._is3dDrawable = null;
			}
			if (this._isImaxDrawable != null) {
				this._isImaxDrawable.setCallback(null);
				this._isImaxDrawable = null;
			}
		}
	}
	
	@Override
	public FilmShowBean getChild(int groupPosition, int childPosition) {
		// Assumes _filmShowBeans holds one inner list for every group index that _filmBeans has.
		return this._filmShowBeans.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The count comes from _filmShowBeans, not from the film's own get_w_showFilm list, which
		// getGroupView uses for the number it shows.
		return this._filmShowBeans.get(groupPosition).size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// A new row inflates its layout and stores the looked-up views in a holder tag; a recycled
		// row reuses that holder, so every field below must be set again on each bind.
		if (convertView == null) {
			convertView = this._inflater.inflate(R.layout.buyticket_child_adapter, null);
			
			this._childViewHolder = new ViewHolder();
			this._childViewHolder.itemBottomLine = (ImageView)convertView.findViewById(R.id.item_bottom_line);
			this._childViewHolder.lineShadowTop = (ImageView)convertView.findViewById(R.id.line_shadow);
			this._childViewHolder.lineShadowBottom = (ImageView)convertView.findViewById(R.id.line_shadow_bottom);
			this._childViewHolder.isPoint = (ImageView)convertView.findViewById(R.id.isPoint);
			this._childViewHolder.startShowTime = (TextView)convertView.findViewById(R.id.startShowTime);
			this._childViewHolder.stopShowTime = (TextView)convertView.findViewById(R.id.stopShowTime);
			this._childViewHolder.lang = (TextView)convertView.findViewById(R.id.lang);
			this._childViewHolder.hallId = (TextView)convertView.findViewById(R.id.hallId);
			this._childViewHolder.childIs3D = (ImageView)convertView.findViewById(R.id.childIs3D);
			this._childViewHolder.childIsIMAX = (ImageView)convertView.findViewById(R.id.childIsIMAX);
			this._childViewHolder.netPriceLayout = (LinearLayout)convertView.findViewById(R.id.netPriceLayout);
			this._childViewHolder.netPrice = (TextView)convertView.findViewById(R.id.netPrice);
			this._childViewHolder.cinemaPriceLayout = (LinearLayout)convertView.findViewById(R.id.cinemaPriceLayout);
			this._childViewHolder.cinemaPrice = (TextView)convertView.findViewById(R.id.cinemaPrice);
			this._childViewHolder.seatNumState = (TextView)convertView.findViewById(R.id.seatNumState);
			this._childViewHolder.greenSeatMap = (ImageView)convertView.findViewById(R.id.greenSeatMap);
			this._childViewHolder.graySeatMap = (ImageView)convertView.findViewById(R.id.graySeatMap);
			convertView.setTag(this._childViewHolder);
		}else {
			this._childViewHolder = (ViewHolder) convertView.getTag();
		}
		// The marker shows only when the score parses to a positive int, e.g. "5" shows it, while
		// "0" or null hide it; a non-numeric string throws NumberFormatException.
		String score = this.getChild(groupPosition, childPosition).get_w_exChange().get_w_Score();
		if (score != null) {
			if (Integer.parseInt(score) > 0) {
				this._childViewHolder.isPoint.setVisibility(View.VISIBLE);
			}else {
				this._childViewHolder.isPoint.setVisibility(View.GONE);
			}
		}else{
			this._childViewHolder.isPoint.setVisibility(View.GONE);
		}
		
		this._childViewHolder.startShowTime.setText(this.getChild(groupPosition, childPosition).get_h_startTime());
		this._childViewHolder.stopShowTime.setText(this.getChild(groupPosition, childPosition).get_w_endTime());
		this._childViewHolder.lang.setText(this.getChild(groupPosition, childPosition).get_h_lang()+"  ");
		this._childViewHolder.hallId.setText(this.getChild(groupPosition, childPosition).get_h_hallName());
		
		boolean is3d = false;
		boolean isMax = false;
		// Tokens are split on single spaces and matched exactly. "3D IMAX" sets both flags. An
		// empty token resets both flags set so far, so "3D  IMAX" splits to ["3D", "", "IMAX"] and
		// ends with only IMAX, and "" alone gives neither. A null dimensional value throws.
		String[] h_dimensionals = this.getChild(groupPosition, childPosition).get_h_dimensional().split(" ");
		if (h_dimensionals != null && h_dimensionals.length > 0) {
			for (int i = 0; i < h_dimensionals.length; i++) {
				String h_dimensional = h_dimensionals[i];
				if (h_dimensional.equals("")) {
					is3d = false;
					isMax = false;
				}else {
					if (h_dimensional.equals("3D")) {
						is3d = true;
					}else if (h_dimensional.equals("IMAX")) {
						isMax = true;
					}
				}
			}
		}
		// Both branches set visibility because a recycled row may still show the badge of its
		// previous showing.
		if (is3d) {
			this._childViewHolder.childIs3D.setVisibility(View.VISIBLE);
			this._childViewHolder.childIs3D.setBackgroundDrawable(this._is3dDrawable);
		}else {
			this._childViewHolder.childIs3D.setVisibility(View.GONE);
		}
		if (isMax) {
			this._childViewHolder.childIsIMAX.setVisibility(View.VISIBLE);
			this._childViewHolder.childIsIMAX.setBackgroundDrawable(this._isImaxDrawable);
		}else {
			this._childViewHolder.childIsIMAX.setVisibility(View.GONE);
		}
		
		//~~取网络价格与影院价格较高的给用户看
		String onlinePrice = this.getChild(groupPosition, childPosition).get_h_onlinePrice();
		String price = this.getChild(groupPosition, childPosition).get_h_price();
		// Both prices are compared as ints and a tie shows the online price; e.g. online "35"
		// against cinema "40" hides the online block and shows 40.
		if (Integer.parseInt(onlinePrice) >= Integer.parseInt(price)) {
			this._childViewHolder.netPriceLayout.setVisibility(View.VISIBLE);
			this._childViewHolder.netPrice.setText(onlinePrice);
			this._childViewHolder.cinemaPriceLayout.setVisibility(View.GONE);
		}else {
			this._childViewHolder.netPriceLayout.setVisibility(View.GONE);
			this._childViewHolder.cinemaPrice.setText(price);
			this._childViewHolder.cinemaPriceLayout.setVisibility(View.VISIBLE);
		}
		
		String surplusSeat = this.getChild(groupPosition, childPosition).get_w_surplusSeat();
		String totalSeat = this.getChild(groupPosition, childPosition).get_w_totalSeat();
		// Shows the surplus label followed by free/total, e.g. "12/100".
		this._childViewHolder.seatNumState.setText(this._context.getString(R.string.surplus)+surplusSeat+"/"+totalSeat);
		
		//~~取灰色部分的高度
		double proportion = (Integer.parseInt(surplusSeat))/((Integer.parseInt(totalSeat))*1.0);
		LogUtil.log(CLASSNAME+"---proportion:"+proportion);
		// The proportion is free seats over total as a double, e.g. 30 of 120 gives 0.25; a total
		// of "0" gives Infinity or NaN instead of throwing. With a green bar 100 high, 100 * 0.25
		// = 25.0 goes to NumUtil.getDoubleByInt, and if that yields 25 the gray bar gets height
		// 75.
		int height = this._childViewHolder.greenSeatMap.getLayoutParams().height;
		height = height - NumUtil.getDoubleByInt(height*proportion);
		// A gray height of 0 means every seat is free, so the gray bar is hidden; otherwise fresh
		// layout params with WRAP_CONTENT width replace the old ones on each bind.
		if (height == 0) {
			this._childViewHolder.graySeatMap.setVisibility(View.GONE);
		}else {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,height);
			this._childViewHolder.graySeatMap.setLayoutParams(lp);
			this._childViewHolder.graySeatMap.setVisibility(View.VISIBLE);
		}
		
		// Everything is reset first because recycled rows keep old visibility. A lone child gets
		// both shadows and no bottom line, the first child a top shadow, the last child a bottom
		// shadow and no line, and middle children only the line.
		this._childViewHolder.lineShadowTop.setVisibility(View.GONE);
		this._childViewHolder.lineShadowBottom.setVisibility(View.GONE);
		this._childViewHolder.itemBottomLine.setVisibility(View.VISIBLE);
		if (this._filmShowBeans.get(groupPosition).size() == 1) {
			this._childViewHolder.lineShadowTop.setVisibility(View.VISIBLE);
			this._childViewHolder.lineShadowBottom.setVisibility(View.VISIBLE);
			this._childViewHolder.itemBottomLine.setVisibility(View.GONE);
		}else if (childPosition == 0) {
			this._childViewHolder.lineShadowTop.setVisibility(View.VISIBLE);
		}else if (isLastChild) {
			this._childViewHolder.lineShadowBottom.setVisibility(View.VISIBLE);
			this._childViewHolder.itemBottomLine.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public FilmBean getGroup(int groupPosition) {
		return this._filmBeans.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null film list gives zero groups.
		return (this._filmBeans != null ? this._filmBeans.size() : 0);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this._inflater.inflate(R.layout.buyticket_group_adapter, null);
			
			this._groupViewHolder = new ViewHolder();
			this._groupViewHolder.filmImage = (ImageView)convertView.findViewById(R.id.filmImage);
			this._groupViewHolder.filmName = (TextView)convertView.findViewById(R.id.filmName);
			this._groupViewHolder.is3D = (ImageView)convertView.findViewById(R.id.is3D);
			this._groupViewHolder.isIMAX = (ImageView)convertView.findViewById(R.id.isIMAX);
			this._groupViewHolder.likeVal = (TextView)convertView.findViewById(R.id.likAndWantVal);
			this._groupViewHolder.surplusSeat = (TextView)convertView.findViewById(R.id.surplusSeat);
			convertView.setTag(this._groupViewHolder);
		}else {
			this._groupViewHolder = (ViewHolder) convertView.getTag();
		}
		
		List<WD20_ImageObject> images = this.getGroup(groupPosition).get_w_imgList();
		// The tag is cleared first so a recycled view no longer matches a callback for the poster
		// of the film it showed before.
		this._groupViewHolder.filmImage.setTag(null);
		if (images == null || images.size() <= 0) {
			this._groupViewHolder.filmImage.setBackgroundDrawable(this._imageDrawable);
		}else {
			String httpUrl = images.get(0).get_h_imgUrl();
			if (httpUrl == null || httpUrl.equals("")) {
				this._groupViewHolder.filmImage.setBackgroundDrawable(this._imageDrawable);
			}else {
				// The MD5 of the URL is both the view's tag and the name passed to the loader,
				// which is how the callback finds the right ImageView later.
				final String tag = MD5Util.getMD5(httpUrl);
				this._groupViewHolder.filmImage.setTag(tag);
				if (this._asyncImgLoader != null) {
					// A non-null return is shown at once; on null the placeholder is set below and
					// stays until imageLoaded replaces it.
					Drawable imageDrawable = this._asyncImgLoader.loadDrawable(
						FileDirAndPath.Cache.CACHEDIR,
						tag, httpUrl, 
						new AsyncImgCallback() {
							@Override
							public void imageLoaded(Drawable imageDrawable, String imageName) {
								// The view is looked up by tag rather than taken from the holder,
								// because by the time the image arrives the holder may belong to
								// another row. A null result, when no row in the list carries this
								// tag any more, means no update; if two rows share a URL,
								// findViewWithTag returns only the first match.
								ImageView filmImage = (ImageView)BuyTicketMainAdapter.this._listView.findViewWithTag(tag);
								if (filmImage != null && imageDrawable != null) {
									filmImage.setBackgroundDrawable(imageDrawable);
									imageDrawable.setCallback(null);
								}
							}
						}
					);
					if (imageDrawable == null) {
						this._groupViewHolder.filmImage.setBackgroundDrawable(this._imageDrawable);
					}else {
						this._groupViewHolder.filmImage.setBackgroundDrawable(imageDrawable);
						imageDrawable.setCallback(null);
					}
				}else {
					// A missing loader is rebuilt here, but this bind still shows only the
					// placeholder.
					this._asyncImgLoader = new AsyncImgLoader(10, 20, 20000L, this._mApplication);
					this._groupViewHolder.filmImage.setBackgroundDrawable(this._imageDrawable);
				}
			}
		}
		// A new listener is attached on each bind so a recycled poster carries the key of the film
		// it now shows.
		this._groupViewHolder.filmImage.setOnClickListener(
				new CustomOnClickListener(
						this._context, 
						this._parent, 
						this._mainParent, 
						this.getGroup(groupPosition).get_h_filmPK()));
		
		this._groupViewHolder.filmName.setText(this.getGroup(groupPosition).get_h_filmName());

		boolean is3d = false;
		boolean isMax = false;
		String[] h_dimensionals = this.getGroup(groupPosition).get_h_dimensional().split(" ");
		if (h_dimensionals != null && h_dimensionals.length > 0) {
			for (int i = 0; i < h_dimensionals.length; i++) {
				String h_dimensional = h_dimensionals[i];
				if (h_dimensional.equals("")) {
					is3d = false;
					isMax = false;
				}else {
					if (h_dimensional.equals("3D")) {
						is3d = true;
					}else if (h_dimensional.equals("IMAX")) {
						isMax = true;
					}
				}
			}
		}
		if (is3d) {
			this._groupViewHolder.is3D.setVisibility(View.VISIBLE);
			this._groupViewHolder.is3D.setBackgroundDrawable(this._is3dDrawable);
		}else {
			this._groupViewHolder.is3D.setVisibility(View.GONE);
		}
		if (isMax) {
			this._groupViewHolder.isIMAX.setVisibility(View.VISIBLE);
			this._groupViewHolder.isIMAX.setBackgroundDrawable(this._isImaxDrawable);
		}else {
			this._groupViewHolder.isIMAX.setVisibility(View.GONE);
		}
		
		this._groupViewHolder.likeVal.setText(this.getGroup(groupPosition).get_w_like());
		
		// The number shown is the size of the film's own showing list, with "0" for a null or
		// empty list.
		List<FilmShowBean> filmShowBeans = this.getGroup(groupPosition).get_w_showFilm();
		if (filmShowBeans == null || filmShowBeans.size() <= 0) {
			this._groupViewHolder.surplusSeat.setText("0");
		}else {
			this._groupViewHolder.surplusSeat.setText(String.valueOf(filmShowBeans.size()));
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
	 * Holds the film key captured at bind time; onClick sends a "toFilmDetailActivity" broadcast
	 * with that key under "filmPk", then calls toFilm on the adapter's _parent, not on its own
	 * parent field.
	 */
	private class CustomOnClickListener implements View.OnClickListener {
		private Context context = null;
		private BuyTickedBaseActivityGroup parent = null;
		private MainActivity mainParent = null;
		private String filmPk;
		
		public CustomOnClickListener(Context context, BuyTickedBaseActivityGroup parent, MainActivity mainParent, String filmPk) {
			this.context = context;
			this.parent = parent;
			this.filmPk = filmPk;
			this.mainParent = mainParent;
		}
		
		@Override
		public void onClick(View v) {
			SendBroadcastUtil.sendBroadcast(this.context, "toFilmDetailActivity", "filmPk", this.filmPk);
			BuyTicketMainAdapter.this._parent.toFilm();
		}
	}
	
	/**
	 * One holder type serves both layouts: group rows fill only the film fields and child rows
	 * only the showing fields, leaving the rest null.
	 */
	final class ViewHolder{
		private ImageView itemBottomLine;
		private ImageView lineShadowTop;
		private ImageView lineShadowBottom;
		private ImageView filmImage;
		private TextView filmName;
		private ImageView is3D;
		private ImageView isIMAX;
		private TextView likeVal;
		private TextView surplusSeat;
		private ImageView isPoint;
		private TextView startShowTime;
		private TextView stopShowTime;
		private TextView lang;
		private TextView hallId;
		private ImageView childIs3D;
		private ImageView childIsIMAX;
		private LinearLayout netPriceLayout;
		private TextView netPrice;
		private LinearLayout cinemaPriceLayout;
		private TextView cinemaPrice;
		private TextView seatNumState;
		private ImageView greenSeatMap;
		private ImageView graySeatMap;
	}
}
