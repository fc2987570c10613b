/*
 * Drives the member card page of the user tab, with doQueryCardBasicInfo_bySelf answering lookups
 * from the balances map. Each test seeds a card number and balance, signs in, opens the card page
 * from the user tab, enters number and password and presses query, then waits for the recharge
 * screen to appear. The first test checks the number and balance that screen shows. The second
 * opens the user tab again and checks the card number is already filled in.
 */
package com.calvotor.app.g1;

import static org.junit.Assert.assertEquals;

import android.app.ActivityGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotor.app.R;
import com.calvotor.app.activity.user.MemberCardActivity;
import com.calvotor.app.activity.user.MemberCardRechargeActivity;
import com.calvotor.app.activity.user.UserMainActivity;
import com.mivarel.film.mobile.hessian.order.entity.CardInfoResult;
import com.mivarel.film.mobile.hessian.order.entity.WD20_CardInfomation;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * I9: a member card is looked up and its balance shown. The recharge half of the card page shows only when
 * the page is opened for a recharge, and nothing in the G1 program opens it so. A card looked up
 * is filled in when the card page opens again.
 */
public class G1MemberCardTest extends G1TestBase {

    /**
     * Card number to balance text. A number missing here makes every lookup of it fail.
     */
    private final Map<String, String> balances = new ConcurrentHashMap<String, String>();

    /**
     * Returns code "0" with a not-found description when the number is not in balances or the
     * password is null, so any non-null password passes. Otherwise it returns code "1" with a card
     * holding the stored balance and a minimum recharge of "50". For example, after
     * put("80000000001", "120"), a lookup of that number with "123456" gives balance "120".
     */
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

    @Test
    public void aCardIsLookedUpAndItsBalanceShown() throws Exception {
        balances.put("80000000001", "120");
        signIn();
        ActivityGroup tab = openTab(R.id.main_tab_user);
        ((UserMainActivity) screen(tab, UserMainActivity.CLASSNAME)).findViewById(R.id.myMoneyCardLayout).performClick();
        MemberCardActivity card = screen(tab, MemberCardActivity.CLASSNAME);
        ((EditText) card.findViewById(R.id.cardNum)).setText("80000000001");
        ((EditText) card.findViewById(R.id.cardPass)).setText("123456");
        card.findViewById(R.id.query).performClick();
        // The recharge screen is polled for, not read at once, and its appearance is the sign that
        // the lookup answered code "1".
        await(() -> screen(tab, MemberCardRechargeActivity.CLASSNAME) != null);

        MemberCardRechargeActivity shown = screen(tab, MemberCardRechargeActivity.CLASSNAME);
        // Both values come from the card the lookup built: the number as entered and the balance
        // from the map.
        assertEquals("80000000001", ((TextView) shown.findViewById(R.id.cardNum)).getText().toString());
        assertEquals("120", ((TextView) shown.findViewById(R.id.balance)).getText().toString());
    }

    @Test
    public void aCardLookedUpIsFilledInWhenTheCardPageOpensAgain() throws Exception {
        balances.put("80000000002", "60");
        signIn();
        ActivityGroup tab = openTab(R.id.main_tab_user);
        ((UserMainActivity) screen(tab, UserMainActivity.CLASSNAME)).findViewById(R.id.myMoneyCardLayout).performClick();
        MemberCardActivity card = screen(tab, MemberCardActivity.CLASSNAME);
        ((EditText) card.findViewById(R.id.cardNum)).setText("80000000002");
        ((EditText) card.findViewById(R.id.cardPass)).setText("123456");
        card.findViewById(R.id.query).performClick();
        await(() -> screen(tab, MemberCardRechargeActivity.CLASSNAME) != null);

        // The card page is reached again from a newly opened user tab, so its field is filled only
        // if the earlier lookup's number was kept.
        ActivityGroup again = openTab(R.id.main_tab_user);
        ((UserMainActivity) screen(again, UserMainActivity.CLASSNAME)).findViewById(R.id.myMoneyCardLayout).performClick();
        MemberCardActivity reopened = screen(again, MemberCardActivity.CLASSNAME);
        assertEquals("80000000002", ((EditText) reopened.findViewById(R.id.cardNum)).getText().toString());
    }
}
