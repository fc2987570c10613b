/*
 * Shows the static hotel detail layout and has no logic of its own.
 */
package com.calvotor.app;

import android.app.Activity;
import android.os.Bundle;

public class AroundHotelDetailActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_around_hotel_detail);
    }
}
