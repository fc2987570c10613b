/*
 * Binds order beans to list rows showing film name, show date and time, amount, and a payment
 * status. The status is a main label plus a bracketed extra label, and both share one colour
 * picked from the order's state code. Inflated rows are reused through a holder stored as the tag.
 * The extra label's visibility and the colour are reset on every bind. A null list counts as
 * empty.
 */
package com.calvotor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivarel.film.mobile.hessian.payment.entity.OrderBean;
import com.calvotor.app.R;

import java.util.List;

public class MyOrdersAdapter extends BaseAdapter
{
	public static final String CLASSNAME = MyOrdersAdapter.class.getName(); 
	private Context _contex = null;
	private LayoutInflater _inflater = null;
	private List<OrderBean> _orderBeans = null;
	/**
	 * Only the holder of the row currently being bound.
	 */
	private ViewHolder _viewHolder = null;
	
	final class ViewHolder
	{  
        private TextView filmName; 
        private TextView showDateTime; 
        private TextView orderMoney; 
        private TextView payState; 
        private TextView payStateSupply;
        private ImageView bgline;
    } 
	
	public MyOrdersAdapter(Context context, List<OrderBean> orderBeans)
	{
		this._contex = context;
		this._inflater = LayoutInflater.from(context);
		this._orderBeans = orderBeans;
	}//end 构造函数

	public int getCount()
	{
		return ((this._orderBeans != null) ? this._orderBeans.size() : 0);
	}//end getCount()

	public OrderBean getItem(int index)
	{
		// Has no null guard, so the index must be below getCount.
		return this._orderBeans.get(index);
	}//end getItem()

	public long getItemId(int position)
	{
		return position;
	}//end getItemId()

	public View getView(int index, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = this._inflater.inflate(R.layout.myorder_adapter, null);
			this._viewHolder = new ViewHolder();
			this._viewHolder.filmName = (TextView) convertView.findViewById(R.id.filmName);
			this._viewHolder.showDateTime = (TextView) convertView.findViewById(R.id.showDateTime);
			this._viewHolder.orderMoney = (TextView) convertView.findViewById(R.id.orderMoney);
			this._viewHolder.payState = (TextView) convertView.findViewById(R.id.payState);
			this._viewHolder.payStateSupply = (TextView) convertView.findViewById(R.id.payStateSupply);
			this._viewHolder.bgline = (ImageView) convertView.findViewById(R.id.bgline);
			convertView.setTag(this._viewHolder);
		}// end 
		else
		{
			this._viewHolder = (ViewHolder) convertView.getTag();
		}// end 
		
		// 电影名称
		this._viewHolder.filmName.setText(this.getItem(index).getH_filmName());
		
		// 放映日期时间
		StringBuilder s_showDateTime = new StringBuilder();
		// The date and time are joined with one space into a single text.
		s_showDateTime.append(this.getItem(index).getH_showDate());
		s_showDateTime.append(" ");
		s_showDateTime.append(this.getItem(index).getH_showTime());
		this._viewHolder.showDateTime.setText(s_showDateTime.toString());
		
		// 订单金额
		this._viewHolder.orderMoney.setText(this.getItem(index).getH_money());
		
		// 订单状态
		String orderStateVal = this.getItem(index).getH_state(); // 获取订单值
		String payStateVal = null; // 支付状态值
		String payStateSupplyVal = null; // 支付状态补充值
		// Defaults to white, and only states "2", "16" and "17" change it.
		int color = this._contex.getResources().getColor(R.color.white);
		// Made visible before the branch, because only state "12" hides it and a recycled row
		// could otherwise keep it hidden.
		this._viewHolder.payStateSupply.setVisibility(View.VISIBLE);
		// equals is called on the state itself, so the state must not be null. A code not matched
		// by any branch leaves both labels null and the colour white.
		if (orderStateVal.equals("2"))
		{// 支付成功的
			payStateVal = "支付成功";
			payStateSupplyVal = "(可退票)";
			// State "2" is paid and refundable, shown in green.
			color = this._contex.getResources().getColor(R.color.my_color_green);
		}//end if
		else if (orderStateVal.equals("12"))
		{// 退票成功
			payStateVal = "退票成功";
			payStateSupplyVal = " ";
			// State "12" is refunded, so the extra label is hidden.
			this._viewHolder.payStateSupply.setVisibility(View.GONE);
		}//end else if
		else if (orderStateVal.equals("13"))
		{// 已取票
			payStateVal = "支付成功";
			payStateSupplyVal = "(已取票)";
		}//end else if
		else if (orderStateVal.equals("14"))
		{// 未取票
			payStateVal = "支付成功";
			payStateSupplyVal = "(未取票)";
		}//end else if
		else if (orderStateVal.equals("15"))
		{// 超时
			// States "15" and "16" show the unpaid label with a timeout or cancel note. State "15"
			// keeps the default colour.
			payStateVal = "未  支  付";
			payStateSupplyVal = "(已超时)";
		}//end else if
		else if (orderStateVal.equals("16"))
		{// 用户自行取消
			payStateVal = "未  支  付";
			payStateSupplyVal = "(已取消)";
			color = this._contex.getResources().getColor(R.color.my_color_white);
		}//end else if
		else if (orderStateVal.equals("17"))
		{// 电影已放映
			payStateVal = "支付成功";
			payStateSupplyVal = "(已过期)";
			// State "17" is paid but the showing has passed, shown in red.
			color = this._contex.getResources().getColor(R.color.my_color_red);
		}//end else if
		
		// 为支付状态设置值
		this._viewHolder.payState.setText(payStateVal);
		this._viewHolder.payState.setTextColor(color);
		
		// 为支付状态设置辅助值
		this._viewHolder.payStateSupply.setText(payStateSupplyVal);
		// Both labels always use the same colour chosen above.
		this._viewHolder.payStateSupply.setTextColor(color);
		
		// 设置底部显示
		if (getCount() - 1 == index)
		{// 是最后一条数据
			// Only the final row, index getCount()-1, hides its bottom line.
			this._viewHolder.bgline.setVisibility(View.GONE);
		}//end if
		else
		{
			// This must be set back for recycled rows that were last shown as the final row.
			this._viewHolder.bgline.setVisibility(View.VISIBLE);
		}//end else
		
		return convertView;
	}//end getView()

}//end MyOrdersAdapter
