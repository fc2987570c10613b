/*
 * Binds a list of FilmShowBean screenings to list rows, one row per screening, and reuses inflated
 * rows through a ViewHolder stored as each row's tag. For each row, getView fills in the times,
 * language and hall. It also toggles the points badge and the 3D and IMAX badges, picks which
 * price block to show, and sizes a gray overlay on the green seat image to match the seats already
 * sold. Each visibility is set on both branches, so a recycled row never keeps a badge or price
 * block from the screening it showed before. The item list is held by reference.
 */
package com.calvotor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivarel.film.mobile.hessian.show.entity.FilmShowBean;
import com.calvotor.app.R;
import com.calvotor.app.util.NumUtil;

import java.util.List;

public class OtherShowsAdapter extends BaseAdapter {

	public static final String CLASSNAME = OtherShowsAdapter.class.getName();

	private LayoutInflater _inflater = null;
	private Context _context = null;
	private List<FilmShowBean> _filmShowBeans = null;
	/**
	 * Holds the holder of the row being bound; getView reassigns it on every call, so it only
	 * stands for the row currently being filled.
	 */
	private ViewHolder _childViewHolder = null;

	public OtherShowsAdapter(final Context context,final List<FilmShowBean> filmShowBeans) {
		super();
		this._inflater = LayoutInflater.from(context);
		this._context = context;
		this._filmShowBeans = filmShowBeans;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list view shows no rows.
		return (null != this._filmShowBeans) ? this._filmShowBeans.size() : 0;
	}

	@Override
	public FilmShowBean getItem(final int position) {
		// Expects a non-null list and a position below getCount(); the list view asks only within
		// that range.
		return this._filmShowBeans.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The row position doubles as its id, so an id follows the position rather than the
		// screening.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// convertView is null when no recycled row is available; only then is the layout inflated
		// and its child views looked up once and cached in the tag.
		if (convertView == null) {
			convertView = _inflater.inflate(R.layout.buyticket_child_adapter,
					null);
			_childViewHolder = new ViewHolder();
			_childViewHolder.isPoint = (ImageView) convertView
					.findViewById(R.id.isPoint);
			_childViewHolder.startShowTime = (TextView) convertView
					.findViewById(R.id.startShowTime);
			_childViewHolder.stopShowTime = (TextView) convertView
					.findViewById(R.id.stopShowTime);
			_childViewHolder.lang = (TextView) convertView
					.findViewById(R.id.lang);
			_childViewHolder.hallId = (TextView) convertView
					.findViewById(R.id.hallId);
			_childViewHolder.childIs3D = (ImageView) convertView
					.findViewById(R.id.childIs3D);
			_childViewHolder.childIsIMAX = (ImageView) convertView
					.findViewById(R.id.childIsIMAX);
			_childViewHolder.netPriceLayout = (LinearLayout) convertView
					.findViewById(R.id.netPriceLayout);
			_childViewHolder.netPrice = (TextView) convertView
					.findViewById(R.id.netPrice);
			_childViewHolder.cinemaPriceLayout = (LinearLayout) convertView
					.findViewById(R.id.cinemaPriceLayout);
			_childViewHolder.cinemaPrice = (TextView) convertView
					.findViewById(R.id.cinemaPrice);
			_childViewHolder.seatNumState = (TextView) convertView
					.findViewById(R.id.seatNumState);
			_childViewHolder.greenSeatMap = (ImageView) convertView
					.findViewById(R.id.greenSeatMap);
			_childViewHolder.graySeatMap = (ImageView) convertView
					.findViewById(R.id.graySeatMap);
			_childViewHolder.line = (ImageView) convertView
					.findViewById(R.id.item_bottom_line);
			convertView.setTag(_childViewHolder);
		} else {
			_childViewHolder = (ViewHolder) convertView.getTag();
		}
		// Points badge rule: for example, score "5" shows it, while "0" or a null score hides it.
		String score = this.getItem(position).get_w_exChange().get_w_Score();//此成员变量值非null时，代表能兑换
		if(null != score){
			if (Integer.parseInt(score) > 0) {//有积分时显示
				_childViewHolder.isPoint.setVisibility(View.VISIBLE);
			}else {
				_childViewHolder.isPoint.setVisibility(View.GONE);
			}
		}else {//若果此成员变量值是null，则为不能兑换
			_childViewHolder.isPoint.setVisibility(View.GONE);
		}
		// 3D
		boolean is3D = false;
		// IMAX
		boolean isIMAX = false;

		_childViewHolder.startShowTime.setText(this.getItem(position)
				.get_h_startTime());//开始时间
		_childViewHolder.stopShowTime.setText(this.getItem(position)
				.get_w_endTime());//结束时间
		_childViewHolder.lang.setText(this.getItem(position).get_h_lang());//语言
		_childViewHolder.hallId.setText(this.getItem(position).get_h_hallId());//厅名
		// The dimension string is split on single spaces, so "3D IMAX" sets both flags and "IMAX"
		// sets only isIMAX. An empty token, which appears at a leading space or between two
		// adjacent spaces, clears both flags set by earlier tokens.
		String[] is3DIsIMAXs = this.getItem(position).get_h_dimensional().split(" ");
		if (is3DIsIMAXs != null && is3DIsIMAXs.length > 0) {
			for (int i = 0; i < is3DIsIMAXs.length; i++) {
				String dimensional = is3DIsIMAXs[i];
				if (dimensional.equals("")) {
					is3D = false;
					isIMAX = false;
				} else {
					if (dimensional.equals("3D")) {
						is3D = true;
					} else {
						if (dimensional.equals("IMAX")) {
							isIMAX = true;
						}
					}
				}
			}
		}
		if (is3D) {
			_childViewHolder.childIs3D.setVisibility(View.VISIBLE);
			_childViewHolder.childIs3D.setBackgroundResource(R.drawable.list_type3d_bt);
		} else {
			_childViewHolder.childIs3D.setVisibility(View.GONE);
		}
		if (isIMAX) {
			_childViewHolder.childIsIMAX.setVisibility(View.VISIBLE);
			_childViewHolder.childIsIMAX
					.setBackgroundResource(R.drawable.list_typeimax_bt);
		} else {
			_childViewHolder.childIsIMAX.setVisibility(View.GONE);
		}
		String onlinePrice = this.getItem(position).get_h_onlinePrice();//网上票价
		String price = this.getItem(position).get_h_price();//同期票价
		// Prices are compared as integers. With online "35" and cinema "50", only the cinema block
		// shows, with 50. When the prices are equal or the cinema price is lower, only the online
		// block shows, with the online price.
		if (Integer.parseInt(onlinePrice) < Integer.parseInt(price)) {//同期票价大于网上售票，则显示与之相对应的样式
			_childViewHolder.netPriceLayout.setVisibility(View.GONE);
			_childViewHolder.cinemaPrice.setText(price);
			_childViewHolder.cinemaPriceLayout.setVisibility(View.VISIBLE);
		} else {//反之亦然
			_childViewHolder.netPriceLayout.setVisibility(View.VISIBLE);
			_childViewHolder.netPrice.setText(onlinePrice);
			_childViewHolder.cinemaPriceLayout.setVisibility(View.GONE);
		}
		String surplusSeat= this.getItem(position).get_w_surplusSeat();//待售可用座位数量
		String totalSeat= this.getItem(position).get_w_totalSeat();//总座位数
		// The text is the localized surplus label followed by remaining/total, for example the
		// label then "30/120".
		_childViewHolder.seatNumState.setText(_context.getString(R.string.surplus)+surplusSeat +"/"+totalSeat);//显示座位数量的监控状态
        //剩余座位与总座位相比，得出所占百分比，用于整体计算占比后的相对高度
		double percent=Integer.parseInt(surplusSeat)/(Integer.parseInt(totalSeat)*1.0);
		//获取座位绿色图片的原始高和宽
		int layoutW = _childViewHolder.greenSeatMap.getLayoutParams().width;
		// Both values come from the green image's layout parameters, so they are the size set in
		// the layout rather than a measured size.
		int layoutWS = _childViewHolder.greenSeatMap.getLayoutParams().height;
		//座位灰色幕表示售出座位数量，即绿色图片在监控一定的剩余座位数时，灰色幕会根据实际售出座位数占比做相应调整，这样看起来是监控效果
		layoutWS = layoutWS - NumUtil.getDoubleByInt(layoutWS*percent);
		// A new params object keeps the green image's width and replaces whatever params the gray
		// overlay had before.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutW, layoutWS);
		_childViewHolder.graySeatMap.setLayoutParams(params);
        //设置最后一个分隔线Gone
		if (position + 1 == getCount()) {
			_childViewHolder.line.setVisibility(View.GONE);
		} else {
			_childViewHolder.line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/* 优化器 */
	final class ViewHolder {
		private ImageView isPoint;//是否可看积分换票
		private TextView startShowTime;//开始放映时间
		private TextView stopShowTime;//结束放映时间
		private TextView lang;//语言
		private TextView hallId;//厅名
		private ImageView childIs3D;//是否3D
		private ImageView childIsIMAX;//是否IMAX
		private LinearLayout netPriceLayout;//用于网上订票价格的文字背景
		private TextView netPrice;//网上订票价格
		private LinearLayout cinemaPriceLayout;//用于影院售票价格的文字背景
		private TextView cinemaPrice;//影院售票价格
		private TextView seatNumState;//剩余座位情况
		private ImageView greenSeatMap;//背景是空白的座位图（绿色），用于看是售票情况监控剩余座位
		private ImageView graySeatMap;//用于覆盖在greenSeatMap绿色图上面，罩灰色是表是已卖出的
		private ImageView line;//分隔线
	}
}
