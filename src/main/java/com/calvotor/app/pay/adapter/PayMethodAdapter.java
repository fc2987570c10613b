/*
 * Shows pay methods as rows of icon, name, optional promotion text and a radio image, drawn from
 * each bean's select flag. A tap sets the flag on that bean alone, clears it on every other bean,
 * redraws every row and then reports the choice to the callback. The bean list is the caller's own
 * list, held by reference, so clear and setData also change the caller's list.
 */
package com.calvotor.app.pay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager;
import com.calvotor.app.pay.R;
import com.calvotor.app.pay.viewbean.PayItemViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay methods of the ticket pay page: one can be chosen at a time, and choosing one tells the
 * callback its id, type and the promotion that goes with it.
 */
public class PayMethodAdapter extends RecyclerView.Adapter<PayMethodAdapter.ViewHolder> {

	/**
	 * Arguments arrive in this order: the bean's id as payType, its pay method type as payMethod,
	 * then its promotion code and promotion text.
	 */
	public interface PayMethodCallback {
		void onPayMethodSelected(int payType, int payMethod, String code, String name);
	}

	private final Context context;
	private final ArrayList<PayItemViewBean> items;
	private PayMethodCallback callback;

	public PayMethodAdapter(Context context, ArrayList<PayItemViewBean> items) {
		this.context = context;
		this.items = items;
	}

	public void setPayMethodCallback(PayMethodCallback callback) {
		this.callback = callback;
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public void setData(List<PayItemViewBean> data) {
		items.clear();
		items.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Only flips the flag without notifying the adapter, so the row keeps its old radio image
	 * until something rebinds it or calls a notify method.
	 */
	public void setSelected(PayItemViewBean bean, boolean selected) {
		bean.setSelect(selected);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pay_way, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final PayItemViewBean bean = items.get(position);
		holder.name.setText(bean.getPayName());
		holder.activity.setText(bean.getPayActivity());
		// Null or empty promotion text hides the line entirely instead of leaving a blank gap.
		holder.activity.setVisibility(TextUtils.isEmpty(bean.getPayActivity()) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(bean.getPayIconUrl())) {
			GlideImageManager.Companion.loadImage(bean.getPayIconUrl(), holder.icon, R.drawable.ic_pay_method);
		} else {
			holder.icon.setImageResource(R.drawable.ic_pay_method);
		}
		holder.select.setImageResource(bean.isSelect() ? R.drawable.radiobtn_list_selected : R.drawable.radiobtn_list_normal);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compares by identity to keep a single selection: with A selected, tapping C
				// leaves A false, B false and C true.
				for (PayItemViewBean item : items) {
					item.setSelect(item == bean);
				}
				// The previously selected row could be anywhere in the list, so every row is
				// redrawn, not just the tapped one.
				notifyDataSetChanged();
				if (callback != null) {
					callback.onPayMethodSelected(bean.getId(), bean.getPayMethodType(), bean.getPayActivityCode(), bean.getPayActivity());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		final ImageView icon;
		final TextView name;
		final TextView activity;
		final ImageView select;

		ViewHolder(View view) {
			super(view);
			icon = (ImageView) view.findViewById(R.id.pay_img);
			name = (TextView) view.findViewById(R.id.pay_name);
			activity = (TextView) view.findViewById(R.id.pay_activity);
			select = (ImageView) view.findViewById(R.id.pay_select_btn);
		}
	}
}
