/*
 * Signs in before each test, opens the personal info page and waits for the seed nickname. Each
 * test then edits a field and checks what the backend stored for the seed user. The phone change
 * verifies the current number by SMS code, then sends a code to the new number, in one test
 * through a picture code, and binds it. Other tests rebuild the page while the birthday picker
 * shows, and feed a cropped avatar straight to the fragment's result handler.
 */
package com.calvotor.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotor.person.fragment.PersonalMainFragment;
import com.mx.taltatia.PersonalInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The personal info page edits avatar, nickname, sex and, in four steps, the phone. */
public class PersonalInfoTest extends AccountTestBase {

    /**
     * Kept so the page can be recreated as on a rotation.
     */
    private ActivityController<PersonalInfoActivity> pageController;
    private PersonalInfoActivity page;

    @Before
    public void openPage() throws Exception {
        signIn("13800000000");
        pageController = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        page = pageController.get();
        // The nickname comes from the backend, so each test starts only after it shows.
        await(() -> "影迷".equals(text(R.id.nickname)));
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void editsSexAndNickname() throws Exception {
        assertEquals("男", text(R.id.sex));
        page.findViewById(R.id.sex_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sex_woman).performClick();
        await(() -> "女".equals(text(R.id.sex)));
        // The backend stores the woman choice as 2.
        assertEquals(2, seedUser().get("sex").getAsInt());

        page.findViewById(R.id.nickname_item).performClick();
        // Runs main-looper work so the nickname editor shows before typing.
        shadowOf(Looper.getMainLooper()).idle();
        type(R.id.edit_nick_name, "星河迷");
        page.findViewById(R.id.tv_other).performClick();
        await(() -> "星河迷".equals(seedUser().get("nickName").getAsString()));
    }

    @Test
    public void theBirthdayPickerClosesWhenThePageIsRebuiltAndOpensAgain() throws Exception {
        page.findViewById(R.id.birth_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The birthday picker is a fragment tagged year_month_day.
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("year_month_day"));

        // a rotation while the picker shows
        page = pageController.recreate().get();
        // recreate() gives a new activity, so page is reassigned before its views are read.
        await(() -> "影迷".equals(text(R.id.nickname)));
        // The rebuilt page must not bring the picker back, yet the tap below must still open it.
        assertNull(page.getSupportFragmentManager().findFragmentByTag("year_month_day"));

        page.findViewById(R.id.birth_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("year_month_day"));
    }

    @Test
    public void changesThePhoneInFourSteps() throws Exception {
        verifyTheCurrentPhone();

        type(R.id.et_new_phone, "13900000009");
        TextView getCode = page.findViewById(R.id.tv_get_verificate_step2);
        // The button text is kept so its change, the countdown starting, shows the answer arrived.
        String before = getCode.getText().toString();
        getCode.performClick();
        // the page keeps the answer's request id and starts its countdown once the answer is in
        await(() -> !before.equals(getCode.getText().toString()));
        type(R.id.et_verificate_step2, smsCode("13900000009"));
        page.findViewById(R.id.tv_phone_bind).performClick();
        await(() -> "13900000009".equals(seedUser().get("mobile").getAsString()));
    }

    @Test
    public void aNewPhoneAskedForAPictureCodeGetsItsSmsCodeOnceThePictureCodePasses() throws Exception {
        verifyTheCurrentPhone();
        // the new number has had its free codes, so the backend asks for a picture code first
        answer("/user/login_verify_code.api", "phone", "13900000009");
        answer("/user/login_verify_code.api", "phone", "13900000009");
        type(R.id.et_new_phone, "13900000009");
        TextView getCode = page.findViewById(R.id.tv_get_verificate_step2);
        String before = getCode.getText().toString();
        getCode.performClick();
        // This time the tap fetches a picture instead of sending a code.
        await(() -> backend.log().stream().anyMatch(l -> l.contains("/captcha/")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_verify_code)).setText(imageCode());
        dialog.findViewById(R.id.ok_btn).performClick();
        // The countdown starts only after the picture code passed.
        await(() -> !before.equals(getCode.getText().toString()));
        type(R.id.et_verificate_step2, smsCode("13900000009"));
        page.findViewById(R.id.tv_phone_bind).performClick();
        await(() -> "13900000009".equals(seedUser().get("mobile").getAsString()));
    }

    private void verifyTheCurrentPhone() throws Exception {
        page.findViewById(R.id.phone_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView getFirstCode = page.findViewById(R.id.tv_get_verificate);
        String first = getFirstCode.getText().toString();
        getFirstCode.performClick();
        // Waits until the backend has logged two SMS codes in all and the button text has left its
        // first value.
        await(() -> backend.log().stream().filter(l -> l.startsWith("SMS code")).count() == 2
                && !first.equals(getFirstCode.getText().toString()));
        type(R.id.et_verificate, smsCode("13800000000"));
        page.findViewById(R.id.tv_verificate_submit).performClick();
        // Step two's layout shows once the current phone's code is accepted.
        await(() -> page.findViewById(R.id.rel_update_bind_phone_step2).getVisibility() == View.VISIBLE);
    }

    @Test
    public void uploadsTheCroppedAvatar() throws Exception {
        // Writes an 8 by 8 JPEG at quality 90 to the fragment's camera temp path, where the
        // cropped picture is expected.
        File temp = new File(PersonalMainFragment.Companion.getCAMEAR_TEMP_NAME());
        temp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(temp)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PersonalMainFragment fragment = (PersonalMainFragment) page.getSupportFragmentManager().getFragments().get(0);
        // Calls the result handler directly as a successful crop would, with no intent data.
        fragment.onActivityResult(PersonalMainFragment.Companion.getPIC_CROP(), Activity.RESULT_OK, null);
        // The avatar URL becomes non-empty once the upload is saved.
        await(() -> !seedUser().get("avatarUrl").getAsString().isEmpty());
        await(() -> "头像修改成功".equals(toastText()));
    }
}
