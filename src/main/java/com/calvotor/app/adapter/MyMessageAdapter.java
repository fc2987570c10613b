/*
 * Binds message entities to list rows showing type, time and content, and reuses inflated rows
 * through a holder stored as the tag. A null list counts as empty. The bottom separator is hidden
 * only on the last row.
 */
package com.calvotor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivarel.film.mobile.hessian.message.entity.WD20_Message;
import com.calvotor.app.R;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter
{
	public static final String CLASSNAME = MyMessageAdapter.class.getName(); 
	private LayoutInflater _inflater = null;
	private List<WD20_Message> _messages = null;
	/**
	 * Holds only the holder for the row being bound in the current getView call.
	 */
	private ViewHolder _viewHolder = null;
	
	final class ViewHolder
	{  
        private TextView messageType;
        private TextView messageTime;
        private TextView messageContent;
        private ImageView bgline;
    } 
	
	public MyMessageAdapter(Context context, List<WD20_Message> messages)
	{
		this._inflater = LayoutInflater.from(context);
		this._messages = messages;
	}//end 构造函数

	public int getCount()
	{
		return ((this._messages != null) ? this._messages.size() : 0);
	}//end getCount()

	public WD20_Message getItem(int index)
	{
		// Has no null guard, so it is valid only for an index below getCount.
		return this._messages.get(index);
	}//end getItem()

	public long getItemId(int position)
	{
		return position;
	}//end getItemId()

	public View getView(int index, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// Inflated without a parent, and the holder is stored as the tag for later reuse.
			convertView = this._inflater.inflate(R.layout.mymessage_adapter, null);
			this._viewHolder = new ViewHolder();
			this._viewHolder.messageType = (TextView) convertView.findViewById(R.id.messageType);
			this._viewHolder.messageTime = (TextView) convertView.findViewById(R.id.messageTime);
			this._viewHolder.messageContent = (TextView) convertView.findViewById(R.id.messageContent);
			this._viewHolder.bgline = (ImageView) convertView.findViewById(R.id.bgline);
			convertView.setTag(this._viewHolder);
		}// end 
		else
		{
			this._viewHolder = (ViewHolder) convertView.getTag();
		}// end 
		
		// 消息类型
		this._viewHolder.messageType.setText(this.getItem(index).get_w_type());
		
		// 时间
		this._viewHolder.messageTime.setText(this.getItem(index).get_w_addTime());
				
		// 消息内容
		this._viewHolder.messageContent.setText(this.getItem(index).get_w_content());
		
		// 设置底部显示
		if (getCount() - 1 == index)
		{// 是最后一条数据
			// With 4 messages, index 3 satisfies 4-1 == 3, so only that row loses its separator.
			this._viewHolder.bgline.setVisibility(View.GONE);
		}//end if
		else
		{
			// Reset here because a recycled row may have been hidden as the last row before.
			this._viewHolder.bgline.setVisibility(View.VISIBLE);
		}//end else
		
		return convertView;
	}//end getView()

}//end MyMessageAdapter
