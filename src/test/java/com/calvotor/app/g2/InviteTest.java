package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.calvotor.app.InvitingDetailAcitivity;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.mirero.G2Loopback;
import com.mirero.app.cinema.model.InvitingMovieInformation;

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

/** H18: an invitation to watch a film, opened from the invite list, is accepted on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class InviteTest {

    private G2Loopback server;
    private final Map<String, String> accepted = Collections.synchronizedMap(new HashMap<String, String>());

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
        server.logIn();
        server.answer("/filmserver/filminvite/inviteagree", p -> {
            accepted.put(p.get("inviteid"), p.get("uid") + " " + p.get("agreedeclaration"));
            return "{\"status\":0}";
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anInvitationIsAcceptedByTheUser() throws Exception {
        InvitingMovieInformation invite = new InvitingMovieInformation();
        invite.setInviteId("i1");
        invite.setInvitorId("9");
        invite.setNickName("小红");
        invite.setType("1");
        invite.setState(0);
        invite.setAgreeState("0");
        invite.setInviteDobjRange("0");
        invite.setSex(2);
        invite.setPayer(1);
        invite.setLevel("1");
        invite.setBirth("");
        invite.setDatingtime("1400030000");
        invite.setIssueDate("1400000000");
        invite.setCinemaName("影城");
        invite.setFilmId("f1");
        invite.setFilmName("影片");
        invite.setDeclaration("一起看");
        invite.setFilmPhoto("");
        invite.setPhotoUrl("");
        InvitingDetailAcitivity page = Robolectric.buildActivity(InvitingDetailAcitivity.class,
                InvitingDetailAcitivity.buildIntent(RuntimeEnvironment.getApplication(), invite, 0)).setup().get();
        G2Loopback.waitFor(() -> page.findViewById(R.id.btn_invite_select) != null);

        page.findViewById(R.id.btn_invite_select).performClick();
        Dialog request = ShadowDialog.getLatestDialog();
        ((TextView) request.findViewById(R.id.et_dialog_reason)).setText("想去");
        request.findViewById(R.id.btn_dialog_action).performClick();
        String agreed = page.getString(R.string.cinema_invite_agree_success);
        G2Loopback.waitFor(() -> ShadowToast.showedToast(agreed));

        assertEquals("7 想去", accepted.get("i1"));
    }
}
