/*
 * Shows the share channels and passes the chosen one on to ShareEditor. Each static buildIntent
 * overload wraps its arguments in a ShareEditor.Content with a fixed FromType and stores it as a
 * serializable extra. onCreate reads that content back. A channel button writes the channel into
 * the content's mType and then starts the editor. Every button, cancel included, then finishes
 * this screen.
 */
package com.calvotor.app.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.calvotor.app.R;

/**
 * Picks where to share: WeChat friends, the WeChat timeline, QQ or Sina Weibo. The content the
 * intent carries goes, with the chosen channel, to ShareEditor.
 */
public class ShareSelector extends Activity implements View.OnClickListener {

    private static final String EXTRA_CONTENT = "share_content";

    private static final String EXTRA_CONTROL_CANCEL = "control_cancel_share";

    private ShareEditor.Content mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_assist_share_selector);
        // The content comes only from the extra set by the private buildIntent; an intent built
        // any other way leaves it null.
        mContent = (ShareEditor.Content) getIntent().getSerializableExtra(EXTRA_CONTENT);
        findViewById(R.id.btn_share_wechat).setOnClickListener(this);
        findViewById(R.id.btn_share_wechat_timeline).setOnClickListener(this);
        findViewById(R.id.btn_share_qq).setOnClickListener(this);
        findViewById(R.id.btn_share_weibo).setOnClickListener(this);
        findViewById(R.id.btn_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_share_wechat) {
            share(ShareEditor.SHARE_WECHAT);
        } else if (id == R.id.btn_share_wechat_timeline) {
            share(ShareEditor.SHARE_WECHAT_TIMELINE);
        } else if (id == R.id.btn_share_qq) {
            share(ShareEditor.SHARE_QQ);
        } else if (id == R.id.btn_share_weibo) {
            share(ShareEditor.SHARE_SINA_WEIBO);
        }
        // Runs for every button, so cancel just closes the selector, and a channel button closes
        // it right after starting the editor.
        finish();
    }

    private void share(int channel) {
        // The content object is changed in place, and the channel travels with it to the editor.
        mContent.mType = channel;
        String controlCancel = getIntent().getStringExtra(EXTRA_CONTROL_CANCEL);
        // Without a controlCancel extra the editor intent comes from the shorter overload; only
        // the lottery builder that takes controlCancel sets that extra.
        startActivity(controlCancel == null ? ShareEditor.buildIntent(this, mContent)
                : ShareEditor.buildIntent(this, mContent, controlCancel));
    }

    /**
     * All public builders go through here, so the content extra key is set in one place.
     */
    private static Intent buildIntent(Context context, ShareEditor.Content content) {
        Intent intent = new Intent(context, ShareSelector.class);
        intent.putExtra(EXTRA_CONTENT, content);
        return intent;
    }

    /** A content page or comment. */
    public static Intent buildIntent(Context context, String id, String title, String description,
            String imageUrl, String linkAddress) {
        // Tagged FromType.CONTENT, like the next overload, which only adds fromActivityOrContent.
        return buildIntent(context, ShareEditor.Content.getContent(id, title, description, imageUrl,
                linkAddress, ShareEditor.FromType.CONTENT));
    }

    /** A content page; fromActivityOrContent 3 marks an activity's page. */
    public static Intent buildIntent(Context context, String id, String title, String description,
            String imageUrl, String linkAddress, int fromActivityOrContent) {
        return buildIntent(context, ShareEditor.Content.getContent(id, title, description, imageUrl,
                linkAddress, ShareEditor.FromType.CONTENT, fromActivityOrContent));
    }

    /** A film's poster. */
    public static Intent buildIntent(Context context, String id, String imageUrl) {
        // A poster share carries only the id and the picture; title, description and link are
        // empty strings.
        return buildIntent(context, ShareEditor.Content.getContent(id, "", "", imageUrl, "",
                ShareEditor.FromType.FILM_POSTER));
    }

    /** A lottery result, with its picture. */
    public static Intent buildIntent(Context context, String title, String description,
            String linkAddress, Bitmap bitmap) {
        return buildIntent(context, ShareEditor.Content.getContent(title, description, linkAddress,
                bitmap, ShareEditor.FromType.LOTTERY));
    }

    /** A lottery result; controlCancel goes on to the editor. */
    public static Intent buildIntent(Context context, String title, String description,
            String linkAddress, Bitmap bitmap, String controlCancel) {
        // Reuses the lottery builder and adds the controlCancel extra, which share later passes on
        // to the editor.
        Intent intent = buildIntent(context, title, description, linkAddress, bitmap);
        intent.putExtra(EXTRA_CONTROL_CANCEL, controlCancel);
        return intent;
    }

    /** A comment with the picture at imageUrl, as fromType says. */
    public static Intent buildIntentByCommentType(Context context, String id, String title,
            String description, String linkAddress, String imageUrl, ShareEditor.FromType fromType) {
        return buildIntent(context, ShareEditor.Content.getContent(id, title, description, imageUrl,
                linkAddress, fromType));
    }

    /** A comment, a booking or a scratch card, as fromType says. */
    public static Intent buildIntentByCommentType(Context context, String id, String title,
            String description, String linkAddress, Bitmap bitmap, ShareEditor.FromType fromType) {
        return buildIntent(context, ShareEditor.Content.getContent(id, title, description,
                linkAddress, bitmap, fromType));
    }
}
