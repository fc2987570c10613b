package com.calvotor.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotor.person.AccountTestBase;
import com.calvotor.person.activity.CouponsCantUseActivity;
import com.calvotor.person.activity.ExpiredCouponsActivity;
import com.calvotor.person.activity.MemberCardDetailActivity;
import com.calvotor.person.activity.MyWalletActivity;
import com.calvotor.present.activity.CouponPresentActivity;
import com.calvotor.present.activity.MemberCardTransferActivity;
import com.google.gson.JsonObject;
import com.mx.obrora.OrderVerificationDialog;
import com.mx.sellebex.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A member card given to another phone from its detail, coupons presented to a friend from the wallet's
 * coupon list, the expired coupons, and the coupons a ticket order cannot take (the pay page's coupon
 * picker's last row).
 */
public class PresentScreensTest extends AccountTestBase {

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The last number the backend logged after the words, with the id logged beside it. */
    private String[] logged(String words) {
        String[] found = null;
        Pattern pattern = Pattern.compile(words + " (\\d+) .*\\((?:context_id|requestId) (\\w+)\\)");
        for (String line : backend.log()) {
            Matcher m = pattern.matcher(line);
            if (m.find()) found = new String[]{m.group(1), m.group(2)};
        }
        return found;
    }

    private String owner(String array, String idField, String id) {
        return backend.first(backend.list(array), idField, id).get("userId").getAsString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The card's detail (C100001) and the transfer page it opens for a result from its "transfer" button. */
    private ShadowActivity.IntentForResult openTransfer(MemberCardDetailActivity detail) throws Exception {
        await(() -> "C100001".equals(((TextView) detail.findViewById(R.id.person_member_card_number)).getText().toString()));
        detail.findViewById(R.id.transfer_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        ShadowActivity shadowDetail = shadowOf(detail);
        await(() -> shadowDetail.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowDetail.getNextStartedActivityForResult();
        assertEquals(MemberCardTransferActivity.class.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    /** The transfer page once it took in the answer to its SMS code request (it says the code was sent). */
    private MemberCardTransferActivity codeSent(Intent intent) throws Exception {
        MemberCardTransferActivity transfer = Robolectric.buildActivity(MemberCardTransferActivity.class, intent).setup().visible().get();
        transfer.findViewById(R.id.transfer_get_code).performClick();
        await(() -> transfer.getString(R.string.present_code_sent).equals(toastText()));
        return transfer;
    }

    private MemberCardDetailActivity cardDetail() {
        Intent start = new Intent().putExtra(AppConstants.INSTANCE.getMEMBER_CARD_NO(), "C100001");
        return Robolectric.buildActivity(MemberCardDetailActivity.class, start).setup().visible().get();
    }

    @Test
    public void aCardGoesFromItsDetailToAnotherPhoneOnlyWithTheSmsCodeOfItsPhone() throws Exception {
        signIn("13800000000");
        MemberCardDetailActivity detail = cardDetail();
        ShadowActivity.IntentForResult next = openTransfer(detail);
        MemberCardTransferActivity transfer = codeSent(next.intent);
        type(transfer, R.id.transfer_phone, "13900000001");
        type(transfer, R.id.transfer_verify_code, "999999");
        transfer.findViewById(R.id.transfer_to_phone).performClick();
        await(() -> "验证码错误".equals(toastText()));
        assertEquals("u1", owner("cards", "cardNo", "C100001"));

        type(transfer, R.id.transfer_verify_code, logged("card sms code")[0]);
        transfer.findViewById(R.id.transfer_to_phone).performClick();
        await(transfer::isFinishing);
        JsonObject friend = backend.first(backend.list("users"), "mobile", "13900000001");
        assertEquals(friend.get("userId").getAsString(), owner("cards", "cardNo", "C100001"));
        // the detail hears it and hands the refresh on to the wallet
        assertEquals(Activity.RESULT_OK, shadowOf(transfer).getResultCode());
        shadowOf(detail).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(transfer).getResultIntent());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aCardSharedThroughWeChatIsLockedAndTheShareTemplateTaken() throws Exception {
        signIn("13800000000");
        MemberCardTransferActivity transfer = codeSent(openTransfer(cardDetail()).intent);
        type(transfer, R.id.transfer_verify_code, logged("card sms code")[0]);
        transfer.findViewById(R.id.transfer_to_wechat).performClick();
        // the template answered, the share is tried: WeChat is not installed here
        await(() -> transfer.getString(R.string.wechat_not_install).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.first(backend.list("cards"), "cardNo", "C100001").has("lockContextId"));
    }

    /** A given card taken back: a card locked for a WeChat present is unlocked by 撤回 on the wallet's cards. */
    @Test
    public void aCardInPresentIsTakenBackByItsWithdrawButton() throws Exception {
        signIn("13800000000");
        JsonObject card = backend.first(backend.list("cards"), "cardNo", "C100001");
        card.addProperty("lockContextId", "L1");
        Intent intent = new Intent().putExtra(AppConstants.INSTANCE.getGotoViewKey(), AppConstants.INSTANCE.getMemberCardView());
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, intent).setup().visible().get();
        View root = wallet.getWindow().getDecorView();
        await(() -> shows(root, "赠送中"));
        // taken back meanwhile (the list still shows it in present): the backend refuses
        card.remove("lockContextId");
        shown(root, R.id.drawWithTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        await(() -> "会员卡不在赠送中".equals(toastText()));

        card.addProperty("lockContextId", "L1");
        shown(root, R.id.drawWithTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        await(() -> !shows(root, "赠送中"));
        assertFalse(card.has("lockContextId"));
        assertEquals(null, shown(root, R.id.drawWithTv));
    }

    /** The first view of that id the page shows. */
    private static View shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The wallet's coupon list in present mode, with the coupon 立减10元 picked. */
    private MyWalletActivity pickCouponToPresent() throws Exception {
        signIn("13800000000");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().visible().get();
        View root = wallet.getWindow().getDecorView();
        await(() -> shows(root, "立减10元"));
        assertFalse("an expired coupon stays off the wallet's list", shows(root, "爆米花券"));
        wallet.findViewById(R.id.couponListPresentBtn).performClick();
        await(() -> shown(root, R.id.couponSelectedIV) != null);
        shown(root, R.id.couponSelectedIV).performClick();
        return wallet;
    }

    /** The present page the picked coupons open once checked and the security code sent to the user's phone is typed. */
    private CouponPresentActivity presentPage(MyWalletActivity wallet) throws Exception {
        wallet.findViewById(R.id.couponPresentConfirmTv).performClick();
        // checked, then the security code sent to the user's phone is asked for
        await(() -> ShadowDialog.getLatestDialog() instanceof OrderVerificationDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView sendCode = dialog.findViewById(R.id.tv_send_code);
        String before = sendCode.getText().toString();
        sendCode.performClick();
        // the code is typed once the answer's request id is taken in (its countdown starts)
        await(() -> !before.equals(sendCode.getText().toString()));
        ((EditText) dialog.findViewById(R.id.et_verify_code)).setText(logged("security code")[0]);
        dialog.findViewById(R.id.ok_btn).performClick();
        await(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(CouponPresentActivity.class.getName(), intent.getComponent().getClassName());

        return Robolectric.buildActivity(CouponPresentActivity.class, intent).setup().visible().get();
    }

    @Test
    public void couponsGoFromTheWalletsListToTheFriendsPhoneWithTheSecurityCode() throws Exception {
        MyWalletActivity wallet = pickCouponToPresent();
        CouponPresentActivity present = presentPage(wallet);
        type(present, R.id.present_phone, "13800000000");
        present.findViewById(R.id.present_to_phone).performClick();
        await(() -> "请输入正确的手机号".equals(toastText()));

        type(present, R.id.present_phone, "13900000001");
        present.findViewById(R.id.present_to_phone).performClick();
        await(present::isFinishing);
        JsonObject friend = backend.first(backend.list("users"), "mobile", "13900000001");
        assertEquals(friend.get("userId").getAsString(), owner("coupons", "couponId", "Q2001"));
        // the wallet hears it: its list reloads without them and leaves present mode
        View root = wallet.getWindow().getDecorView();
        await(() -> !shows(root, "立减10元"));
        assertEquals(View.GONE, wallet.findViewById(R.id.presentConfirmLayout).getVisibility());
    }

    @Test
    public void couponsSharedThroughWeChatLeaveTheWalletsPresentModeWhenTheShareFails() throws Exception {
        MyWalletActivity wallet = pickCouponToPresent();
        CouponPresentActivity present = presentPage(wallet);
        present.findViewById(R.id.present_to_wechat).performClick();
        // the share code is made, the share is tried: WeChat is not installed here
        await(() -> present.getString(R.string.wechat_not_install).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.first(backend.list("coupons"), "couponId", "Q2001").has("shareCode"));
        assertTrue(present.isFinishing());
        await(() -> wallet.findViewById(R.id.presentConfirmLayout).getVisibility() == View.GONE);
    }

    @Test
    public void aCouponUsedSinceTheListLoadedIsRefusedAtTheCheck() throws Exception {
        MyWalletActivity wallet = pickCouponToPresent();
        backend.first(backend.list("coupons"), "couponId", "Q2001").addProperty("used", true);
        wallet.findViewById(R.id.couponPresentConfirmTv).performClick();
        await(() -> "优惠券已使用".equals(toastText()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof OrderVerificationDialog);
        assertEquals(null, shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void theExpiredCouponsPageListsOnlyTheUsersExpiredCoupons() throws Exception {
        signIn("13800000000");
        ExpiredCouponsActivity expired = Robolectric.buildActivity(ExpiredCouponsActivity.class).setup().visible().get();
        View root = expired.getWindow().getDecorView();
        await(() -> shows(root, "爆米花券"));
        assertFalse(shows(root, "立减10元"));
    }

    @Test
    public void theCouponsAnOrderCannotTakeAreListedForThePickersOrder() throws Exception {
        signIn("13800000000");
        // as the coupon picker's last row starts it
        Intent intent = new Intent().putExtra(AppConstants.INSTANCE.getDidKey(), "9001")
                .putExtra(AppConstants.INSTANCE.getPartitionKey(), "A-101");
        CouponsCantUseActivity cantUse = Robolectric.buildActivity(CouponsCantUseActivity.class, intent).setup().visible().get();
        View root = cantUse.getWindow().getDecorView();
        await(() -> shows(root, "爆米花券"));
        assertFalse(shows(root, "立减10元"));
    }
}
