/*
 * Shows film-video poster thumbnails in a CustomGallery. With type "0" there is one item per
 * video, and the constructor creates an async loader and a bitmap map keyed by the MD5 of each
 * image URL. With any other type there is exactly one item, which shows the default poster, and
 * neither the loader nor the map is created. A loaded bitmap becomes the background of the view
 * tagged with its MD5 and is cached. clearAdapter closes and drops the loader and recycles the
 * cached bitmaps.
 */
package com.calvotor.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivarel.film.mobile.module.basicinfo.entity.WD20_FilmVideoEntity;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.async.AsyncImg2BitmapCallback;
import com.calvotor.app.async.AsyncImg2BitmapLoader;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.customview.CustomGallery;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.MD5Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FilmDetailPosterAdapter extends BaseAdapter {
    public static final String CLASSNAME = FilmDetailPosterAdapter.class.getName();
    private LayoutInflater _inflater = null;
    private Context _context = null;
    private List<WD20_FilmVideoEntity> _videos = null;
    private CustomGallery _customGallery = null;
    private AsyncImg2BitmapLoader _asyncImgLoader = null;
    private Map<String, Bitmap> bitmapCache = null;
    private ViewHolder _viewHolder = null;
    /**
     * Decides the mode: "0" loads real posters, and anything else shows the single default poster.
     */
    private String _type;

    public FilmDetailPosterAdapter(MApplication mApplication, Context context, String type, List<WD20_FilmVideoEntity> videos, CustomGallery customGallery) {
        this._inflater = LayoutInflater.from(context);
        this._context = context;
        this._type = type;
        // _type must be non-null; for types other than "0" the loader and map stay null, and only
        // the type-"0" paths use them.
        if(this._type.equals("0")){
            this._asyncImgLoader = new AsyncImg2BitmapLoader(5, 10, 2000, mApplication);
            this.bitmapCache = new HashMap();
        }
        this._videos = videos;
        this._customGallery = customGallery;
    }

    private void clearBitmapCache() {
        // Null when the type is not "0", in which case nothing is recycled.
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
        }
    }

    /**
     * Nulls the loader after closing it, so a repeated call skips close and only re-runs the cache
     * clearing.
     */
    public void clearAdapter() {
        if (_asyncImgLoader != null) {
            _asyncImgLoader.close();
            _asyncImgLoader = null;
        }
        clearBitmapCache();
    }

    @Override
    public int getCount() {
        // Three videos in type "0" give 3 items, a null list gives 0, and any other type always
        // gives 1.
        if(_type.equals("0")){
            return this._videos != null ? this._videos.size() : 0;
        }else{
            return 1;
        }
    }

    @Override
    public Object getItem(final int position) {
        // Returns the boxed position itself rather than a video entity.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = _inflater.inflate(R.layout.filmposter_adapter, null);
            _viewHolder = new ViewHolder();
            _viewHolder.posterImage = (ImageView) convertView.findViewById(R.id.posterImage);
            convertView.setTag(_viewHolder);
        } else {
            _viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every bind first resets the view to the default poster background with no foreground
        // bitmap, so a recycled view drops its previous poster.
        _viewHolder.posterImage.setBackgroundResource(R.drawable.default_poster_small);
        _viewHolder.posterImage.setImageBitmap(null);
        // Types other than "0" show only the default poster.
        if(_type.equals("0")){
            final String imagUrl = _videos.get(position).get_h_imgUrl();
            if (imagUrl != null && !imagUrl.equals("")) {
                //并不关心图片的内容，只感兴趣图片的特征码
                final String tag = MD5Util.getMD5(imagUrl);
                Bitmap bitmap = bitmapCache.get(tag);
                // A cached bitmap is shown as the foreground image, while a freshly loaded one
                // becomes the background drawable.
                if (bitmap != null) {
                    _viewHolder.posterImage.setImageBitmap(bitmap);
                } else {
                    // Tagging the view with the MD5 lets the callback find it through
                    // findViewWithTag on the gallery.
                    _viewHolder.posterImage.setTag(tag);
                    try {
                        _asyncImgLoader.loadDrawable(FileDirAndPath.Cache.CACHEDIR, tag,
                                imagUrl, new AsyncImg2BitmapCallback() {
                                    @Override
                                    public void imageLoaded(Bitmap bitmap, String imageName) {
                                        // If no view in the gallery carries the tag, the bitmap is
                                        // neither shown nor cached.
                                        ImageView imageView = (ImageView) _customGallery.findViewWithTag(tag);
                                        if (imageView != null) {
                                            Drawable drawable = new BitmapDrawable(bitmap);
                                            imageView.setBackgroundDrawable(drawable);
                                            drawable.setCallback(null);
                                            bitmapCache.put(tag, bitmap);
                                        }
                                    }
                                });
                    } catch (OutOfMemoryError e) {
                        // On OutOfMemoryError the cached bitmaps are recycled and the view keeps
                        // the default poster set above.
                        clearBitmapCache();
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the poster view of an inflated item, stored as that item's tag.
     */
    final class ViewHolder {
        private ImageView posterImage;    //海报
    }
}
