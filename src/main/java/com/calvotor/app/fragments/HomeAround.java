/*
 * Shows a paged, pull-down-to-refresh list of "around" info items for the current city and cinema.
 * The ListModelFragment base drives loading through loadData and receives results in onEvent,
 * which passes them to handleProviderResponse. Rows come from a PageCursor and are bound by fixed
 * column indices that must match PROJECTIONS. Each row's type and keyword are kept on a tag holder
 * for onItemClick.
 */
package com.calvotor.app.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.AroundInfoModel;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.uicomp.fragment.ListModelFragment;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;

public class HomeAround extends ListModelFragment<ListView, AroundInfoModel.Response> implements AdapterView.OnItemClickListener {
	
	/**
	 * The array order defines the index fields below (Name 1 through CreateTime 6), so reordering
	 * it means updating those fields.
	 */
	private static final String[] PROJECTIONS = { 
	    "_id", 
	    "Name", 
	    "Description", 
	    "Photo",
	    "Type",
	    "KeyWord",
	    "CreateTime",
	};
	
    public final int mNameColumnIndex = 1;
    
    public final int mDescriptionColumnIndex = 2;
    
    public final int mPhotoColumnIndex = 3;
    
    public final int mTypeColumnIndex = 4;
    
    public final int mKeywordColumnIndex = 5;
    
    public final int mCreateTimeColumnIndex = 6;
	
	/**
	 * This returns 6, the position of "CreateTime" in PROJECTIONS.
	 */
	@Override
	protected int getCreateTimeColumnIndex() {
		return mCreateTimeColumnIndex;
	}
	
	@Override
	protected View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The current cinema and its city filter the loading query below.
		mCityId = CinemaGlobal.getInst().mRemoteModel.getCityId();
		mCinemaId = CinemaGlobal.getInst().mRemoteModel.getCinemaId();
		// This page size is also the LIMIT in the paged query.
		mPageSize = 20;
		mRefreshMode = PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH;
		View view = inflater.inflate(R.layout.cinema_fragment_around_info_list, null);
		mPullToRefreshWidget = (PullToRefreshBase)view.findViewById(R.id.refreshable_list);
		// The adapter starts with no cursor, so rows appear only once the base class supplies one.
		mAdapter = new HomeAroundAdapter(getActivity(), null, false);
		ListView mListView = mPullToRefreshWidget.getRefreshableView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		return view;
	}
	
	@Override
	protected void onCreateEmptyView(LayoutInflater inflater,
			View fragmentRootView) {
		// The empty view is attached to the list, which shows it while the adapter has no rows.
		mEmptyView = inflater.inflate(R.layout.cinema_section_list_empty_layout, null);
        mEmptyTextView = (TextView) mEmptyView.findViewById(R.id.tv_error_text);
        mEmptyImageView = (ImageView) mEmptyView.findViewById(R.id.iv_error_icon);
        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
	}
	
	
	class HomeAroundAdapter extends PageCursorAdapter {
	    
	    private final LayoutInflater mLayoutInflater;
	    
	    private final DisplayImageOptions mImageDisplayOptions;
	    
        public HomeAroundAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            mLayoutInflater = LayoutInflater.from(context);
            
            mImageDisplayOptions = CinemaGlobal.getInst().getDisplayImageOptions(0);
        }

        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent) {
            View view = mLayoutInflater.inflate(R.layout.cinema_listitem_around_info, null);
            // The holder is stored as the view's tag, and bindView and onItemClick read it back
            // with getTag, so every row view must come from here.
            ViewHolder.findAndCacheViews(view);
            return view;
        }

        @Override
        public void bindView(View view, Context context, PageCursor cursor) {
            ViewHolder holder = (ViewHolder) view.getTag();
            // The Photo column's string is passed to the image loader as the image to show in the
            // row.
            ImageLoader.getInstance().displayImage(cursor.getString(mPhotoColumnIndex), 
                    holder.mAroundPhoto, mImageDisplayOptions);
            holder.mAroundName.setText(cursor.getString(mNameColumnIndex));
            holder.mAroundDescription.setText(cursor.getString(mDescriptionColumnIndex));
            // The type and keyword are not displayed; they are kept on the holder for onItemClick.
            holder.mAroundType = cursor.getInt(mTypeColumnIndex);
            holder.mAroundKeyword = cursor.getString(mKeywordColumnIndex);
        }
	}
	
	private static class ViewHolder {
	    
	    public ImageView mAroundPhoto;
	    
	    public TextView mAroundName;
	    
	    public TextView mAroundDescription;
	    
	    public int mAroundType;
	    
	    public String mAroundKeyword;
	    
	    
	    public static ViewHolder findAndCacheViews(View view) {
	        ViewHolder holder = new ViewHolder();
	        holder.mAroundPhoto = (ImageView) view.findViewById(R.id.iv_around_photo);
	        holder.mAroundName = (TextView) view.findViewById(R.id.tv_around_name);
	        holder.mAroundDescription = (TextView) view.findViewById(R.id.tv_around_description);
	        
	        view.setTag(holder);
	        return holder;
	    }
	}
	
	/**
	 * The provider's response goes straight to the base class, which is expected to update the
	 * list from it.
	 */
	public void onEvent(AroundInfoModel.Response response) {
		handleProviderResponse(response);
	}

	/**
	 * Set in onCreateFragmentView, these ids are bound as the two selection arguments in the
	 * showLoading query.
	 */
	private String mCityId;
	private String mCinemaId;

	@Override
	protected void loadData(boolean showLoading, boolean increment,
			boolean localOnly, boolean requestLatest) {
		int _offset = 0;
		
		// An incremental load starts after the rows already shown; with 40 rows in the adapter,
		// the offset is 40.
		if (increment) {
            _offset = mAdapter.getCount();
        }
		
		if (showLoading) {
			// This builds "cityid =? AND cinemaid =? ". The two placeholders bind in order to
			// mCityId and then mCinemaId, with no projection or sort order.
			StringBuffer _selection = new StringBuffer();
			_selection.append("cityid");
			_selection.append(" =? AND ");
			_selection.append("cinemaid");
			_selection.append(" =? ");

			String[] _selectionArgs = { mCityId, mCinemaId };

			query(showLoading, increment, localOnly,
					CinemaProvider.getUri(AroundInfoModel.class, increment),
					null, _selection.toString(), _selectionArgs, null);
			
		} else {

			StringBuffer _selection = new StringBuffer();
			String[] _selectionArgs = null;

			// Paging rides on the sort string: a first load gives "_id ASC LIMIT 20 OFFSET 0", and
			// an increment after 40 rows gives "_id ASC LIMIT 20 OFFSET 40".
			StringBuffer _sortBy = new StringBuffer();
			_sortBy.append("_id");
			_sortBy.append(" ASC");
			_sortBy.append(" LIMIT ").append(Integer.toString(mPageSize));
			_sortBy.append(" OFFSET ").append(_offset);

			// Only this branch passes requestLatest to getUri, and it selects the fixed
			// PROJECTIONS columns.
			query(showLoading, increment, localOnly, CinemaProvider.getUri(
					AroundInfoModel.class, increment, requestLatest),
					PROJECTIONS, _selection.toString(), _selectionArgs,
					_sortBy.toString());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The holder set in newView gives access to the type stored by bindView.
		ViewHolder _holder = (ViewHolder) view.getTag();
		
		switch (_holder.mAroundType) {
            default:
                break;
		}
	}
}
