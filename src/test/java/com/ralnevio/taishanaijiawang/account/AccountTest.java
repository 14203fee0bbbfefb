/*
 * Drives the account flows (login, registration, password reset and change, feedback, addresses
 * and profile edits) through the app's real activities under Robolectric. The local ApiServer
 * listens on the port named in AppConfig.SERVER. Each test fills fields with type, taps with click
 * and reads outcomes from toasts, views, dialogs and the server's store. Robolectric does not pass
 * results between activities, so tests capture each started Intent, build the next screen from it
 * and hand its result back with receiveResult. The server is restarted before every test, so no
 * test may depend on another's writes or on test order.
 */
package com.ralnevio.taishanaijiawang.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.AddressAddActivity;
import com.ralnevio.taishanaijiawang.activity.AddressManagerActivity;
import com.ralnevio.taishanaijiawang.activity.BirthdaySettingActivity;
import com.ralnevio.taishanaijiawang.activity.CityActivity;
import com.ralnevio.taishanaijiawang.activity.ChangePasswordActivity;
import com.ralnevio.taishanaijiawang.activity.FeedBackActivity;
import com.ralnevio.taishanaijiawang.activity.ForgetPassChangeActivity;
import com.ralnevio.taishanaijiawang.activity.ForgetPassWrodActivity;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.MineSelfSettingActivity;
import com.ralnevio.taishanaijiawang.activity.PhoneSettingActivity;
import com.ralnevio.taishanaijiawang.activity.ProvinceActivity;
import com.ralnevio.taishanaijiawang.activity.RegisterActivity;
import com.ralnevio.taishanaijiawang.activity.SexSettingActivity;
import com.ralnevio.taishanaijiawang.activity.SignSettingActivity;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.data.CityBean;
import com.ralnevio.taishanaijiawang.data.DistrictBean;
import com.ralnevio.taishanaijiawang.data.ProviceBean;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.ClearEditText;
import com.ralnevio.taishanaijiawang.view.wheelview.widget.WheelView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs through the app's own screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A number absent from the seed data: registration can create it, and the password-reset test
     * relies on it being unknown to get the phone error.
     */
    private static final String NEW_PHONE = "13900000009";

    @BeforeClass
    public static void server() throws Exception {
        // The port is the text after the last colon, so a SERVER ending in ":8080" gives 8080;
        // with no colon, lastIndexOf returns -1, the whole string is parsed and parseInt throws.
        ApiServer.start(Integer.parseInt(AppConfig.SERVER.substring(AppConfig.SERVER.lastIndexOf(':') + 1)));
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after all tests, so no server outlives the class.
        ApiServer.stop();
    }

    @Before
    public void freshStore() throws Exception {
        // each test starts from the seed
        ApiServer.stop();
        // Reuses server() so the restarted instance parses the same port; together with the
        // class-level start, the server is started twice before the first test.
        server();
    }

    @Test
    public void loginRefusesWrongPasswordThenRemembersTheUser() throws Exception {
        // A wrong password must leave the screen open and show the login_user_input toast, not
        // finish.
        LoginActivity login = login("13800000001", "wrong1");
        assertEquals(login.getString(R.string.login_user_input), ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());

        // A fresh screen is built for the second try; success finishes it, sets the application's
        // login bean to member "1" and keeps the number under APP_USER_NAME_KEY.
        login = login("13800000001", "123456");
        assertTrue(login.isFinishing());
        assertEquals("1", ((BaseApplication) RuntimeEnvironment.getApplication()).getLoginBean().id);
        assertEquals("13800000001", login.mUserPreference.getString("APP_USER_NAME_KEY"));
    }

    @Test
    public void loginBeforeTheHomeHasLoadedClosesTheScreen() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        // With the home index key removed and the home result cleared, the login screen sees no
        // loaded home.
        app.getPlateformPreference(app).remove("APP_PLATEFORM_HOME_INDEX_KEY_NEW1"); // a first start: no home kept yet
        app.setHomeResult(null);
        login("13800000001", "wrong1"); // stays open under the next try
        // A second login screen on top of the first one, which failed and stayed open.
        ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class).setup();
        type(again.get(), R.id.register_input_number, "13800000001");
        type(again.get(), R.id.regits_input_pass, "123456");
        click(again.get(), R.id.regist_btn);
        // Finishing must still happen when no home has been loaded.
        assertTrue(again.get().isFinishing());
        again.pause().stop().destroy(); // the screen under it looks for the first-order gift
        // The login bean must survive the destroy lifecycle of the finished screen.
        assertEquals("1", app.getLoginBean().id);
    }

    @Test
    public void registerWithSmsCodeAndCountdown() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.register_input_number, NEW_PHONE);
        // Two taps ask for the code; lastCode then reads what the server stored for this number.
        click(reg, R.id.verification_code);
        click(reg, R.id.ll_verification_code_mms);
        String code = lastCode(NEW_PHONE);
        // Once a code is sent, the button text becomes a countdown containing the character 秒.
        assertTrue(((TextView) reg.findViewById(R.id.verification_code)).getText().toString().contains("秒"));

        // Picks a code certain to be wrong: if the sent code is "000000" it types "111111",
        // otherwise "000000".
        type(reg, R.id.regits_input_yz, code.equals("000000") ? "111111" : "000000");
        type(reg, R.id.regits_input_pass, "abc123");
        type(reg, R.id.regits_input_again_pass, "abc123");
        type(reg, R.id.regits_input_rcode, "8888");
        ((android.widget.CheckBox) reg.findViewById(R.id.rg_service_checkBox)).setChecked(true);
        click(reg, R.id.regit_submit_yes);
        // A wrong code is refused with a toast and no member row is written.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ApiServer.store().find("members", "mobile", NEW_PHONE));

        // Only the code changes; the other fields keep their earlier values.
        type(reg, R.id.regits_input_yz, code);
        click(reg, R.id.regit_submit_yes);
        JsonObject m = ApiServer.store().find("members", "mobile", NEW_PHONE);
        assertNotNull(m);
        // The server keeps the MD5 of the password, not the password itself.
        assertEquals(Util.md5("abc123"), m.get("password").getAsString());
        // Registration also logs the new member in under the id the server gave.
        assertEquals(m.get("id").getAsString(), ((BaseApplication) RuntimeEnvironment.getApplication()).getLoginBean().id);
    }

    @Test
    public void forgottenPasswordIsResetAfterTheCode() throws Exception {
        ForgetPassWrodActivity forget = Robolectric.buildActivity(ForgetPassWrodActivity.class).setup().get();
        type(forget, R.id.phone_input, NEW_PHONE);
        click(forget, R.id.vcodeget_btn);
        // Asking a code for an unregistered number shows tips_phone_error.
        assertEquals(forget.getString(R.string.tips_phone_error), ShadowToast.getTextOfLatestToast());

        type(forget, R.id.phone_input, "13800000002");
        click(forget, R.id.vcodeget_btn);
        // The seeded number's code is read from the store and typed before moving on.
        type(forget, R.id.code_input, lastCode("13800000002"));
        click(forget, R.id.top_right_btn);
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(ForgetPassChangeActivity.class.getName(), next.getComponent().getClassName());

        // The captured intent is used so any extras it carries reach the change screen.
        ForgetPassChangeActivity change = Robolectric.buildActivity(ForgetPassChangeActivity.class, next).setup().get();
        assertEquals("重置密码", ((TextView) change.findViewById(R.id.top_center_layout1)).getText().toString());
        type(change, R.id.password_input, "newpass1");
        type(change, R.id.password_again_input, "newpass1");
        click(change, R.id.top_right_btn);
        // Member 2's stored password is now the MD5 of the new one.
        assertEquals(Util.md5("newpass1"), ApiServer.store().find("members", "id", "2").get("password").getAsString());
        // Success is shown in a dialog, read from its tv_content_cd text view.
        View sure = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("密码已重置，请用新密码登录", ((TextView) sure.findViewById(R.id.tv_content_cd)).getText().toString());
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        login("13800000001", "123456");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.id_layout_change_password_old_password_et, "654321");
        type(change, R.id.id_layout_change_password_password_et, "secret9");
        type(change, R.id.id_layout_change_pass_newtwo_password_et, "secret9");
        click(change, R.id.id_layout_change_pass_submit_btn);
        // A wrong old password is refused with str_old_password_error and nothing is stored.
        assertEquals(change.getString(R.string.str_old_password_error), ShadowToast.getTextOfLatestToast());

        // The new-password fields keep their values, so only the old one is retyped.
        type(change, R.id.id_layout_change_password_old_password_et, "123456");
        click(change, R.id.id_layout_change_pass_submit_btn);
        assertEquals(Util.md5("secret9"), ApiServer.store().find("members", "id", "1").get("password").getAsString());
    }

    @Test
    public void feedbackNeedsTextAndIsStored() throws Exception {
        login("13800000001", "123456");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // A lone space must count as empty: the toast is the hint text, not success.
        type(feedback, R.id.editText1, " ");
        click(feedback, R.id.top_right_btn);
        assertEquals(feedback.getString(R.string.feedback_content_hint), ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.editText1, "配送太慢了");
        click(feedback, R.id.top_right_btn);
        assertEquals(feedback.getString(R.string.feedback_success_hint), ShadowToast.getTextOfLatestToast());
        // Taking row 0 relies on the reseeded store holding no other feedback of member 1.
        JsonArray rows = ApiServer.store().where("feedbacks", "member_id", "1");
        assertEquals("配送太慢了", rows.get(0).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void mineTabShowsTheLoggedInUsersCounts() throws Exception {
        login("13800000001", "123456");
        com.ralnevio.taishanaijiawang.activity.MainActivity main = AppStart.launchToMain();
        click(main, R.id.mine_bottom_bar_check);
        // A longer settle than click's, giving the tab time to load its data.
        AppStart.settle(2000);
        assertEquals("泰山小王", ((TextView) main.findViewById(R.id.mine_nickname)).getText().toString());
        // the seed holds one unpaid order of user 1
        assertEquals("1", ((TextView) main.findViewById(R.id.ptm_mpay_order_number_id_tv)).getText().toString());
    }

    @Test
    public void addressesAreAddedListedMadeDefaultAndDeleted() throws Exception {
        login("13800000001", "123456");
        addAddress("张三", "13811112222", "东岳大街1号");
        addAddress("李四", "13833334444", "灵山大街2号");
        JsonArray rows = ApiServer.store().where("addresses", "userid", "1");
        // Both saves reached the server; the district comes from the picker result addAddress
        // feeds in.
        assertEquals(2, rows.size());
        assertEquals("泰山区", rows.get(0).getAsJsonObject().get("district").getAsString());

        MineSelfSettingActivity self = Robolectric.buildActivity(MineSelfSettingActivity.class).setup().get();
        // Entering through the settings screen yields the intent the list screen expects.
        click(self, R.id.mine_self_setting_address_item);
        Intent toList = shadowOf(self).getNextStartedActivity();
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class, toList).setup().get();
        AppStart.settle(800);
        ListView list = manager.findViewById(R.id.address_list);
        assertEquals(2, list.getAdapter().getCount());
        // Checks that both rows are laid out as child views, not just counted by the adapter.
        assertEquals("both rows on screen", 2, list.getChildCount());
        View second = list.getChildAt(1);
        for (int id : new int[]{R.id.set_default_tv, R.id.edit_iv, R.id.delete_iv, R.id.id_addAddress}) {
            View v = id == R.id.id_addAddress ? manager.findViewById(id) : second.findViewById(id);
            // A non-zero width and height show each control was laid out; the add button lives on
            // the screen, the others inside the second row.
            assertTrue("a button a person can tap", v.getWidth() > 0 && v.getHeight() > 0);
        }
        second.findViewById(R.id.edit_iv).performClick();
        // Editing opens the form with isUpdate set to true.
        assertTrue(shadowOf(manager).getNextStartedActivity().getBooleanExtra("isUpdate", false));
        second.findViewById(R.id.set_default_tv).performClick();
        AppStart.settle(800);
        // Making the second address default clears the flag on the first, so one default remains.
        assertEquals("1", rows.get(1).getAsJsonObject().get("default_flag").getAsString());
        assertEquals("0", rows.get(0).getAsJsonObject().get("default_flag").getAsString());

        list.getChildAt(0).findViewById(R.id.delete_iv).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The confirm button is found by its text because the dialog's layout ids are not used
        // here.
        clickText(dialog, manager.getString(R.string.text_confirm_call_phone));
        AppStart.settle(800);
        assertEquals(1, ApiServer.store().where("addresses", "userid", "1").size());
        // Both the store and the list drop the deleted address.
        assertEquals(1, list.getAdapter().getCount());
    }

    /**
     * Saves one address through the add screen, answering the region picker with fixed province,
     * city and district beans.
     */
    static void addAddress(String contact, String mobile, String detail) throws Exception {
        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
        type(add, R.id.et_name, contact);
        type(add, R.id.et_phone, mobile);
        type(add, R.id.et_address, detail);
        click(add, R.id.et_pcd);
        // the province picker answers as a person picks 山东省 泰安市 泰山区
        ProviceBean p = new ProviceBean();
        p.setId("370000");
        p.setFullname("山东省");
        CityBean c = new CityBean();
        c.setId("370900");
        c.setFullName("泰安市");
        DistrictBean d = new DistrictBean();
        d.setId("370902");
        d.setName("泰山区");
        Intent picked = new Intent().putExtra("PROVICE_SEL_OBJ", p).putExtra("CITY_SEL_OBJ", c).putExtra("DISTRICT_SEL_OBJ", d);
        // Delivers the picked beans as the result of the intent the et_pcd tap started, with
        // request code 214, under the extra keys the screen reads.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 214, picked);
        click(add, R.id.top_right_btn);
        // A successful save finishes the add screen.
        assertTrue(add.isFinishing());
    }

    /**
     * Depth-first search for the first TextView (buttons included) whose text matches exactly; it
     * returns performClick's result, and when that is false the search goes on to later siblings.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Reached for non-text leaf views and for groups where no descendant matched and clicked.
        return false;
    }

    @Test
    public void profileIsReadAndTheChosenSexAndSignAreSaved() throws Exception {
        login("13800000001", "123456");
        MineSelfSettingActivity self = Robolectric.buildActivity(MineSelfSettingActivity.class).setup().get();
        AppStart.settle(800);
        assertEquals("泰山小王", ((TextView) self.findViewById(R.id.mine_self_setting_nickname_tv)).getText().toString());
        click(self, R.id.top_return_icon);
        // With no edits, back leaves at once, so a new settings screen is built for the rest.
        assertTrue("nothing changed: back leaves without asking to save", self.isFinishing());
        self = Robolectric.buildActivity(MineSelfSettingActivity.class).setup().get();
        AppStart.settle(800);

        click(self, R.id.mine_self_setting_sign_item);
        Intent toSign = shadowOf(self).getNextStartedActivity();
        SignSettingActivity sign = Robolectric.buildActivity(SignSettingActivity.class, toSign).setup().get();
        // The save button stays hidden until text is typed; type's setText is what reveals it.
        assertTrue("保存 waits for typing", !sign.findViewById(R.id.top_right_btn).isShown());
        type(sign, R.id.edit_sign, "爱泰山");
        assertTrue(sign.findViewById(R.id.top_right_btn).isShown());
        click(sign, R.id.top_right_btn);
        // The sign screen's result code and intent are passed back by hand, as Android would on
        // finish.
        shadowOf(self).receiveResult(toSign, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());

        click(self, R.id.mine_self_setting_sex_item);
        Intent toSex = shadowOf(self).getNextStartedActivity();
        SexSettingActivity sex = Robolectric.buildActivity(SexSettingActivity.class, toSex).setup().get();
        TextView female = sex.findViewById(R.id.sex_setting_female_tv);
        assertEquals("女", female.getText().toString());
        // The female row must have a laid-out size, not just exist.
        assertTrue("a row a person can tap", female.getWidth() > 0 && female.getHeight() > 0);
        click(sex, R.id.sex_setting_female_tv);
        shadowOf(self).receiveResult(toSex, shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());
        // The settings screen shows the choice before anything is saved.
        assertEquals("女", ((TextView) self.findViewById(R.id.mine_self_setting_sex_name_tv)).getText().toString());

        click(self, R.id.top_right_btn);
        // Choosing female is stored as sex 2, and the sign under isign, in a single save.
        assertEquals(2, ApiServer.store().find("members", "id", "1").get("sex").getAsInt());
        assertEquals("爱泰山", ApiServer.store().find("members", "id", "1").get("isign").getAsString());
        assertEquals(self.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newMemberOpensTheProfileAndSavesTheNicknameAlone() throws Exception {
        AppStart.launchToMain();
        register(NEW_PHONE);
        MineSelfSettingActivity self = Robolectric.buildActivity(MineSelfSettingActivity.class).setup().get();
        AppStart.settle(800);
        // A new member has no photo, yet the avatar view still holds a drawable.
        assertTrue("头像 shows the default picture", ((ImageView) self.findViewById(R.id.mine_self_setting_circleImageView)).getDrawable() != null);
        click(self, R.id.top_right_btn);
        // Saving with nothing edited is refused with a toast instead of a server call.
        assertEquals("没有信息更改", ShadowToast.getTextOfLatestToast());
        self.onBackPressed();
        assertTrue(self.isFinishing());

        self = Robolectric.buildActivity(MineSelfSettingActivity.class).setup().get();
        AppStart.settle(800);
        click(self, R.id.mine_self_setting_nickname_item);
        Intent toName = shadowOf(self).getNextStartedActivity();
        PhoneSettingActivity name = Robolectric.buildActivity(PhoneSettingActivity.class, toName).setup().get();
        // The nickname editor reuses PhoneSettingActivity; its ClearEditText hint asks for a
        // nickname.
        assertEquals("请输入昵称", ((ClearEditText) name.findViewById(R.id.clear_et)).getEditText().getHint().toString());
        ((ClearEditText) name.findViewById(R.id.clear_et)).getEditText().setText("泰山新人");
        click(name, R.id.top_right_btn);
        shadowOf(self).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        click(self, R.id.top_right_btn);
        // Only the nickname was edited, and it alone must reach the new member's row.
        assertEquals("泰山新人", ApiServer.store().find("members", "mobile", NEW_PHONE).get("nickname").getAsString());
    }

    @Test
    public void cityChosenInTheProfileReadsBackThereAndOnTheMineTab() throws Exception {
        login("13800000001", "123456");
        // The main screen is built before the change, so the last assertion checks that it
        // refreshes.
        com.ralnevio.taishanaijiawang.activity.MainActivity main = AppStart.launchToMain();
        click(main, R.id.mine_bottom_bar_check);
        MineSelfSettingActivity self = Robolectric.buildActivity(MineSelfSettingActivity.class).setup().get();
        AppStart.settle(800);
        click(self, R.id.mine_self_setting_city_rl);
        Intent toProvince = shadowOf(self).getNextStartedActivity();
        ProvinceActivity province = Robolectric.buildActivity(ProvinceActivity.class, toProvince).setup().get();
        AppStart.settle(800);
        ListView provinces = province.findViewById(R.id.provice_listview);
        assertEquals("江苏省", ((ProviceBean) provinces.getAdapter().getItem(1)).getFullname());
        // Row 1 of the province list is picked; the adapter item is checked first so the position
        // is known.
        provinces.performItemClick(null, 1, 1);
        Intent toCity = shadowOf(province).getNextStartedActivity();
        CityActivity city = Robolectric.buildActivity(CityActivity.class, toCity).setup().get();
        ((ListView) city.findViewById(R.id.city_list)).performItemClick(null, 0, 0);
        // Results flow back in reverse: city to province, then province to settings.
        shadowOf(province).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        shadowOf(self).receiveResult(toProvince, shadowOf(province).getResultCode(), shadowOf(province).getResultIntent());
        click(self, R.id.top_right_btn);

        MineSelfSettingActivity again = Robolectric.buildActivity(MineSelfSettingActivity.class).setup().get();
        AppStart.settle(800);
        // The reopened settings screen reads the saved city back as "province-city".
        assertEquals("江苏省-无锡市", ((TextView) again.findViewById(R.id.mine_self_setting_city_tv)).getText().toString());
        // The mine tab shows the city alone.
        assertEquals("无锡市", ((TextView) main.findViewById(R.id.mine_location)).getText().toString());
    }

    @Test
    public void birthdayIsReturnedByTheConfirmButton() throws Exception {
        login("13800000001", "123456");
        MineSelfSettingActivity self = Robolectric.buildActivity(MineSelfSettingActivity.class).setup().get();
        AppStart.settle(800);
        click(self, R.id.mine_self_setting_age_item);
        Intent toDate = shadowOf(self).getNextStartedActivity();
        BirthdaySettingActivity date = Robolectric.buildActivity(BirthdaySettingActivity.class, toDate).setup().get();
        ((WheelView) date.findViewById(R.id.birthday_month_wv)).setCurrentItem(4);
        click(date, R.id.top_right_btn);
        // The confirm button alone returns the date and finishes the picker.
        assertTrue(date.isFinishing());
        shadowOf(self).receiveResult(toDate, shadowOf(date).getResultCode(), shadowOf(date).getResultIntent());
        assertEquals("1990-05-01", ((TextView) self.findViewById(R.id.mine_self_setting_age_tv)).getText().toString());
    }

    /** Registers the number through the register screen, as a new user does. */
    static void register(String phone) throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.register_input_number, phone);
        click(reg, R.id.verification_code);
        click(reg, R.id.ll_verification_code_mms);
        type(reg, R.id.regits_input_yz, lastCode(phone));
        type(reg, R.id.regits_input_pass, "abc123");
        type(reg, R.id.regits_input_again_pass, "abc123");
        type(reg, R.id.regits_input_rcode, "8888");
        // Clicking toggles the checkbox, so this relies on it starting unchecked.
        click(reg, R.id.rg_service_checkBox);
        click(reg, R.id.regit_submit_yes);
        // Unlike login, this helper asserts success itself.
        assertTrue(reg.isFinishing());
    }

    /**
     * Returns the screen without checking the outcome; callers assert finish or toast.
     */
    static LoginActivity login(String user, String pass) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.register_input_number, user);
        type(login, R.id.regits_input_pass, pass);
        click(login, R.id.regist_btn);
        return login;
    }

    /** The code the stand-in "sent" by SMS, read as a person reads the message. */
    static String lastCode(String mobile) {
        String code = null;
        // Keeps the last matching row, so after a resend the newest code wins.
        for (JsonElement e : ApiServer.store().where("msgcodes", "mobile", mobile)) {
            code = e.getAsJsonObject().get("code").getAsString();
        }
        // Fails the test at once when no code was stored for the number.
        assertNotNull("a code was sent to " + mobile, code);
        return code;
    }

    static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.requestFocus();
        // Focus is set on the view and on the shadow, like a person tapping the field before
        // typing.
        shadowOf(a).setCurrentFocus(field);
        // setText fires the field's text watchers, as typing does.
        field.setText(text);
    }

    static void click(Activity a, int id) throws InterruptedException {
        View v = a.findViewById(id);
        v.performClick();
        // Every tap settles 800 ms so server replies reach the screen before the next assertion.
        AppStart.settle(800);
    }
}
