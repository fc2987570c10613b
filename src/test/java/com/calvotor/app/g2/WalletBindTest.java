/*
 * Logs in, makes c1 the current cinema, and fakes the wallet server with a map from voucher id to
 * cinema id. bindwallet adds "v" plus the code with its cinemaid, and unbindcard removes the
 * cardnumber it is sent. The first test binds a voucher through BindDiscount and unbinds it
 * through WalletDetailActivity, checking the map each time. The debit card tests add replies for
 * card info, the SMS code and bindcard, and reach the auth-code fragment through authCodeStep.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.calvotor.app.BindDiscount;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.WalletDetailActivity;
import com.calvotor.app.fragments.GetDebitCardAuthCode;
import com.calvotor.app.model.CinemaGlobal;
import com.mirero.G2Loopback;
import com.mirero.app.cinema.dao.Cinema;
import com.mirero.sdk.utils.Md5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A voucher bound from the wallet tab is taken by the server for the current cinema, and its
 * card in the wallet unbinds it. A debit card is bound after its SMS code step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class WalletBindTest {

    private G2Loopback server;
    /**
     * A synchronized map, so the handlers' writes and the test's reads are serialized.
     */
    private final Map<String, String> vouchers = Collections.synchronizedMap(new HashMap<String, String>());

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
        server.logIn();
        Cinema cinema = new Cinema();
        cinema.setCinemaId("c1");
        cinema.setCityId("1");
        cinema.setName("影城");
        cinema.setAddress("路一号");
        cinema.setLat("30.5");
        cinema.setLon("114.3");
        // The current cinema is set before any page is built, and the bindwallet handler records
        // the cinemaid it receives.
        CinemaGlobal.getInst().mRemoteModel.setCurrentCinema(cinema);
        server.answer("/filmserver/user/bindwallet", p -> {
            // The key matches the couponid in the reply. For example, code 8800123 is stored under
            // v8800123.
            vouchers.put("v" + p.get("code"), p.get("cinemaid"));
            return "{\"status\":0,\"coupon\":{\"couponid\":\"v" + p.get("code") + "\",\"couponcode\":\""
                    + p.get("code") + "\",\"coupontype\":1,\"enddate\":1900000000}}";
        });
        server.answer("/filmserver/user/unbindcard", p -> {
            vouchers.remove(p.get("cardnumber"));
            return "{\"status\":0}";
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aVoucherIsBoundForTheCurrentCinemaAndUnboundFromItsCard() throws Exception {
        BindDiscount page = Robolectric.buildActivity(BindDiscount.class, BindDiscount.buildIntent(
                RuntimeEnvironment.getApplication(), BindDiscount.BIND_TYPE_COUPON_VOUCHER, true)).setup().get();
        G2Loopback.waitFor(() -> page.findViewById(R.id.card_no) != null);
        ((EditText) page.findViewById(R.id.card_no)).setText("8800123");
        page.findViewById(R.id.btn_bind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_action).performClick();
        String bound = page.getString(R.string.cinema_my_wallet_bind_success);
        G2Loopback.waitFor(() -> ShadowToast.showedToast(bound));

        // "c1".equals also gives false when nothing was recorded.
        assertTrue("c1".equals(vouchers.get("v8800123")));

        WalletDetailActivity detail = Robolectric.buildActivity(WalletDetailActivity.class,
                WalletDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), "voucherv8800123")).setup().get();
        G2Loopback.waitFor(() -> detail.findViewById(R.id.btn_unbind) != null);
        detail.findViewById(R.id.btn_unbind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_action).performClick();
        String unbound = detail.getString(R.string.cinema_my_wallet_unbind_card_success);
        G2Loopback.waitFor(() -> ShadowToast.showedToast(unbound));

        // Unbinding sent v8800123 as the cardnumber, which removed the only entry.
        assertTrue(vouchers.isEmpty());
    }

    @Test
    public void aScannedDebitCardIsBoundWithItsNumberAndPasswordAfterItsSmsCode() throws Exception {
        Map<String, String> bound = Collections.synchronizedMap(new HashMap<String, String>());
        server.answer("/filmserver/user/fetchcardbasicinfo",
                "{\"status\":0,\"cardstatus\":2,\"cardtype\":2,\"mobile\":\"13912345678\"}", null);
        server.answer("/filmserver/user/smsauthcode", "{\"status\":0}", null);
        server.answer("/filmserver/user/bindcard", p -> {
            // Copies every request parameter so the test can check the number, password and code
            // sent.
            bound.putAll(p);
            return "{\"status\":0,\"card\":{\"cardnumber\":\"" + p.get("cardnumber") + "\",\"type\":2}}";
        });
        BindDiscount page = Robolectric.buildActivity(BindDiscount.class, BindDiscount.buildIntent(
                RuntimeEnvironment.getApplication(), BindDiscount.BIND_TYPE_DEBIT_CARD)).setup().get();
        page.findViewById(R.id.title_bar_right_btn).performClick();
        // the scanner hands its decoded text to the page
        page.getScanCodeResult("6225880012345678", System.currentTimeMillis(), "QR_CODE");
        // The first dialog after the scan is confirmed, and then the password dialog is filled in
        // and confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_action).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_dialog_password)).setText("123456");
        password.findViewById(R.id.btn_dialog_action).performClick();
        GetDebitCardAuthCode step = authCodeStep(page);
        ((EditText) step.getView().findViewById(R.id.et_sms_authcode)).setText("4321");
        step.getView().findViewById(R.id.btn_bind).performClick();
        String done = page.getString(R.string.cinema_my_wallet_bind_success);
        G2Loopback.waitFor(() -> ShadowToast.showedToast(done));

        assertEquals("6225880012345678", bound.get("cardnumber"));
        // The password is sent as the MD5 of the typed digits, not as typed.
        assertEquals(Md5Utils.md5("123456"), bound.get("password"));
        assertEquals("4321", bound.get("checkcode"));
    }

    @Test
    public void aFailedSmsCodeRequestShowsTheServersMessage() throws Exception {
        server.answer("/filmserver/user/fetchcardbasicinfo",
                "{\"status\":0,\"cardstatus\":2,\"cardtype\":2,\"mobile\":\"13912345678\"}", null);
        // A failing status with a message the page must show as a toast.
        server.answer("/filmserver/user/smsauthcode", "{\"status\":3,\"msg\":\"短信发送失败\"}", null);
        BindDiscount page = Robolectric.buildActivity(BindDiscount.class, BindDiscount.buildIntent(
                RuntimeEnvironment.getApplication(), BindDiscount.BIND_TYPE_DEBIT_CARD)).setup().get();
        G2Loopback.waitFor(() -> page.findViewById(R.id.card_no) != null);
        ((EditText) page.findViewById(R.id.card_no)).setText("6225880012345678");
        ((EditText) page.findViewById(R.id.card_password)).setText("123456");
        page.findViewById(R.id.btn_bind).performClick();
        // Only waits for the auth-code step to appear. Its fragment is not used.
        authCodeStep(page);
        G2Loopback.waitFor(() -> ShadowToast.showedToast("短信发送失败"));

        // The code-sent prompt must not appear when sending failed.
        assertFalse(ShadowToast.showedToast(page.getString(R.string.cinema_register_getting_authcode_sent)));
    }

    /**
     * Scans the fragments on every check and keeps the last auth-code fragment whose view exists.
     * waitFor repeats this until one is found.
     */
    private static GetDebitCardAuthCode authCodeStep(BindDiscount page) throws Exception {
        GetDebitCardAuthCode[] step = new GetDebitCardAuthCode[1];
        G2Loopback.waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof GetDebitCardAuthCode && f.getView() != null) {
                    step[0] = (GetDebitCardAuthCode) f;
                }
            }
            return step[0] != null;
        });
        return step[0];
    }
}
