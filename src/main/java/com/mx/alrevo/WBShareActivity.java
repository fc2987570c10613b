package com.mx.alrevo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.mx.message.ShareToWBMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares to Weibo: hands the text ("content", with the page url) and the image the share dialog
 * left in shareBitmap to the Weibo app, or to any app that takes a share when Weibo is not
 * installed, then reports the share with ShareToWBMessage and closes.
 */
public class WBShareActivity extends Activity {
    /** The image to share, set by the share dialog before it starts this page. */
    public static Bitmap shareBitmap;

    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String FILE_PROVIDER = "com.calvotor.app.fileprovider";
    private static final int REQUEST_SHARE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        String content = getIntent().getStringExtra("content");
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, content == null ? "" : content);
        Uri image = saveShareBitmap();
        if (image != null) {
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, image);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            share.setType("text/plain");
        }
        share.setPackage(WEIBO_PACKAGE);
        try {
            startActivityForResult(share, REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            share.setPackage(null);
            try {
                startActivityForResult(Intent.createChooser(share, null), REQUEST_SHARE);
            } catch (ActivityNotFoundException none) {
                finish();
            }
        }
    }

    /** The bitmap written to the cache for the receiving app, or null when there is none. */
    private Uri saveShareBitmap() {
        Bitmap bitmap = shareBitmap;
        shareBitmap = null;
        if (bitmap == null || getExternalCacheDir() == null) {
            return null;
        }
        File file = new File(getExternalCacheDir(), "weibo_share.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return FileProvider.getUriForFile(this, FILE_PROVIDER, file);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHARE) {
            EventBus.getDefault().post(new ShareToWBMessage());
            finish();
        }
    }
}
