/*
 * Sets up a title bar with a back icon and four buttons, all sharing this activity as their click
 * listener, and routes each click by view id. Back finishes the page. Food opens
 * AroundFindFoodActivity. Hotels, entertainment and deals open AroundClassifyActivity with the
 * matching index constant, which picks the fragment that page shows.
 */
package com.calvotor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mirero.uicomp.widget.iconview.IconTextView;

/**
 * Around the cinema: food, hotels, entertainment and deals near the current cinema, each opening
 * its own list.
 */
public class AroundActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_activity_around);
        ((IconTextView) findViewById(R.id.title_bar_title)).setText(R.string.cinema_around_title);
        ImageView back = (ImageView) findViewById(R.id.title_bar_left_iv);
        back.setImageResource(R.drawable.cinema_icon_back);
        back.setOnClickListener(this);
        findViewById(R.id.btn_around_find_food).setOnClickListener(this);
        findViewById(R.id.btn_around_book_hotel).setOnClickListener(this);
        findViewById(R.id.btn_around_entertainment).setOnClickListener(this);
        findViewById(R.id.btn_around_find_privilege).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_iv) {
            finish();
        } else if (id == R.id.btn_around_find_food) {
            // Food has its own activity, and the 0 is passed as that builder's second argument
            // rather than as an AroundClassifyActivity constant.
            startActivity(AroundFindFoodActivity.buildIntent(this, 0));
        } else if (id == R.id.btn_around_book_hotel) {
            startActivity(AroundClassifyActivity.buildIntent(this, AroundClassifyActivity.HOTEL_INDEX));
        } else if (id == R.id.btn_around_entertainment) {
            startActivity(AroundClassifyActivity.buildIntent(this,
                    AroundClassifyActivity.ENTERTAINMENT_INDEX));
        } else if (id == R.id.btn_around_find_privilege) {
            startActivity(AroundClassifyActivity.buildIntent(this,
                    AroundClassifyActivity.PRIVILEGE_INDEX));
        }
    }
}
