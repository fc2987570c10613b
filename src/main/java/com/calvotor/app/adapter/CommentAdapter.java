/*
 * Binds a list of comment entities to ListView rows, where each row shows a rounded head image,
 * nickname, like or dislike labels, review text, share count and source. Head images load
 * asynchronously through AsyncImg2BitmapLoader and go into a per-adapter bitmap map keyed by the
 * MD5 of the image URL. The default head bitmap is kept in the same map under the key "NULL". A
 * load callback finds its ImageView in the ListView by that MD5 tag, and a tap on a row's share
 * area posts a message to the handler given to the constructor. clear() closes the loader and
 * recycles every cached bitmap.
 */
package com.calvotor.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivarel.film.mobile.module.interaction.entity.WD20_CommentEntity;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.async.AsyncImg2BitmapCallback;
import com.calvotor.app.async.AsyncImg2BitmapLoader;
import com.calvotor.app.async.SyncImageLoader;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.util.BitMapUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.MD5Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends BaseAdapter {
    public static final String CLASSNAME = CommentAdapter.class.getName();
    private AsyncImg2BitmapLoader _asyncImgLoader = null;
    /**
     * Holds bitmaps already scaled to 50x50 and rounded, keyed by URL MD5 plus the "NULL" default
     * entry; clearBitmapCache recycles each of them.
     */
    private Map<String, Bitmap> bitmapCache = null;
    private Context _context = null;
    private LayoutInflater _inflater = null;
    private List<WD20_CommentEntity> _comments = null;
    private ListView _listView = null;
    private Handler _handler = null;
    private SyncImageLoader syncImageLoader = null;
    /**
     * Holds the holder of the row being bound and is overwritten on every getView call, so it is
     * only meaningful inside one call; the OutOfMemoryError handler relies on it.
     */
    private ViewHolder _viewHolder = null;

    public CommentAdapter(MApplication mApplication, Context context, List<WD20_CommentEntity> comments, ListView listView, Handler handler) {
        this._context = context;
        this._inflater = LayoutInflater.from(context);
        _asyncImgLoader = new AsyncImg2BitmapLoader(50, 100, 20000, mApplication);
        bitmapCache = new HashMap();
        this._comments = comments;
        this._listView = listView;
        this._handler = handler;
    }

    /**
     * 释放资源
     */
    private void clearBitmapCache() {
        // Recycles each bitmap not yet recycled, empties the map, and then blanks the head image
        // of each attached row so that no visible view keeps drawing a recycled bitmap.
        if (bitmapCache != null) {
            Iterator<Map.Entry<String, Bitmap>> iter = bitmapCache.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Bitmap> entry = iter.next();
                entry.getKey();
                Bitmap bitmap = bitmapCache.get(entry.getKey());
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                LogUtil.log(CLASSNAME + "---clearBitmapCache()---bitmap.recycle()");
            }
            bitmapCache.clear();
            // Only rows currently attached to the list are blanked; detached rows are reset when
            // getView rebinds them, because it always sets the default head first.
            if (_listView != null) {
                for (int i = 0; i < _listView.getChildCount(); i++) {
                    Object holder = _listView.getChildAt(i).getTag();
                    if (holder instanceof ViewHolder) {
                        ((ViewHolder) holder).headImage.setImageBitmap(null);
                    }
                }
            }
        }
    }

    /**
     * Closes the loader before dropping the bitmaps; after this the map is empty and the next
     * getView rebuilds the default head.
     */
    public void clear() {
        if (_asyncImgLoader != null) {
            _asyncImgLoader.close();
        }
        clearBitmapCache();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; getItem does not check for null and relies on positions
        // below getCount.
        return _comments != null ? _comments.size() : 0;
    }

    @Override
    public WD20_CommentEntity getItem(int i) {
        return _comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A new row inflates the layout and builds its holder once, storing it as the row's tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            convertView = _inflater.inflate(R.layout.comment_adapter, null);
            _viewHolder = new ViewHolder();
            _viewHolder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
            _viewHolder.nickName = (TextView) convertView.findViewById(R.id.nickName);
            _viewHolder.ticketTag = (ImageView) convertView.findViewById(R.id.ticketTag);
            _viewHolder.likeOrUnLikeTag = (ImageView) convertView.findViewById(R.id.likeOrUnLikeTag);
            _viewHolder.likeOrUnLike = (TextView) convertView.findViewById(R.id.likeOrUnLike);
            _viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            _viewHolder.shareNum = (TextView) convertView.findViewById(R.id.shareNum);
            _viewHolder.srcDate = (TextView) convertView.findViewById(R.id.srcDate);
            _viewHolder.shareLayout = (LinearLayout) convertView.findViewById(R.id.shareLayout);
            convertView.setTag(_viewHolder);
        } else {
            _viewHolder = (ViewHolder) convertView.getTag();
        }
        //默认头像
        Bitmap bitmap = bitmapCache.get("NULL");
        // The default head is built only when "NULL" is missing: drawable to bitmap, zoom to
        // 50x50, round corners with radius 5; later rows reuse the stored result.
        if (bitmap == null) {
            Drawable dra = _context.getResources().getDrawable(R.drawable.default_comment_head);
            bitmap = BitMapUtil.drawableToBitmap(dra);
            bitmap = BitMapUtil.zoomBitmap(bitmap, 50,50);
            bitmap = BitMapUtil.toRoundCorner(bitmap, 5);
        }
        _viewHolder.headImage.setImageBitmap(bitmap);
        bitmapCache.put("NULL", bitmap);

        //评论头像
        final String httpUrl = getItem(position).getHeadImgURL();
        LogUtil.log(CLASSNAME + "---getView()---httpUrl:" + httpUrl);
        // Clearing the tag stops a recycled row from still matching an older URL's MD5, so a late
        // callback for that URL cannot find this view.
        _viewHolder.headImage.setTag(null);
        if (httpUrl != null && !httpUrl.equals("")) {
            // The MD5 of the URL serves as the cache key, the view tag the callback searches for,
            // and the name passed to the loader with the cache directory.
            final String tag = MD5Util.getMD5(httpUrl);
            bitmap = bitmapCache.get(tag);
            if (bitmap != null) {
                _viewHolder.headImage.setImageBitmap(bitmap);
            } else {
                // The tag is set only on a cache miss, so findViewWithTag can locate this view
                // when the bitmap arrives; if the row is rebound to another URL first, the lookup
                // fails.
                _viewHolder.headImage.setTag(tag);
                try {
                    _asyncImgLoader.loadDrawable(FileDirAndPath.Cache.CACHEDIR, tag, httpUrl, new AsyncImg2BitmapCallback() {
                                @Override
                                public void imageLoaded(Bitmap bitmap, String imageName) {
                                    // If no view in the list carries the tag, the loaded bitmap is
                                    // neither shown nor cached; otherwise it is scaled to 50x50,
                                    // rounded, shown and stored.
                                    ImageView filmImage = (ImageView) _listView.findViewWithTag(tag);
                                    if (filmImage != null) {
                                        bitmap = BitMapUtil.zoomBitmap(bitmap, 50,50);
                                        bitmap = BitMapUtil.toRoundCorner(bitmap, 5);
                                        filmImage.setImageBitmap(bitmap);
                                        bitmapCache.put(tag, bitmap);
                                    }
                                }
                            }
                    );
                } catch (OutOfMemoryError e) {
                    // On OutOfMemoryError every cached bitmap is recycled and this row shows no
                    // head image at all, not even the default.
                    clearBitmapCache();
                    _viewHolder.headImage.setImageBitmap(null);
                }
            }
        }
        //昵称
        _viewHolder.nickName.setText(getItem(position).getNickName());
        //赞、踩、购票情况
        String isBuy = getItem(position).getIsBuy();
        // The ticket tag and like label are shown only when isBuy is "1". Like "1" shows the like
        // text and "2" the dislike text, each with its own head icon and colour.
        if (isBuy != null && isBuy.equals("1")) {
            String like = getItem(position).getLike();
            _viewHolder.ticketTag.setVisibility(View.VISIBLE);
            _viewHolder.likeOrUnLikeTag.setVisibility(View.VISIBLE);
            _viewHolder.likeOrUnLike.setVisibility(View.VISIBLE);
            if (like != null && like.equals("1")) {
                _viewHolder.ticketTag.setBackgroundResource(R.drawable.tickettag_like);
                _viewHolder.likeOrUnLikeTag.setBackgroundResource(R.drawable.tickettag_head_like);
                _viewHolder.likeOrUnLike.setText(R.string.film_like);
                _viewHolder.likeOrUnLike.setTextColor(Color.parseColor("#f2a231"));
            } else if (like != null && like.equals("2")) {
                _viewHolder.ticketTag.setBackgroundResource(R.drawable.tickettag_like);
                _viewHolder.likeOrUnLikeTag.setBackgroundResource(R.drawable.tickettag_head_unlike);
                _viewHolder.likeOrUnLike.setText(R.string.cinema_film_operation_dislike);
                _viewHolder.likeOrUnLike.setTextColor(Color.parseColor("#a2a2a2"));
            }
        } else {
            // GONE, rather than INVISIBLE, makes the hidden labels take no space in the row.
            _viewHolder.ticketTag.setVisibility(View.GONE);
            _viewHolder.likeOrUnLikeTag.setVisibility(View.GONE);
            _viewHolder.likeOrUnLike.setVisibility(View.GONE);
        }
        //影评简介
        _viewHolder.content.setText(getItem(position).getReviewContent());
        //分享数
        _viewHolder.shareNum.setText(getItem(position).getShareNum());
        //影评来源
        _viewHolder.srcDate.setText(getItem(position).getReviewSource());

        // A new listener is built on each bind so that it carries the current position of this
        // recycled row.
        _viewHolder.shareLayout.setOnClickListener(new CoustmOnClickListener("0",getItem(position),position));
        convertView.setId(0);

        return convertView;
    }

    /**
     * Caches a row's child views so they are looked up once per inflated row; each instance is
     * stored as that row's tag.
     */
    final class ViewHolder {
        private ImageView headImage;    //头像
        private TextView nickName;      //昵称
        private ImageView ticketTag;    //购票标签
        private ImageView likeOrUnLikeTag;   //赞或者踩
        private TextView likeOrUnLike; //赞或踩文字
        private TextView content;       //影评
        private TextView shareNum;      //分享数
        private TextView srcDate;       //影评来源、点评日期
        private LinearLayout shareLayout;//分享
    }

    private class CoustmOnClickListener implements View.OnClickListener{
        private String _type = null;
        private int _index = 0;
        private WD20_CommentEntity _wD20_CommentEntity;
        public CoustmOnClickListener(String type, WD20_CommentEntity wD20_CommentEntity, int index){
            this._type = type;
            this._wD20_CommentEntity = wD20_CommentEntity;
            this._index = index;
        }
        @Override
        public void onClick(View v) {
            //信息发送
            Message msg = new Message();
            // The handler receives what 1000 with arg1 set to the tapped row's position.
            msg.what = 1000;
            msg.arg1 = _index;
            _handler.sendMessage(msg);
        }
    }
}
