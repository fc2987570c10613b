/*
 * Shows a list of CinemaBean items as rows holding only each cinema's short name, inflating a row
 * once and reusing it through the ViewHolder kept in its tag.
 */
package com.calvotor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvotor.app.R;
import com.calvotor.app.data.bean.CinemaBean;

import java.util.List;

public class SelectCinemaAdapter extends BaseAdapter {

	public static final String CLASSNAME = SelectCinemaAdapter.class.getName();

	private LayoutInflater _inflater = null;
	private List<CinemaBean> _cinemaBeans = null;
	/**
	 * Holder of the row being bound, replaced on each getView call.
	 */
	private ViewHolder _viewHolder = null;

	public SelectCinemaAdapter(final Context context,final List<CinemaBean> cinemaBeans) {
		super();
		this._inflater = LayoutInflater.from(context);
		this._cinemaBeans = cinemaBeans;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows.
		return (null != this._cinemaBeans) ? this._cinemaBeans.size() : 0;
	}

	@Override
	public CinemaBean getItem(final int location) {
		return this._cinemaBeans.get(location);
	}

	@Override
	public long getItemId(final int position) {
		// The position is also used as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,final ViewGroup parent) {
		// Only a fresh row is inflated and has its text view looked up; a recycled row brings its
		// holder back from the tag.
		if (convertView == null) {
			convertView = this._inflater.inflate(R.layout.selectcinema_adapter,null);
			this._viewHolder = new ViewHolder();
			this._viewHolder.cinemaShortName = (TextView) convertView
					.findViewById(R.id.cinemaShortName);
			convertView.setTag(this._viewHolder);
		} else {
			this._viewHolder = (ViewHolder) convertView.getTag();
		}
		this._viewHolder.cinemaShortName.setText(this.getItem(position).get_cinemaShortName());//填充具体影院名称
		return convertView;
	}

	/* 优化器 */
	final class ViewHolder {
		private TextView cinemaShortName;//影院名称
	}
}
