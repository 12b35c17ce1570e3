/*
 * Drives the account screens end to end under Robolectric, checking the toasts each step shows and
 * the user held by BaseApplication. The flows covered are password and SMS log-in, registering,
 * resetting a forgotten password, changing the password, editing the profile and logging out. The
 * static helpers chain together: mine opens the Mine tab, mineLogin also taps the nickname to
 * reach log-in, and logIn and newUser fill a form, tap and then wait in served. served must come
 * straight after the tap that shows a progress dialog, because it waits on the dialog shown last.
 * Tests rely on the server's seed users, such as 13800000000 with password 123456. Tests that
 * change a password first register their own phone, so the seed accounts stay as other tests
 * expect.
 */
package com.alnolin.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;

import com.alnolin.travel.activity.ForgetPwdActivity;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.MainActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.RegisterActivity;
import com.alnolin.travel.activity.RegisterSuccessActivity;
import com.alnolin.travel.activity.UpdateSuccessActivity;
import com.alnolin.travel.activity.mine.PersonInfoEditActivity;
import com.alnolin.travel.activity.mine.PersonInfoShowActivity;
import com.alnolin.travel.activity.mine.UpdatePasswordActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.testing.AppTest;
import com.alnolin.travel.utils.ImageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Jobs 5-11: the account, from the Mine tab and the log-in screen, against the stand-in server. */
public class AccountTest extends AppTest {

	/** The main screen with the Mine tab open. */
	static MainActivity mine() {
		MainActivity main = start(MainActivity.class, new Intent());
		// Opens the Mine tab; both log-in helpers and most tests here start from it.
		click(main, R.id.tab_mine);
		return main;
	}

	/** The Mine tab, its "log in now" tapped. */
	static MainActivity mineLogin() {
		MainActivity main = mine();
		// While logged out the nickname reads as a log-in prompt, and tapping it leads to
		// LoginActivity, which callers take with next.
		click(main, R.id.tv_nickname);
		return main;
	}

	/** Waits until the progress dialog the last tap showed is gone, i.e. the server's answer has been handled. */
	static void served(String what) {
		// The dialog is captured once, before the wait, so the wait follows that dialog and not
		// one shown later. With no dialog at all, d is null and the wait ends at once.
		Dialog d = ShadowDialog.getLatestDialog();
		waitUntil(what, () -> d == null || !d.isShowing());
	}

	static void logIn(LoginActivity login, String phone, String pwd) {
		// Both fields are retyped on each call, so a second logIn on the same screen replaces the
		// earlier phone and password; callers read the outcome with lastToast afterwards.
		type(login, R.id.edt_account_name, phone);
		type(login, R.id.edt_account_pwd, pwd);
		click(login, R.id.btn_account_login);
		served("log-in");
	}

	/** A new user, registered through the register screen. */
	static void newUser(String phone, String pwd) {
		RegisterActivity reg = start(RegisterActivity.class, new Intent());
		type(reg, R.id.edt_register_phonenumber, phone);
		click(reg, R.id.btn_register_dynamincode);
		// The code request must be served before server.smsCode is read, or the server has no code
		// for this phone yet.
		served("code");
		type(reg, R.id.edt_register_dynamincode, server.smsCode(phone));
		type(reg, R.id.edt_register_password, pwd);
		type(reg, R.id.edt_register_resetpwd, pwd);
		click(reg, R.id.btn_register);
		served("register");
		// The register screen closes only after the server accepts the account, so this confirms
		// the user exists before the caller logs in.
		assertTrue(reg.isFinishing());
	}

	/** A tap on a view that has no click listener of its own (a radio button). */
	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling the main looper runs work the click posted, so the screen's state is settled
		// before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String mobile() {
		// Reads the phone of the user kept by BaseApplication; the tests expect an empty string
		// when nobody is logged in.
		return BaseApplication.getUserInfoEntity().getMobile();
	}

	@Test
	public void logInWithPasswordFromMine() {
		MainActivity main = mine();
		assertEquals("马上登录", text(main, R.id.tv_nickname));
		click(main, R.id.tv_nickname);
		LoginActivity login = next(main, LoginActivity.class);
		type(login, R.id.edt_account_name, "13800000000");
		// The empty password is caught on the screen before any request, so no served wait is
		// needed before reading the toast.
		click(login, R.id.btn_account_login);
		assertEquals("密码不能为空", lastToast());
		// Three attempts in turn: a wrong password, a phone the server does not know, then the
		// seed user's right password.
		logIn(login, "13800000000", "000000");
		assertEquals("密码错误", lastToast());
		logIn(login, "13900000009", "123456");
		assertEquals("该手机号未注册", lastToast());
		logIn(login, "13800000000", "123456");
		assertEquals("登录成功", lastToast());
		returnTo(main, login);
		// The nickname shown now is the seed user's own, read from the log-in answer.
		assertEquals("旅行者小李", text(main, R.id.tv_nickname));
		assertEquals("13800000000", mobile());
	}

	@Test
	public void logInWithAnSmsCode() {
		MainActivity main = mine();
		click(main, R.id.layout_mine_updatepwd);
		// A Mine entry that needs an account asks the user to log in first and opens the log-in
		// screen.
		assertEquals("请您先登录", lastToast());
		LoginActivity login = next(main, LoginActivity.class);
		// The SMS mode is a radio button with no click listener of its own, hence tap instead of
		// click.
		tap(login, R.id.rbt_login_dynamic);
		type(login, R.id.edt_dynaminc_name, "13900000001");
		click(login, R.id.btn_dynamin_code);
		served("code");
		String code = server.smsCode("13900000001");
		// Picks a six-digit code that surely differs from the real one: if the real code is 000000
		// it sends 000001, otherwise 000000.
		type(login, R.id.edt_dynamin_code, code.equals("000000") ? "000001" : "000000");
		click(login, R.id.btn_dynamin_login);
		served("refusal");
		assertEquals("登录失败", lastToast());
		// A refused SMS log-in leaves BaseApplication's user empty.
		assertEquals("", mobile());
		type(login, R.id.edt_dynamin_code, code);
		click(login, R.id.btn_dynamin_login);
		served("log-in");
		assertEquals("登录成功", lastToast());
		returnTo(main, login);
		assertEquals("山水间", text(main, R.id.tv_nickname));
	}

	@Test
	public void registerFromTheLogInScreen() {
		LoginActivity login = next(mineLogin(), LoginActivity.class);
		click(login, R.id.tv_account_register);
		RegisterActivity reg = next(login, RegisterActivity.class);
		type(reg, R.id.edt_register_phonenumber, "13800000000");
		click(reg, R.id.btn_register_dynamincode);
		served("code");
		// An already registered phone is refused at the code request, before any code is sent.
		assertEquals("该手机号已注册", lastToast());
		type(reg, R.id.edt_register_phonenumber, "15500000001");
		click(reg, R.id.btn_register_dynamincode);
		served("code");
		String code = server.smsCode("15500000001");
		type(reg, R.id.edt_register_dynamincode, code.equals("000000") ? "000001" : "000000");
		type(reg, R.id.edt_register_password, "secret1");
		type(reg, R.id.edt_register_resetpwd, "secret2");
		click(reg, R.id.btn_register);
		// Mismatched passwords are caught locally, so the toast is read with no served wait.
		assertEquals("两次输入的密码不一致", lastToast());
		type(reg, R.id.edt_register_resetpwd, "secret1");
		click(reg, R.id.btn_register);
		served("refusal");
		// Only the wrong code stops this attempt, because the passwords now match.
		assertEquals("验证码错误", lastToast());
		type(reg, R.id.edt_register_dynamincode, code);
		click(reg, R.id.btn_register);
		served("register");
		RegisterSuccessActivity done = next(reg, RegisterSuccessActivity.class);
		// The welcome text embeds the registered phone.
		assertEquals("亲爱的15500000001用户，欢迎您选择智慧延安", text(done, R.id.tv_register_userinfo));
		click(done, R.id.btn_registersucess);
		// From the success screen the user goes to log-in and signs in with the password just
		// registered.
		logIn(next(done, LoginActivity.class), "15500000001", "secret1");
		assertEquals("登录成功", lastToast());
		assertEquals("15500000001", mobile());
	}

	@Test
	public void resetAForgottenPassword() {
		// A fresh account, so that changing its password leaves the seed users untouched.
		newUser("15500000002", "oldpass");
		LoginActivity login = start(LoginActivity.class, new Intent());
		click(login, R.id.tv_account_forgetpwd);
		ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
		type(forget, R.id.edt_forget_phone, "15500000002");
		click(forget, R.id.btn_forget_code);
		served("code");
		String code = server.smsCode("15500000002");
		type(forget, R.id.edt_forget_code, code.equals("000000") ? "000001" : "000000");
		type(forget, R.id.edt_forget_newpwd, "newpass");
		type(forget, R.id.edt_forget_resetpwd, "newpass");
		click(forget, R.id.btn_forget_submit);
		served("refusal");
		assertEquals("验证码错误", lastToast());
		type(forget, R.id.edt_forget_code, code);
		click(forget, R.id.btn_forget_submit);
		served("new password");
		// Only a correct code leads on to the success screen.
		UpdateSuccessActivity done = next(forget, UpdateSuccessActivity.class);
		click(done, R.id.btn_updatesucess);
		login = next(done, LoginActivity.class);
		logIn(login, "15500000002", "oldpass");
		// The old password no longer works after the reset.
		assertEquals("密码错误", lastToast());
		logIn(login, "15500000002", "newpass");
		assertEquals("登录成功", lastToast());
	}

	@Test
	public void changeThePasswordFromMine() {
		newUser("15500000003", "oldpass");
		MainActivity main = mineLogin();
		logIn(next(main, LoginActivity.class), "15500000003", "oldpass");
		click(main, R.id.layout_mine_updatepwd);
		UpdatePasswordActivity upd = next(main, UpdatePasswordActivity.class);
		// the Mine tab fades only its own title bar: this screen's red bar stays opaque
		assertEquals(255, ((View) upd.findViewById(R.id.txtTitle).getParent()).getBackground().getAlpha());
		type(upd, R.id.edt_update_passwords, "wrongpass");
		type(upd, R.id.edt_update_newpwd, "newpass");
		type(upd, R.id.edt_update_resetpwd, "newpass");
		click(upd, R.id.btn_updatepassword);
		served("refusal");
		// A wrong current password comes back from the server as the generic failure toast.
		assertEquals("请求失败，请稍后再试", lastToast());
		type(upd, R.id.edt_update_passwords, "oldpass");
		type(upd, R.id.edt_update_newpwd, "new");
		type(upd, R.id.edt_update_resetpwd, "new");
		click(upd, R.id.btn_updatepassword);
		// A three-character new password fails the six-character minimum on the screen, with no
		// request sent.
		assertEquals("密码长度不够，至少6个字符", lastToast());
		type(upd, R.id.edt_update_newpwd, "newpass");
		type(upd, R.id.edt_update_resetpwd, "newpass");
		click(upd, R.id.btn_updatepassword);
		served("change");
		assertEquals("操作成功", lastToast());
		assertTrue(upd.isFinishing());
		// A fresh log-in screen checks that the server now holds the new password.
		LoginActivity login = start(LoginActivity.class, new Intent());
		logIn(login, "15500000003", "oldpass");
		assertEquals("密码错误", lastToast());
		logIn(login, "15500000003", "newpass");
		assertEquals("登录成功", lastToast());
	}

	@Test
	public void viewAndEditTheProfile() throws Exception {
		newUser("15500000004", "secret");
		MainActivity main = mineLogin();
		LoginActivity login = next(main, LoginActivity.class);
		logIn(login, "15500000004", "secret");
		returnTo(main, login);
		// The new user's nickname ends in the last four digits of the phone, here 0004 from
		// 15500000004.
		assertEquals("游客0004", text(main, R.id.tv_nickname));
		click(main, R.id.layout_mine_personinfo);
		// The profile screen is built through an ActivityController rather than next, so the test
		// can pause it while the editor is on top and resume it later to reload.
		ActivityController<PersonInfoShowActivity> showing = Robolectric.buildActivity(PersonInfoShowActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		PersonInfoShowActivity show = showing.get();
		served("profile");
		assertEquals("游客0004", text(show, R.id.tv_username));
		// The phone is masked: the first three and last four digits are kept and the middle four
		// become stars.
		assertEquals("155****0004", text(show, R.id.tvPhoneNumber));
		click(show, R.id.imgbtn_search);
		// Paused while the editor covers it; the later resume makes it fetch the profile again.
		showing.pause();
		PersonInfoEditActivity edit = next(show, PersonInfoEditActivity.class);
		served("profile");
		assertEquals("游客0004", text(edit, R.id.edt_personinfo_petname));
		type(edit, R.id.edt_personinfo_petname, "黄土高坡");
		type(edit, R.id.edt_personinfo_username, "张三");
		tap(edit, R.id.rbt_personinfo_man);
		type(edit, R.id.edt_personinfo_email, "zhang@example");
		click(edit, R.id.layout_birthday);
		Dialog date = ShadowDialog.getLatestDialog();
		((DatePicker) date.findViewById(R.id.date_picker)).updateDate(1995, 2, 8);
		assertTrue(date.findViewById(R.id.btn_date_submit).performClick());
		assertEquals("1995-03-08", text(edit, R.id.edt_personinfo_birthday));
		// a photo from the gallery, then cropped
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		click(edit, R.id.img_pic);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.comment_from_gallery_liner).performClick());
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		// A real PNG is written to the cache and returned as the gallery result; the app answers
		// by starting a crop on that same Uri.
		File picked = new File(edit.getCacheDir(), "picked.png");
		Files.write(picked.toPath(), png());
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(picked), crop.getData());
		// The crop result is read from ImageUtils.cacheFile, so a PNG is written there before the
		// crop is reported done.
		Files.write(ImageUtils.cacheFile.toPath(), png());
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
		click(edit, R.id.btn_personinfo_save);
		served("save");
		assertEquals("请求失败，请稍后再试", lastToast()); // the e-mail is refused
		type(edit, R.id.edt_personinfo_email, "zhang@example.com");
		click(edit, R.id.btn_personinfo_save);
		served("save");
		assertEquals("操作成功", lastToast());
		assertTrue(edit.isFinishing());
		// Resuming the profile screen reloads it from the server, so the saved fields show up.
		showing.resume();
		served("profile");
		assertEquals("黄土高坡", text(show, R.id.tv_username));
		assertEquals("男", text(show, R.id.tv_sex));
		assertEquals("1995-03-08", text(show, R.id.tv_birthday));
		assertEquals("zhang@example.com", text(show, R.id.tv_email));
		click(show, R.id.imgbtn_search);
		edit = next(show, PersonInfoEditActivity.class);
		served("profile");
		assertEquals("张三", text(edit, R.id.edt_personinfo_username));
		click(edit, R.id.imgbtn_back);
		click(show, R.id.imgbtn_back);
		// Both screens are closed with their back buttons before returning to the main screen,
		// where the nickname reflects the edit.
		returnTo(main, show);
		assertEquals("黄土高坡", text(main, R.id.tv_nickname));
		// The uploaded photo is stored under the server's upload path.
		assertTrue(BaseApplication.getUserInfoEntity().getElectronicPhoto().startsWith("/upload/user/"));
	}

	@Test
	public void logOutFromTheProfile() {
		MainActivity main = mineLogin();
		LoginActivity login = next(main, LoginActivity.class);
		logIn(login, "13800000000", "123456");
		returnTo(main, login);
		click(main, R.id.layout_mine_personinfo);
		PersonInfoShowActivity show = next(main, PersonInfoShowActivity.class);
		served("profile");
		click(show, R.id.btn_exit_login);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.findViewById(R.id.btn_exit_cancel).performClick());
		// Cancel only closes the dialog; the user stays logged in.
		assertFalse(exit.isShowing());
		assertEquals("13800000000", mobile());
		click(show, R.id.btn_exit_login);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_leave).performClick());
		// Leaving clears the user held by BaseApplication.
		assertEquals("", mobile());
		returnTo(main, show);
		assertEquals("马上登录", text(main, R.id.tv_nickname));
		click(main, R.id.layout_mine_personinfo);
		// Once logged out, the profile entry asks for log-in again.
		assertEquals("请您先登录", lastToast());
		next(main, LoginActivity.class);
	}

	static byte[] png() throws IOException {
		// Builds a 40 by 40 RGB image, all black because nothing is drawn, and encodes it as PNG
		// bytes in memory; it serves as both the picked photo and the crop output.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}
}
