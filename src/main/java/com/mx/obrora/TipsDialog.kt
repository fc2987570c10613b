/*
 * Shows a short message dialog with an optional image or a spinner. The companion factories call
 * show() first so that onCreate binds the views, then set visibility and text. A positive duration
 * makes show() schedule its own dismissal.
 */
package com.mx.obrora

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.dravenix.resource.R
import com.dravenix.kotlinframe.manager.LogManager

class TipsDialog: Dialog {

	/**
	 * These lateinit views are set in onCreate, which runs on the first show(), so setText,
	 * getText or setImage called earlier throw.
	 */
	private lateinit var textView : TextView
	private lateinit var progressBar : ProgressBar
	private lateinit var img : ImageView
	/**
	 * This is in milliseconds and stays 0 with the one-argument constructor, so that dialog stays
	 * open until the caller dismisses it.
	 */
	var duration : Int = 0

	constructor(context : Context): super(context){
	}
	
	constructor(context : Context , duration : Int): super(context ,R.style.common_dialog){
		this.duration = duration
	}

	public fun setImage(bmp : Bitmap?) {
		// A null bitmap keeps the current image.
		if (bmp != null) {
			img.setImageBitmap(bmp)
		}
	}

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		setContentView(R . layout . view_dialog_tips)
		textView = findViewById(R . id . textView1)
		progressBar = findViewById(R . id . progressBar1)
		img = findViewById(R . id . imageView1)
		// Both start hidden; the factories reveal the one they need.
		progressBar.setVisibility(View.GONE)
        img.setVisibility(View.GONE)
	}
	
	public fun getText() : String?{
		return textView.getText().toString()
	}
	
	public fun setText(text : String?) {
		textView.setText(text)
	}
	
	override fun show() {
        // A positive duration dismisses the dialog automatically after that many milliseconds
        if(duration>0){
            // The no-argument Handler needs the calling thread's Looper, and every show() call
            // posts another dismissal.
            Handler().postDelayed({
            try {
            this@TipsDialog.dismiss()
            }catch ( e : Exception){
                LogManager.e(e.toString())
            }
        } , duration.toLong())
        }

        super.show()
	}
	
	companion object {
		
		public fun showTipsDlg(ctx : Context , msg : String ,  showImage: Boolean) {
		    // The 1000 ms default makes the dialog close after one second.
		    showTipsDlg(ctx, msg, 1000, showImage)
		}

		public fun showTipsDlg(ctx : Context , msg : String , duration : Int, showImage: Boolean): TipsDialog{
			val tipDialog = TipsDialog(ctx , duration)
			tipDialog.show()
			tipDialog.progressBar.setVisibility(View.GONE)
			if (showImage) {
			    tipDialog.img.setVisibility(View.VISIBLE)
			} else {
                tipDialog.img.setVisibility(View.GONE)
			}
			tipDialog.setText(msg)
			return tipDialog
		}
		
		public fun showTipsDlgWithProgress(ctx : Context, msg : String): TipsDialog {
			val tipDialog = TipsDialog(ctx)
			tipDialog.show()
			tipDialog.progressBar.setVisibility(View.VISIBLE)
			tipDialog.img.setVisibility(View.GONE)
			tipDialog.setText(msg)
			return tipDialog
		}
	}


}
