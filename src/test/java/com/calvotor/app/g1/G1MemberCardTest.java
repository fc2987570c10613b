package com.calvotor.app.g1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.EditText;

import com.calvotor.app.R;
import com.calvotor.app.activity.user.MemberCardActivity;
import com.calvotor.app.activity.user.MemberCardRechargeActivity;
import com.calvotor.app.activity.user.MemberCardRechargeOrderActivity;
import com.calvotor.app.activity.user.UserMainActivity;
import com.mivarel.film.mobile.hessian.order.entity.AlipayResult;
import com.mivarel.film.mobile.hessian.order.entity.CardInfoResult;
import com.mivarel.film.mobile.hessian.order.entity.CardRechargeResult;
import com.mivarel.film.mobile.hessian.order.entity.WD20_AlipayBean;
import com.mivarel.film.mobile.hessian.order.entity.WD20_CardInfomation;
import com.mivarel.film.mobile.hessian.order.entity.WD20_CardRecharge;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** I9: a member card is looked up, a recharge order made for it, and Alipay leaves it unpaid. */
public class G1MemberCardTest extends G1TestBase {

    private final Map<String, String> balances = new ConcurrentHashMap<String, String>();
    /** Recharge orders: card number and amount, by order id; "paid" is never set here. */
    private final Map<String, String[]> recharges = new ConcurrentHashMap<String, String[]>();

    public CardInfoResult doQueryCardBasicInfo_bySelf(String cardNo, String password) {
        CardInfoResult result = new CardInfoResult();
        if (!balances.containsKey(cardNo) || password == null) {
            result.setResultCode("0");
            result.setResultDesc("卡号不存在");
            return result;
        }
        WD20_CardInfomation card = new WD20_CardInfomation();
        card.set_h_cardNumber(cardNo);
        card.set_h_balance(balances.get(cardNo));
        card.set_h_minRecharge("50");
        result.setResultCode("1");
        result.setCardInfo(card);
        return result;
    }

    public CardRechargeResult doCreateCardRecharge22_bySelf(String cardNo, String password, String money, String userId) {
        String id = "CR" + (recharges.size() + 1);
        recharges.put(id, new String[] { cardNo, money, userId, "unpaid" });
        WD20_CardRecharge recharge = new WD20_CardRecharge();
        recharge.set_h_snId(id);
        recharge.set_h_cardNum(cardNo);
        recharge.set_h_money(money);
        recharge.set_h_balance(balances.get(cardNo));
        CardRechargeResult result = new CardRechargeResult();
        result.setResultCode("1");
        result.setCardRecharge(recharge);
        return result;
    }

    public AlipayResult doCardRechargeByAlipay22_bySelf(String id) throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        WD20_AlipayBean pay = new WD20_AlipayBean();
        pay.set_h_partner("2088000000000000");
        pay.set_h_seller("pay@cinema.example");
        pay.set_h_snId(id);
        pay.set_h_orderName("储值卡充值");
        pay.set_h_orderInfo(recharges.get(id)[0]);
        pay.set_h_orderPice(recharges.get(id)[1]);
        pay.set_h_notifyUrl("http://localhost/notify");
        pay.set_h_rsaPrivate(Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
        pay.set_h_rsaPublic(Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        AlipayResult result = new AlipayResult();
        result.setResultCode("1");
        result.setPayBean(pay);
        return result;
    }

    @Test
    public void aCardIsFoundRechargedAndLeftUnpaidByAlipay() throws Exception {
        balances.put("80000000001", "120");
        signIn();
        ActivityGroup tab = openTab(R.id.main_tab_user);
        ((UserMainActivity) screen(tab, UserMainActivity.CLASSNAME)).findViewById(R.id.myMoneyCardLayout).performClick();
        MemberCardActivity card = screen(tab, MemberCardActivity.CLASSNAME);
        ((EditText) card.findViewById(R.id.cardNum)).setText("80000000001");
        ((EditText) card.findViewById(R.id.cardPass)).setText("123456");
        card.findViewById(R.id.recharge).performClick();
        await(() -> screen(tab, MemberCardRechargeActivity.CLASSNAME) != null);

        MemberCardRechargeActivity recharge = screen(tab, MemberCardRechargeActivity.CLASSNAME);
        ((EditText) recharge.findViewById(R.id.rechargeMoney)).setText("100");
        recharge.findViewById(R.id.affirmRecharge).performClick();
        await(() -> screen(tab, MemberCardRechargeOrderActivity.CLASSNAME) != null);
        assertEquals("100", recharges.get("CR1")[1]);
        assertEquals("U1", recharges.get("CR1")[2]);

        ((MemberCardRechargeOrderActivity) screen(tab, MemberCardRechargeOrderActivity.CLASSNAME))
                .findViewById(R.id.alipay).performClick();
        // the payment SDK answers that nothing was paid
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("亲，未完成支付，请及时完成支付哦！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("unpaid", recharges.get("CR1")[3]);
    }
}
