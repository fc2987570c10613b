/*
 * Signs in, opens the prize list, taps its single prize's address button and follows the started
 * intent into the address page. A bad phone is refused with a toast. A full, confirmed address
 * finishes the page with the request code as its result and lands in the backend's prize record.
 */
package com.calvotor.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.calvotor.person.activity.AddressDetailActivity;
import com.calvotor.person.activity.MyPrizeListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** My prizes, and the shipping address of a prize sent by post. */
public class PrizesTest extends AccountTestBase {

    /**
     * The first prize in the backend's list, read again after the address is saved.
     */
    private JsonObject prize() {
        return backend.list("prizes").get(0).getAsJsonObject();
    }

    @Test
    public void fillsTheAddressOfAPrize() throws Exception {
        signIn("13800000000");
        MyPrizeListActivity list = Robolectric.buildActivity(MyPrizeListActivity.class).setup().get();
        RecyclerView prizes = list.findViewById(R.id.xrecyclerview);
        await(() -> prizes.getAdapter() != null && prizes.getAdapter().getItemCount() == 1);
        prizes.measure(0, 0);
        // Lays out the list so the prize row and its address button exist.
        prizes.layout(0, 0, 1000, 2000);
        prizes.findViewById(R.id.prize_address).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // The list starts the address page for a result, with RESULT_CODE as the request code.
        assertEquals(MyPrizeListActivity.RESULT_CODE, started.requestCode);

        AddressDetailActivity address = Robolectric.buildActivity(AddressDetailActivity.class, started.intent).setup().get();
        ((EditText) address.findViewById(R.id.et_name)).setText("张三");
        ((EditText) address.findViewById(R.id.et_phone)).setText("1390000");
        address.findViewById(R.id.tv_other).performClick();
        // Seven digits are refused on the tap itself, so the toast is read without waiting.
        assertEquals("请填写正确的手机号", toastText());

        ((EditText) address.findViewById(R.id.et_phone)).setText("13900000002");
        ((EditText) address.findViewById(R.id.et_address)).setText("北京市朝阳区建国路1号");
        address.findViewById(R.id.tv_other).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Saving asks for confirmation first.
        confirm.findViewById(R.id.ok_btn).performClick();
        await(address::isFinishing);
        assertEquals(MyPrizeListActivity.RESULT_CODE, shadowOf(address).getResultCode());
        assertTrue(prize().get("address").getAsString().contains("建国路1号"));
    }
}
