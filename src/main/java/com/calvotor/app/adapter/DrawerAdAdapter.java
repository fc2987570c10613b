/*
 * Supplies advertisement images to a Gallery, building a new full-width ImageView for every
 * position and ignoring convertView. Each image is requested from AsyncImgLoader under the MD5 of
 * its URL. A drawable returned at once is used directly; otherwise the default poster shows until
 * the callback finds the view by tag and sets the loaded drawable as its background.
 */
package com.calvotor.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mivarel.film.mobile.module.interaction.entity.WD20_Advertisement;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.async.AsyncImgCallback;
import com.calvotor.app.async.AsyncImgLoader;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.MD5Util;

import java.util.List;

public class DrawerAdAdapter extends BaseAdapter {
    public static final String CLASSNAME = DrawerAdAdapter.class.getName();

    private AsyncImgLoader _asyncImgLoader = null;
    private Context _context = null;
    private List<WD20_Advertisement> _lockerAds = null;
    private Gallery _drawerGallary = null;
    private ImageView _image = null;
    private int _imageHeight;
    private boolean _isHeight;   //图片高图 true ,图片宽图false

    public DrawerAdAdapter(MApplication mApplication, Context context, List<WD20_Advertisement> lockerAds,
                           Gallery drawerGallery, boolean isHeight) {
        this._context = context;
        this._lockerAds = lockerAds;
        this._drawerGallary = drawerGallery;
        this._asyncImgLoader = new AsyncImgLoader(5, 10, 20000, mApplication);
        // Uses the second value from getDisplayW2H divided by three with integer division, so 1920
        // gives 640; the context must be an Activity or the cast throws.
        _imageHeight = (DeviceUtil.getDisplayW2H((Activity)context)[1])/3;
        this._isHeight = isHeight;
    }

    /**
     * Delegates to the loader's clear; the adapter keeps no bitmaps of its own.
     */
    public void clear(){
        if(_asyncImgLoader !=null){
            _asyncImgLoader.clear();
        }
    }
    @Override
    public int getCount() {
        // Requires a non-null list.
        return _lockerAds.size();
    }

    @Override
    public WD20_Advertisement getItem(final int position) {
        return _lockerAds.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        // Builds a fresh view on each call; the _image field holds only the most recently built
        // view.
        _image = new ImageView(_context);
        _image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if(_isHeight){
            // Full width. Tall mode uses the computed height, and wide mode a fixed
            // 110 pixels.
            _image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, _imageHeight));
        }else{
            _image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, 110));
        }
        String httpUrl = getItem(position).get_h_imgUrl();

        if(httpUrl != null && !httpUrl.equals("")){
            //并不关心图片的内容，只感兴趣图片的特征码
            final String tag = MD5Util.getMD5(httpUrl);
            // The tag lets the callback find this view inside the Gallery once the download
            // finishes.
            _image.setTag(tag);
            Drawable imageDrawable = _asyncImgLoader.loadDrawable(FileDirAndPath.Cache.CACHEDIR, tag,
                    httpUrl, new AsyncImgCallback() {
                        @Override
                        public void imageLoaded(Drawable imageDrawable, String imageName) {
                            ImageView filmImage = (ImageView)_drawerGallary.findViewWithTag(tag);
                            // The callback does nothing if the view has left the Gallery or the
                            // drawable failed to load.
                            if (filmImage != null && imageDrawable != null) {
                                filmImage.setBackgroundDrawable(imageDrawable);
                                // Clearing the drawable's callback drops its reference back to the
                                // view it was set on.
                                imageDrawable.setCallback(null);
                            }
                        }
                    });

            // A null result means the image is not ready yet, so the default poster shows until
            // the callback replaces it.
            if(imageDrawable == null){
                _image.setBackgroundResource(R.drawable.default_poster_middle);
            }else{
                _image.setBackgroundDrawable(imageDrawable);
                imageDrawable.setCallback(null);
            }
        }else{
            _image.setBackgroundResource(R.drawable.default_poster_middle);
        }
        return _image;
    }
}
