/*
 * Shows the bitmap held in the static BigPicBean.bitmap as a large image, and closes itself when
 * the image is tapped.
 */
package com.calvotor.app.activity.film;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calvotor.app.R;
import com.calvotor.app.data.bean.BigPicBean;

public class BigPicShareActivity extends Activity {
	ImageView imageview = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.big_pic_activity);
		 System.out.println("进入OOXX");
		 
		 imageview =(ImageView) findViewById(R.id.img_bigpic);
		 Bitmap bitmap=BigPicBean.bitmap;
		 
		 // When no bitmap has been stored, the image view keeps whatever the layout gives it.
		 if(bitmap!=null){
			 imageview.setImageBitmap(bitmap);
		 }
		 
		    imageview.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					 BigPicShareActivity.this.finish();
				}
		    });
	}		

}
