/*
 * Shows recharge amounts as text cells whose selected state and colour come from each bean's
 * isSelect flag. A tap marks only that bean as selected, clears every other bean, redraws the list
 * and passes the bean itself to the listener. The list is the caller's own, held by reference, and
 * setData empties and refills it.
 */
package com.calvotor.app.pay.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.format.PriceFormatter;
import com.calvotor.app.pay.R;
import com.calvotor.app.pay.viewbean.RechargesViewBean;

import java.util.List;

/**
 * The amounts a member card can be recharged with: one is chosen at a time, and choosing one tells
 * the listener.
 */
public class RechargePriceAdapter extends RecyclerView.Adapter<RechargePriceAdapter.ViewHolder> {

	public interface OnSelectListener {
		void onSelect(RechargesViewBean bean);
	}

	private final Context context;
	private final List<RechargesViewBean> items;
	private OnSelectListener listener;

	public RechargePriceAdapter(Context context, List<RechargesViewBean> items) {
		this.context = context;
		this.items = items;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	public void setData(List<RechargesViewBean> data) {
		items.clear();
		items.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rechange_card, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final RechargesViewBean bean = items.get(position);
		// Setting the view's selected state lets a state-based background follow the flag; the
		// text colour is chosen separately on the next line.
		holder.recharge.setSelected(bean.isSelect);
		holder.recharge.setTextColor(ContextCompat.getColor(context, bean.isSelect ? R.color.color_dbb177 : R.color.color_9fa4b3));
		// The amount goes through PriceFormatter before it is placed into the string resource, so
		// the cell never shows the raw field value.
		holder.recharge.setText(context.getString(R.string.recharge_card, PriceFormatter.format(bean.recharge)));
		holder.recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compares by identity, so exactly one bean ends up selected even when two beans
				// hold the same amount.
				for (RechargesViewBean item : items) {
					item.isSelect = item == bean;
				}
				// The previously chosen cell can be anywhere in the list, so the whole list is
				// redrawn.
				notifyDataSetChanged();
				if (listener != null) {
					listener.onSelect(bean);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		final TextView recharge;

		ViewHolder(View itemView) {
			super(itemView);
			recharge = (TextView) itemView.findViewById(R.id.tv_recharge);
		}
	}
}
