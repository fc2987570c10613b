/*
 * A screen that shows a web page in an embedded WebView under a title bar with back and share
 * actions. getWebView and getProgressBar point the BaseBrowserActivity base class at this layout's
 * views. restoreState inflates the layout first, then calls the base version, then builds the
 * title bar. initData binds the inherited closeReceiver. The title, url and browserData it uses
 * are inherited fields, read when the bar is built or share is tapped.
 */
package com.mx.garralia;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.mx.beldelix.BrowserConstants;
import com.mx.obrora.BaseTitleView;
import com.library.widgets.TitleBarBinder;
import com.pridevik.res.R;

public class InnerBrowser extends BaseBrowserActivity{

    private TitleBarBinder titleBar;


    @Override
    public WebView getWebView() {
        // Looks the view up on each call rather than keeping it, so it gives null before the
        // layout is set.
        return  (WebView) findView(R.id.webView);
    }

    @Override
    public ProgressBar getProgressBar() {
        return (ProgressBar) findView(R.id.progressBar);
    }



    @Override
    protected void initViews() {
        super.initViews();
        handleIntent(getIntent());
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setContentView(R.layout.act_borwser);
        // Runs after setContentView, so any view lookup made by the base class already finds the
        // layout's views.
        super.restoreState(savedInstanceState);
        initTitleBar();
        initContent();
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void initData() {
        // Binds the closeReceiver inherited from the base class.
        bindReceiver(closeReceiver);
    }

    @Override
    protected void onActivityResume() {

    }

    @Override
    protected void onActivityPause() {

    }



    /**=================================================================================
     * private
     *=================================================================================*/
    private void handleIntent(Intent intent) {
    }

    private void initTitleBar() {
        View view = findView(R.id.nav);
        // Uses the TITLE_BACK_TEXT_OTHER layout. The back action finishes the screen, and the
        // other action shares the page.
        titleBar = new TitleBarBinder(this, view, BaseTitleView.TitleType.TITLE_BACK_TEXT_OTHER, new BaseTitleView.OnActionListener() {
            @Override
            public void onAction(BaseTitleView.ActionType actionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) {           // 返回
                    finish();
                } else if (BaseTitleView.ActionType.TYPE_OTHER == actionType) {   // 分享
                    onShare();
                }
            }
        });
        titleBar.setBackText(getResources().getString(R.string.ic_delete_ticket));
        // Starts with the inherited pageTitle; setTitleText may replace it later.
        titleBar.setTitleText(pageTitle);
        titleBar.setOtherText(getResources().getString(R.string.ic_event_share));
    }

    private void initContent() {

    }

    /** Shares the page: its title, its address and the image the caller gave, as the other share buttons do. */
    private void onShare() {
        // Sends pageTitle as both title and text. When browserData is null, the image address is
        // null and the share goes ahead without it.
        share(pageTitle, pageTitle, browserData == null ? null : browserData.getString(BrowserConstants.EXTRA_IMAGE_URL), url);
    }

    /** A title the page itself names goes to the title bar. */
    @Override
    protected void setTitleText(@NonNull String title) {
        // titleBar is null until initTitleBar runs, so a title arriving earlier is dropped rather
        // than throwing.
        if (titleBar != null) {
            titleBar.setTitleText(title);
        }
    }




}
