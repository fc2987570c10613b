/*
 * Shows a list of photo URLs in one fragment, opening at a chosen index, inside the host's
 * single-fragment setup. onCreate sets the layout and copies the list and index from the launching
 * intent into fields. getPrimaryFragmentArguments later packs those fields, plus the film id read
 * fresh from the intent, into the fragment's bundle. Of the two static builders, one takes an
 * explicit list and index and the other wraps a single image URL. Resume and pause are reported to
 * MobclickAgent.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.fragments.FilmDetailPhotoFragment;

import java.util.ArrayList;

/**
 * Activity for displaying a list of still photos of a specified event.
 */

public class FilmDetailPhotoActivity extends FragmentGroupActivity{
    private ArrayList<String> mPhotoList;
    private int mDefaultIndex;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_assist_big_photo);
        // Fills the fields that getPrimaryFragmentArguments reads, so it has to run before the
        // fragment's arguments are built.
        parserIntent(getIntent());
    }
   
    @Override 
    protected void onResume(){
        super.onResume();
        MobclickAgent.onResume(FilmDetailPhotoActivity.this);
    }
    @Override 
    protected void onPause(){
        super.onPause();
        MobclickAgent.onPause(FilmDetailPhotoActivity.this);        
    }
    private void parserIntent(Intent it){
        mPhotoList=it.getStringArrayListExtra("photo_list");
        // With no index extra the viewer starts at 0, the first photo.
        mDefaultIndex = it.getIntExtra("default_photo_index", 0);
    }
    
    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int id)
    {
        return FilmDetailPhotoFragment.class;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int id)
    {
        Bundle bundle=new Bundle();
        bundle.putStringArrayList("photo_list", mPhotoList);
        bundle.putInt("default_photo_index", mDefaultIndex);
        // The film id is not cached in a field; it is read from the current intent each time
        // arguments are built.
        bundle.putString("film_id", getIntent().getStringExtra("film_id"));
        return bundle;
    }
    
    @Override
    protected int getPrimaryFragmentStubId(int id) {
        return R.id.fragment_stub;
    }
    
    @Override
    protected void initPrimaryFragment()
    {
        // The key 0 carries no meaning, because the class, argument and stub lookups all ignore
        // their id.
        switchPrimaryFragment(0);
    }
    public static Intent buildIntent(Context context, String filmId, ArrayList<String> photoList, int defaultIndex) {
        Intent intent = new Intent(context, FilmDetailPhotoActivity.class);
        intent.putStringArrayListExtra("photo_list", photoList);
        intent.putExtra("default_photo_index", defaultIndex);
        intent.putExtra("film_id", filmId);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }
    
    /**
     * Puts no index extra, so parserIntent falls back to 0, the only element of the one-item list.
     */
    public static Intent buildIntent(Context context,String filmId,String url15_22) {
        ArrayList<String> photoList = new ArrayList<String>();
        // The raw URL goes through ImageModelUtil with scale NONE before it is stored.
        photoList.add(ImageModelUtil.getImageUrl(url15_22, ImageModelUtil.PictureScale.NONE));
        Intent intent = new Intent(context, FilmDetailPhotoActivity.class);
        intent.putStringArrayListExtra("photo_list", photoList);
        intent.putExtra("film_id", filmId);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }  
}
