/*
 * Reads every row of PopularizeModel's local table through the content resolver, newest _id first,
 * and builds a Popularize from each. Any exception is printed and swallowed, so the caller gets
 * the rows built before the failure or an empty list, never null.
 */
package com.calvotor.app.util;

import android.content.Context;
import android.database.Cursor;

import com.mirero.app.cinema.dao.Popularize;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.detail.PopularizeModel;

import java.util.ArrayList;
import java.util.List;

public class PopularizeUtil {
	/**
	 * 查询本地的推广表信息
	 * 
	 * @param context
	 * @return List<Popularize>
	 */
	public static List<Popularize> queryPopularize(Context context) {

		// The sort clause built here is "_id DESC".
		final StringBuffer sortOrder = new StringBuffer();

		sortOrder.append("_id");
		sortOrder.append(" DESC");

		List<Popularize> mList = new ArrayList<Popularize>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					CinemaProvider.getLocalUri(PopularizeModel.class, false),
					PopularizeModel.PROJECTIONS, null, null,
					sortOrder.toString());
			if (cursor != null && !cursor.isClosed()) {
				// Each index is visited with moveToPosition, so rows are read in the cursor's
				// sorted order.
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					Popularize popularize = PopularizeModel.buildCursor(cursor);
					mList.add(popularize);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally frees the cursor even when building a row throws.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return mList;
	}
}
