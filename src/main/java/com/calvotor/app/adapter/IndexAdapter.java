/*
 * Shows a list of letter strings as rows with one TextView each. Inflated rows are reused through
 * a holder stored as the view's tag.
 */
package com.calvotor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvotor.app.R;

import java.util.List;

/**
 * @function 首字母Adapter
 */
public class IndexAdapter extends BaseAdapter
{
	private LayoutInflater _inflater = null;
	private List<String> _letters = null;
	/**
	 * Refers only to the holder of the row being bound in the current getView call, and is
	 * overwritten on every call.
	 */
	private ViewHolder _viewHolder = null;
	
	public IndexAdapter(Context context, List<String> letters)
	{
		this._inflater = LayoutInflater.from(context);
		this._letters = letters;
	}// end

	@Override
	public int getCount()
	{
		return _letters.size();
	}// end

	@Override
	public String getItem(int position)
	{
		return _letters.get(position);
	}// end

	@Override
	public long getItemId(int position)
	{
		return position;
	}// end

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
		{
			// Inflated without a parent, and the holder is attached as the tag so that a recycled
			// row can skip findViewById.
			convertView = this._inflater.inflate(R.layout.selectcity_index_adapter, null);
			_viewHolder = new ViewHolder();
			_viewHolder.letterIndex = (TextView) convertView.findViewById(R.id.letterIndex);
			convertView.setTag(_viewHolder);
		}
		else
		{
			// A recycled row already carries its holder from the branch above.
			_viewHolder = (ViewHolder) convertView.getTag();
		}
		
		_viewHolder.letterIndex.setText(this.getItem(position));
		convertView.setId(1);
		return convertView;
	}// end
	
	final class ViewHolder
	{  
        private TextView letterIndex; 
    }
	
}// end IndexAdapter
