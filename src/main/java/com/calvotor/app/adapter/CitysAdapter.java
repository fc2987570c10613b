/*
 * Lists cities with a letter header above each row whose first character, upper-cased, differs
 * from the previous row's. Header letters come from _letterAndCityNames while row text and the
 * count come from _cityBeans, so the two lists must line up by position and the string list must
 * be at least as long.
 */
package com.calvotor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotor.app.R;
import com.calvotor.app.data.bean.CityBean;

import java.util.List;

public class CitysAdapter extends BaseAdapter{
	private LayoutInflater _inflater = null;
	private List<String> _letterAndCityNames = null;
	private List<CityBean> _cityBeans = null;
	private ViewHolder _viewHolder = null;
	
	public CitysAdapter(Context context, List<String> letterAndCityNames, List<CityBean> cityBeans){
		this._inflater =  LayoutInflater.from(context);
		this._letterAndCityNames = letterAndCityNames;
		this._cityBeans = cityBeans;
	}
	
	@Override
	public int getCount() {
		// The count comes only from _cityBeans, so a shorter _letterAndCityNames throws
		// IndexOutOfBoundsException on its last rows.
		return this._cityBeans.size();
	}

	@Override
	public CityBean getItem(int position) {
		return this._cityBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this._inflater.inflate(R.layout.selectcity_citys_adapter, null);
			
			this._viewHolder = new ViewHolder();
			this._viewHolder.letterBg = (LinearLayout)convertView.findViewById(R.id.letterBg);
			this._viewHolder.letter = (TextView)convertView.findViewById(R.id.letter);
			this._viewHolder.cityName = (TextView)convertView.findViewById(R.id.cityName);
			convertView.setTag(this._viewHolder);
		}else {
			this._viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Position 0 compares against a space, so the first row always gets a header unless its
		// name begins with a space. An empty string throws StringIndexOutOfBoundsException at
		// charAt(0).
		char previewChar = ' ';
		if ((position-1) >= 0) {
			previewChar = this._letterAndCityNames.get(position-1).charAt(0);
		}
		char currentChar = this._letterAndCityNames.get(position).charAt(0);
		
		previewChar = Character.toUpperCase(previewChar);
		currentChar = Character.toUpperCase(currentChar);
		
		// Both cases set visibility because recycled rows keep their old header state; e.g.
		// "beijing" then "Baoding" both give 'B', so only the first shows a header.
		if (currentChar != previewChar) {
			this._viewHolder.letterBg.setVisibility(View.VISIBLE);
			this._viewHolder.letter.setVisibility(View.VISIBLE);
			this._viewHolder.letter.setText(String.valueOf(currentChar));
		}else {
			this._viewHolder.letterBg.setVisibility(View.GONE);
			this._viewHolder.letter.setVisibility(View.GONE);
		}
		
		this._viewHolder.cityName.setText(this.getItem(position).get_cityeName());
		convertView.setId(0);
		return convertView;
	}
	
	final class ViewHolder{
		private LinearLayout letterBg;
		private TextView letter;
		private TextView cityName;
	}
}
