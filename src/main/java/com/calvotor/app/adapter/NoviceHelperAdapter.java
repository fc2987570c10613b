/*
 * Supplies a Gallery with one full-size image view for each drawable resource id in the given
 * array. Each getView call builds a new ImageView and ignores convertView.
 */
package com.calvotor.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.calvotor.app.util.LogUtil;

/**
 * @function Gallery适配器
 */
public class NoviceHelperAdapter extends BaseAdapter
{
	public static final String CLASSNAME = NoviceHelperAdapter.class.getName();
	private Context _context;
	private Integer[] _images;
	
	public NoviceHelperAdapter(Context context, Integer[] images)
	{
		this._context = context;
		this._images = images;
	}// end

	public int getCount()
	{
		// The array must not be null, and its length gives the number of gallery items.
		return this._images.length;
	}// end

	public long getItemId(int position)
	{
		return position;
	}// end

	public Object getItem(int position)
	{
		return this._images[position];
	}// end

	public View getView(int position, View convertView, ViewGroup parent)
	{
		LogUtil.log(CLASSNAME + "---getView()---position:" + position);
		ImageView imageView = new ImageView(this._context);
		// The tag holds the item's position in the array.
		imageView.setTag(position);
		// The resource id is used as the view's background, not as its image content.
		imageView.setBackgroundResource(this._images[position]);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Fills the gallery's width and height.
		imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		
		return imageView;
	}// end
	
}// end
