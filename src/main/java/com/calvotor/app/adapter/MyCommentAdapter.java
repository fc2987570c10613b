/*
 * Binds comment entities to list rows that show film name, ticket and like tags, comment text,
 * share count and source. Inflated rows are reused through a holder stored as the tag. Every field
 * that can change is therefore set again on each bind. A null list counts as empty.
 */
package com.calvotor.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivarel.film.mobile.module.interaction.entity.WD20_CommentEntity;
import com.calvotor.app.R;

import java.util.List;

public class MyCommentAdapter extends BaseAdapter
{
	public static final String CLASSNAME = MyCommentAdapter.class.getName(); 
	private Context _context = null;
	private LayoutInflater _inflater = null;
	private List<WD20_CommentEntity> _comments = null;
	/**
	 * Only the holder of the row currently being bound, and replaced on each getView call.
	 */
	private ViewHolder _viewHolder = null;
	
	final class ViewHolder
	{  
        public TextView filmName;
        private ImageView ticketTag;
        private ImageView likeOrUnLikeTag;
        private TextView likeOrUnLike;
        public TextView commentContent;
        private TextView shareNum;
        private TextView srcDate;
        private ImageView line;
    } 
	
	public MyCommentAdapter(Context context, List<WD20_CommentEntity> comments)
	{
		this._inflater = LayoutInflater.from(context);
		this._context = context;
		this._comments = comments;
	}//end 构造函数

	public int getCount()
	{
		return ((this._comments != null) ? this._comments.size() : 0);
	}//end getCount()

	public WD20_CommentEntity getItem(int index)
	{
		// No null check here, so it relies on being called only for an index below getCount.
		return this._comments.get(index);
	}//end getItem()

	public long getItemId(int position)
	{
		return position;
	}//end getItemId()

	public View getView(int index, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = this._inflater.inflate(R.layout.mycomment_adapter, null);
			this._viewHolder = new ViewHolder();
			this._viewHolder.filmName = (TextView) convertView.findViewById(R.id.filmName);
			this._viewHolder.ticketTag = (ImageView) convertView.findViewById(R.id.ticketTag);
			this._viewHolder.likeOrUnLikeTag = (ImageView) convertView.findViewById(R.id.likeOrUnLikeTag);
			this._viewHolder.likeOrUnLike = (TextView) convertView.findViewById(R.id.likeOrUnLike);
			this._viewHolder.commentContent = (TextView) convertView.findViewById(R.id.commentContent);
			this._viewHolder.shareNum = (TextView) convertView.findViewById(R.id.shareNum);
			this._viewHolder.srcDate = (TextView) convertView.findViewById(R.id.srcDate);
			this._viewHolder.line = (ImageView) convertView.findViewById(R.id.line);
			convertView.setTag(this._viewHolder);
		}// end 
		else
		{
			this._viewHolder = (ViewHolder) convertView.getTag();
		}// end 
		
		// 设置电影名称
		this._viewHolder.filmName.setText(this.getItem(index).getFilmName());
		
		// 设置喜欢/不喜欢标记
		String isBuy = this.getItem(index).getIsBuy();
		// The three ticket and like views appear only when isBuy is exactly "1". Any other value,
		// including null, hides them.
		if (isBuy != null && isBuy.equals("1"))
		{// 已购票
			String like = this.getItem(index).getLike();
			this._viewHolder.ticketTag.setVisibility(View.VISIBLE);
			this._viewHolder.likeOrUnLikeTag.setVisibility(View.VISIBLE);
			this._viewHolder.likeOrUnLike.setVisibility(View.VISIBLE);
			// "1" means like and "2" means dislike. Any other value leaves the views visible but
			// keeps the backgrounds, text and colour from the layout or from a recycled row.
			if (like != null && like.equals("1"))
			{
				this._viewHolder.ticketTag.setBackgroundResource(R.drawable.tickettag_like);
				this._viewHolder.likeOrUnLikeTag.setBackgroundResource(R.drawable.tickettag_head_like);
				this._viewHolder.likeOrUnLike.setText(R.string.film_like);
				// Like uses an orange hex colour and dislike uses grey; both are parsed from
				// "#rrggbb" strings.
				this._viewHolder.likeOrUnLike.setTextColor(Color.parseColor("#f2a231"));
			}//end if
			else if (like != null && like.equals("2"))
			{
				this._viewHolder.ticketTag.setBackgroundResource(R.drawable.tickettag_unlike);
				this._viewHolder.likeOrUnLikeTag.setBackgroundResource(R.drawable.tickettag_head_unlike);
				this._viewHolder.likeOrUnLike.setText(R.string.cinema_film_operation_dislike);
				this._viewHolder.likeOrUnLike.setTextColor(Color.parseColor("#a2a2a2"));
			}//end else
		}//end if
		else
		{
			this._viewHolder.ticketTag.setVisibility(View.GONE);
			this._viewHolder.likeOrUnLikeTag.setVisibility(View.GONE);
			this._viewHolder.likeOrUnLike.setVisibility(View.GONE);
		}//end else
		
		// 设置评论
		this._viewHolder.commentContent.setText(this.getItem(index).getReviewContent());
		
		// 设置分享数量		
		StringBuilder s_shareNum = new StringBuilder();
		// The share line is built as a resource prefix, then the entity's share count, then a
		// resource suffix.
		s_shareNum.append(this._context.getString(R.string.share_title));
		s_shareNum.append(this.getItem(index).getShareNum());
		s_shareNum.append(this._context.getString(R.string.share_title2));
		this._viewHolder.shareNum.setText(s_shareNum.toString());
		
		// 设置来源
		this._viewHolder.srcDate.setText(this.getItem(index).getReviewSource());
		
		// 设置底部显示
		if ((index + 1) == this.getCount())
		{// 是最后一条数据
			// The last row hides its bottom line. With 3 comments, index 2 gives 2+1 == 3.
			this._viewHolder.line.setVisibility(View.GONE);
		}//end if
		else
		{
			// This must be set back to visible, because a recycled row may have last been bound as
			// the final row.
			this._viewHolder.line.setVisibility(View.VISIBLE);
		}//end else
		
		return convertView;
	}//end getView()

}//end MyCommentAdapter
