/*
 * Shows the user's ticket orders as list rows, one OrderBean per row, with film name, show date
 * and time, hall, seat info and the pickup code. Before display, the pickup code is passed through
 * the TakeTicketMainBusiness given to the constructor, so that object must be non-null whenever
 * rows are bound. Row views are recycled through a ViewHolder in the tag, and the last row gets
 * its own background and no divider.
 */
package com.calvotor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivarel.film.mobile.hessian.payment.entity.OrderBean;
import com.calvotor.app.R;
import com.calvotor.app.business.taketicket.TakeTicketMainBusiness;

import java.util.List;

@SuppressLint("ParserError")
public class TakeTicketAdapter extends BaseAdapter {

	private LayoutInflater _inflater = null;
	private List<OrderBean> _orderBeans = null;
	/**
	 * Used only to format the pickup code in getView.
	 */
	private TakeTicketMainBusiness _takeTicketMainBusinessImpl = null;
	private ViewHolder _viewHolder = null;

	public TakeTicketAdapter(final Context context, final List<OrderBean> orderBeans, final TakeTicketMainBusiness takeTicketMainBusinessImpl) {
		super();
		_inflater = LayoutInflater.from(context);
		_orderBeans = orderBeans;
		_takeTicketMainBusinessImpl = takeTicketMainBusinessImpl;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows.
		return (null != _orderBeans) ? _orderBeans.size() : 0;
	}

	@Override
	public OrderBean getItem(final int position) {
		return _orderBeans.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Fresh rows are inflated and their views cached in a new holder; recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			convertView = _inflater.inflate(R.layout.taketicket_adapter, null);
			_viewHolder = new ViewHolder();
			_viewHolder.takeTicketLayout = (LinearLayout) convertView.findViewById(R.id.take_ticket_layout);
			// Captured at inflation, before any bind changes it, so the layout's original
			// background can be put back on recycled rows.
			_viewHolder.normalBackground = _viewHolder.takeTicketLayout.getBackground();
			_viewHolder.filmName = (TextView) convertView.findViewById(R.id.take_ticket_name);//电影名称
			_viewHolder.seatFullInfo = (TextView) convertView.findViewById(R.id.take_ticket_seat);//座位信息
			_viewHolder.changePassWord = (TextView) convertView.findViewById(R.id.take_ticket_code_number);//取票号
			_viewHolder.isQRCode = (ImageView) convertView.findViewById(R.id.take_ticket_code_img_has);//是否有二维码终端取票
			_viewHolder.showDate = (TextView) convertView.findViewById(R.id.showDate);//放映日期
			_viewHolder.showTime = (TextView) convertView.findViewById(R.id.showTime);//放映时间
			_viewHolder.hallName = (TextView) convertView.findViewById(R.id.hallName);//厅名
			_viewHolder.line = (ImageView) convertView.findViewById(R.id.line);//分隔线
			convertView.setTag(_viewHolder);
		} else {
			_viewHolder = (ViewHolder) convertView.getTag();
		}
		_viewHolder.filmName.setText(this.getItem(position).getH_filmName());//电影名
		_viewHolder.showDate.setText(this.getItem(position).getH_showDate());//放映日期
		_viewHolder.showTime.setText(this.getItem(position).getH_showTime());//放映时间
		_viewHolder.hallName.setText(this.getItem(position).getH_hallName());//厅名
		_viewHolder.seatFullInfo.setText(this.getItem(position).getH_seatFullInfo());//座位信息
		// The shown code is whatever codeAddSpace returns for the order's raw change password, not
		// the raw value.
		_viewHolder.changePassWord.setText(_takeTicketMainBusinessImpl.codeAddSpace(this.getItem(position).getH_changePassword()));//取票号
		// Only the exact string "0" picks the unlarge drawable; any other value, empty included,
		// picks the large one. Because equals is called on the bean's value, that value must be
		// non-null.
		if (this.getItem(position).getW_haveticket().equals("0")) {//0是没二维码终端取票
			_viewHolder.isQRCode.setBackgroundResource(R.drawable.taketicket_unlarge_btn);
		} else {
			_viewHolder.isQRCode.setBackgroundResource(R.drawable.taketicket_large_btn);
		}
		//设置最后一个分隔线Gone
		if(getCount()-1 == position){
			// The last row gets the content_bottom_selector background and hides its divider.
			// Other rows restore their original background and set the divider visible again
			// because rows are recycled.
			_viewHolder.takeTicketLayout.setBackgroundResource(R.drawable.content_bottom_selector);
			_viewHolder.line.setVisibility(View.GONE);
		}else {
			// Restores the captured background, undoing the last-row background if this view was
			// the last row before being recycled.
			_viewHolder.takeTicketLayout.setBackgroundDrawable(_viewHolder.normalBackground);
			_viewHolder.line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/* 优化器 */
	final class ViewHolder {
		private LinearLayout takeTicketLayout;//布局背景，最后一个背景处理
		/**
		 * The row layout's background as inflated, kept so non-last rows can get it back.
		 */
		private Drawable normalBackground;
		private TextView filmName;//影片名称
		private TextView seatFullInfo;//座位信息
		private TextView changePassWord;//取票号
		private ImageView isQRCode;//是否可二维码终端取票
		private TextView showDate;//放映日期
		private TextView showTime;//开映时间
		private TextView hallName;//厅名
		private ImageView line;//分隔线
	}
}
