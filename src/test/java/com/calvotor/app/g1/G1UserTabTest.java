package com.calvotor.app.g1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.ActivityGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotor.app.R;
import com.calvotor.app.activity.user.LoginActivity;
import com.calvotor.app.activity.user.ModifyMobileNumActivity;
import com.calvotor.app.activity.user.ModifyPassActivity;
import com.calvotor.app.activity.user.ModifyUserInfoActivity;
import com.calvotor.app.activity.user.RegisterActivity;
import com.calvotor.app.activity.user.UserMainActivity;
import com.calvotor.app.business.dao.user.UserDao;
import com.mivarel.film.mobile.hessian.member.entity.LoginBean;
import com.mivarel.film.mobile.hessian.member.entity.MemberBean;
import com.mivarel.film.mobile.hessian.member.entity.MemberResult;
import com.mivarel.film.mobile.hessian.member.entity.ResultTorFBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** I8: the user tab's account jobs against the members the server holds. */
public class G1UserTabTest extends G1TestBase {

    /** Members by mobile number. The password travels encrypted with a key whose private half the app does not hold, so it is not compared. */
    private final Map<String, MemberBean> members = new HashMap<String, MemberBean>();

    public MemberResult login_bySelf(LoginBean login, String cityCode, String stats) {
        MemberResult result = new MemberResult();
        MemberBean member = members.get(login.getH_MobileNo());
        if (member == null || login.getH_Pass() == null) {
            result.setResultCode("0");
            result.setResultDesc("账号不存在");
        } else {
            result.setResultCode("1");
            result.setMemberBean(member);
        }
        return result;
    }

    /** SMS codes sent, by mobile number (the code is made here and read by the test, as the SMS would be). */
    private final Map<String, String> codes = new ConcurrentHashMap<String, String>();

    public ResultTorFBean resendConfirmCode_bySelf(String mobile) {
        codes.put(mobile, String.valueOf(600000 + 37 * (codes.size() + members.size())));
        ResultTorFBean result = new ResultTorFBean();
        result.setResultCode("1");
        result.set_w_flag("1");
        return result;
    }

    public synchronized MemberResult register22_bySelf(LoginBean login) {
        MemberResult result = new MemberResult();
        if (!login.getH_checkNum().equals(codes.get(login.getH_MobileNo()))) {
            result.setResultCode("0");
            result.setResultDesc("验证码错误");
        } else if (members.containsKey(login.getH_MobileNo())) {
            result.setResultCode("0");
            result.setResultDesc("该手机号已注册");
        } else {
            MemberBean member = member();
            member.setH_userId("U" + (members.size() + 1));
            member.setH_mobileNo(login.getH_MobileNo());
            member.setH_Nickname(login.getH_MobileNo());
            member.setH_citycode(login.getH_CityCode());
            members.put(login.getH_MobileNo(), member);
            result.setResultCode("1");
            result.setMemberBean(member);
        }
        return result;
    }

    private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();

    private static ResultTorFBean flag(boolean done, String desc) {
        ResultTorFBean result = new ResultTorFBean();
        result.setResultCode(done ? "1" : "0");
        result.setResultDesc(desc);
        result.set_w_flag(done ? "1" : "0");
        return result;
    }

    private MemberBean memberById(String userId) {
        for (MemberBean member : members.values()) {
            if (member.getH_userId().equals(userId)) {
                return member;
            }
        }
        return null;
    }

    public ResultTorFBean modifyMember_bySelf(MemberBean changed) {
        MemberBean member = memberById(changed.getH_userId());
        member.setH_Nickname(changed.getH_Nickname());
        member.setH_Name(changed.getH_Name());
        member.setH_Gender(changed.getH_Gender());
        return flag(true, null);
    }

    public ResultTorFBean requireResetMobileNo21_bySelf(LoginBean login) {
        return resendConfirmCode_bySelf(login.getH_MobileNo());
    }

    public synchronized ResultTorFBean resetMobileNo21_bySelf(LoginBean login) {
        if (!login.getH_checkNum().equals(codes.get(login.getH_MobileNo()))) {
            return flag(false, "验证码错误");
        }
        for (MemberBean member : members.values()) {
            if (member.getH_businessNo().equals(login.getH_businessNo())) {
                members.remove(member.getH_mobileNo());
                member.setH_mobileNo(login.getH_MobileNo());
                members.put(login.getH_MobileNo(), member);
                return flag(true, null);
            }
        }
        return flag(false, "会员不存在");
    }

    public ResultTorFBean modifyPass_bySelf(String mobile, String oldPass, String newPass) {
        if (!members.containsKey(mobile) || oldPass == null || newPass == null) {
            return flag(false, "修改失败");
        }
        passwords.put(mobile, newPass);
        return flag(true, null);
    }

    @Test
    public void profilePasswordAndMobileChangesReachTheMember() throws Exception {
        MemberBean member = signIn();
        members.put(member.getH_mobileNo(), member);
        final ActivityGroup tab = openTab(R.id.main_tab_user);
        final UserMainActivity main = screen(tab, UserMainActivity.CLASSNAME);

        main.findViewById(R.id.modifyUserInfo).performClick();
        ModifyUserInfoActivity info = screen(tab, ModifyUserInfoActivity.CLASSNAME);
        ((EditText) info.findViewById(R.id.nickName)).setText("影迷乙");
        ((EditText) info.findViewById(R.id.name)).setText("张三");
        info.findViewById(R.id.save).performClick();
        await(() -> "影迷乙".equals(new UserDao(app).query().getNickName()));
        assertEquals("张三", member.getH_Name());

        main.findViewById(R.id.forgetPassLayout).performClick();
        ModifyPassActivity pass = screen(tab, ModifyPassActivity.CLASSNAME);
        ((EditText) pass.findViewById(R.id.oldPass)).setText("secret1");
        ((EditText) pass.findViewById(R.id.newPass)).setText("secret2");
        ((EditText) pass.findViewById(R.id.affirmPass)).setText("secret2");
        pass.findViewById(R.id.save).performClick();
        await(() -> passwords.containsKey("13800000001"));

        main.findViewById(R.id.modifyBindingMobile).performClick();
        ModifyMobileNumActivity mobile = screen(tab, ModifyMobileNumActivity.CLASSNAME);
        ((EditText) mobile.findViewById(R.id.mobileNum)).setText("13600000006");
        mobile.findViewById(R.id.getCheckCodeLayout).performClick();
        await(() -> codes.containsKey("13600000006"));
        ((EditText) mobile.findViewById(R.id.checkCode)).setText(codes.get("13600000006"));
        mobile.findViewById(R.id.save).performClick();
        await(() -> members.containsKey("13600000006"));
        assertEquals("U1", members.get("13600000006").getH_userId());
    }

    @Test
    public void registeringNeedsTheSmsCodeSentToTheNumber() throws Exception {
        final ActivityGroup tab = openTab(R.id.main_tab_user);
        ((UserMainActivity) screen(tab, UserMainActivity.CLASSNAME)).findViewById(R.id.register).performClick();
        RegisterActivity register = screen(tab, RegisterActivity.CLASSNAME);
        ((EditText) register.findViewById(R.id.mobileNum)).setText("13700000007");
        register.findViewById(R.id.getCheckCodeLayout).performClick();
        await(() -> codes.containsKey("13700000007"));
        ((EditText) register.findViewById(R.id.pass)).setText("secret1");
        ((EditText) register.findViewById(R.id.affirmPass)).setText("secret1");

        ((EditText) register.findViewById(R.id.checkCode)).setText("000000");
        register.findViewById(R.id.register).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(new UserDao(app).query());

        ((EditText) register.findViewById(R.id.checkCode)).setText(codes.get("13700000007"));
        register.findViewById(R.id.register).performClick();
        await(() -> new UserDao(app).query() != null);
        assertEquals("13700000007", new UserDao(app).query().getMobileNo());
        assertEquals("110100", members.get("13700000007").getH_citycode());
    }

    @Test
    public void loginWithAnUnknownNumberIsRefusedAndWithAMembersNumberSignsIn() throws Exception {
        MemberBean member = member();
        members.put(member.getH_mobileNo(), member);
        final ActivityGroup tab = openTab(R.id.main_tab_user);
        UserMainActivity main = screen(tab, UserMainActivity.CLASSNAME);
        main.findViewById(R.id.loginOrLoginOut).performClick();
        final LoginActivity login = screen(tab, LoginActivity.CLASSNAME);

        ((EditText) login.findViewById(R.id.account)).setText("13900000009");
        ((EditText) login.findViewById(R.id.pass)).setText("secret1");
        login.findViewById(R.id.login).performClick();
        await(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(new UserDao(app).query());

        ((EditText) login.findViewById(R.id.account)).setText(member.getH_mobileNo());
        login.findViewById(R.id.login).performClick();
        await(() -> new UserDao(app).query() != null);
        assertEquals("U1", new UserDao(app).query().getUserId());
        idle();
        assertEquals("观众甲", ((TextView) main.findViewById(R.id.nickName)).getText().toString());
    }
}
