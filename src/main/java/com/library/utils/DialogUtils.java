/*
 * Gathers the loading dialog, toasts and page-state layouts behind static methods, most of them
 * aliases under the older names. Every loading call ends in HELPER.show or HELPER.hide, every
 * state-layout call in HELPER.setVisible, showEmptyView or setRetry, and toasts go to ToastUtils.
 * A state layout is passed either as a View or as a Context with a view id, and each form has its
 * own HELPER overload.
 */
package com.library.utils;

import android.content.Context;
import android.view.View;

import com.library.format.ToastUtils;
import com.mx.beldelix.LoadingHelper;

/**
 * The loading dialog, toasts and the state layouts (empty, load failed, network error) of a page,
 * under the names the older screens use. A state layout is given as a view, or as an id in the
 * activity; the failed and network-error layouts show and retry through their listener.
 */
public class DialogUtils {

    /**
     * One shared helper instance; every method in this class goes through it.
     */
    private static final LoadingHelper HELPER = LoadingHelper.INSTANCE;

    public static void showLoading(Context context) {
        // Passes true and a null message; the overload below passes the caller's message instead.
        HELPER.show(context, true, null);
    }

    public static void showLoading(Context context, String message) {
        HELPER.show(context, true, message);
    }

    /**
     * Alias of showLoading with a message.
     */
    public static void showLoadingMessage(Context context, String message) {
        showLoading(context, message);
    }

    public static void showLoadingDialog(Context context) {
        showLoading(context);
    }

    public static void show(Context context) {
        showLoading(context);
    }

    /**
     * The single hide path; the three methods below only forward here.
     */
    public static void dismissLoading() {
        HELPER.hide();
    }

    public static void dismissLoadingDialog() {
        dismissLoading();
    }

    public static void hideLoading() {
        dismissLoading();
    }

    public static void hide() {
        dismissLoading();
    }

    /**
     * Toasts take no context here; ToastUtils is called with the resource id or text alone.
     */
    public static void showToast(Context context, int resId) {
        ToastUtils.show(resId);
    }

    public static void showToast(Context context, String message) {
        // A null message is sent as an empty string.
        ToastUtils.show(message == null ? "" : message);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showTip(Context context, String message) {
        showToast(context, message);
    }

    public static void setVisible(View view, boolean visible) {
        HELPER.setVisible(view, visible);
    }

    /**
     * Same call as setVisible; the name states the intent.
     */
    public static void showEmptyLayout(View view, boolean visible) {
        HELPER.setVisible(view, visible);
    }

    public static void showEmptyLayout(Context context, int id, boolean visible) {
        HELPER.setVisible(context, id, visible);
    }

    /**
     * Shows or hides the empty view with its message.
     */
    public static void toggleEmptyView(View view, String message, boolean visible) {
        // Visibility and message are passed together in one helper call.
        HELPER.showEmptyView(view, message, visible);
    }

    /**
     * Shows the failed or network-error layout; a tap on it calls retry.
     */
    public static void showFailedLayout(View view, View.OnClickListener retry) {
        // Core of every failed and network-error alias taking a View; the retry listener is handed
        // to the helper with the layout.
        HELPER.setRetry(view, retry);
    }

    /**
     * Id form, looked up through the context; the aliases below all end here or in the View form
     * above.
     */
    public static void showFailedLayout(Context context, int id, View.OnClickListener retry) {
        HELPER.setRetry(context, id, retry);
    }

    public static void showLoadFailed(View view, View.OnClickListener retry) {
        showFailedLayout(view, retry);
    }

    public static void showLoadFailed(Context context, int id, View.OnClickListener retry) {
        showFailedLayout(context, id, retry);
    }

    public static void showFailLayout(Context context, int id, View.OnClickListener retry) {
        showFailedLayout(context, id, retry);
    }

    public static void showLoadFailLayout(Context context, int id, View.OnClickListener retry) {
        showFailedLayout(context, id, retry);
    }

    public static void showLoadFailedLayout(Context context, int id, View.OnClickListener retry) {
        showFailedLayout(context, id, retry);
    }

    public static void showDataFailLayout(View view, View.OnClickListener retry) {
        showFailedLayout(view, retry);
    }

    public static void showDataFailLayout(Context context, int id, View.OnClickListener retry) {
        showFailedLayout(context, id, retry);
    }

    public static void showErrorLayout(Context context, int id, View.OnClickListener retry) {
        showFailedLayout(context, id, retry);
    }

    /**
     * Network-error names share the failed-layout path, so both states behave the same.
     */
    public static void showNetworkError(View view, View.OnClickListener retry) {
        showFailedLayout(view, retry);
    }

    public static void showNetworkErrorLayout(View view, View.OnClickListener retry) {
        showFailedLayout(view, retry);
    }

    public static void showNetworkErrorLayout(Context context, int id, View.OnClickListener retry) {
        showFailedLayout(context, id, retry);
    }

    public static void showNetErrorLayout(Context context, int id, View.OnClickListener retry) {
        showFailedLayout(context, id, retry);
    }

    public static void showNoNetwork(Context context, int id, View.OnClickListener retry) {
        showFailedLayout(context, id, retry);
    }
}
