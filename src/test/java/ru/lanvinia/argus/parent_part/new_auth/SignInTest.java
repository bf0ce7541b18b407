/*
 * Robolectric tests of sign-in from a fresh launch, driving the real screens. They cover plain
 * login, an unknown login, a wrong password, accepting the agreement, activation with the password
 * rules, password restore, and forced password and login changes. The helpers, several shared with
 * other tests, launch and click, type a login, wait for a fragment or toast, enter a code, set a
 * new password and catch the MainActivity that starts. Each job is checked on both sides: the next
 * screen or toast in the app, and the account, token, password and flags in server state. signedIn
 * ties the app's token to the account.
 */
package ru.lanvinia.argus.parent_part.new_auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.new_auth.view.activate_account.ActivateFragment;
import ru.lanvinia.argus.parent_part.new_auth.view.auth.CheckAgreementFragment;
import ru.lanvinia.argus.parent_part.new_auth.view.auth.EnterPasswordFragment;
import ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password.CreateNewPasswordFragment;
import ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password.EnterCodeFragment;
import ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password.NewLoginFragment;
import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.Prefs;
import standin.State;

/** Sign-in jobs from the app's start: login, agreement, activation, restore, forced changes. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends StandInTest {

    // ---- steps through the app's own screens (shared with the registration test) ----

    /** Launches the app and clicks the view with that id on the login screen. */
    public static Activity launchAndClick(int id) {
        Activity a = AppRun.launch();
        click(a, id);
        return a;
    }

    /** Types the login on the login screen and goes on to the screen the server's flags pick. */
    static Activity enterLogin(String login, Class<?> next) {
        Activity a = AppRun.launch();
        AppRun.type(a, R.id.editTextLogin, login);
        click(a, R.id.nextButton);
        // A null next skips the wait, for logins the server rejects with a toast and no new
        // screen.
        if (next != null) await(a, next);
        return a;
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // An always-true condition with zero timeout returns at once, adding no wait beyond
        // whatever AppRun.idleUntil runs before its first check.
        AppRun.idleUntil(() -> true, 0);
    }

    public static void check(Activity a, int id) {
        ((CheckBox) a.findViewById(id)).setChecked(true);
    }

    public static void await(Activity a, Class<?> fragment) {
        // On timeout the message lists the screen's texts and the latest toast, showing where the
        // flow stopped.
        if (!AppRun.idleUntil(() -> fragment.isInstance(AppRun.shown(a)), 10000))
            throw new AssertionError("no " + fragment.getSimpleName() + ": " + AppRun.texts(a) + " " + ShadowToast.getTextOfLatestToast());
    }

    public static void awaitToast(String text) {
        assertTrue("toast " + text + ", was " + ShadowToast.getTextOfLatestToast(),
                AppRun.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** The code "sent" to the login: the wrong one first (401 message), then the right one. */
    public static void enterCode(Activity a, String login) {
        // Reads the code the server holds for this login; the test fails if none was issued.
        String code = server.state().code(login);
        assertNotNull(code);
        // The wrong code is 1111 when the real one is 0000, and 0000 otherwise, so it always
        // differs from the real code.
        AppRun.type(a, R.id.editTextCode, code.equals("0000") ? "1111" : "0000");
        click(a, R.id.codeActivate);
        // The incorrect-code toast must appear before the right code is tried.
        awaitToast(a.getString(R.string.incorrect_code));
        AppRun.type(a, R.id.editTextCode, code);
        click(a, R.id.codeActivate);
        await(a, CreateNewPasswordFragment.class);
    }

    /** Types a new password twice and submits it; returns the main screen that opens. */
    public static MainActivity newPassword(Activity a, String password) {
        AppRun.type(a, R.id.etPasswordText1, password);
        AppRun.type(a, R.id.etPasswordText2, password);
        click(a, R.id.bEnter);
        return mainScreen(a);
    }

    static MainActivity mainScreen(Activity a) {
        // Sign-in ends by starting another activity. peekNextStartedActivity only looks at it, so
        // AppRun.next can still take it.
        if (!AppRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000))
            throw new AssertionError("not signed in: " + AppRun.texts(a) + " " + ShadowToast.getTextOfLatestToast());
        // The cast fails if the started activity is not a MainActivity.
        return (MainActivity) AppRun.next();
    }

    static MainActivity password(Activity a, String password) {
        AppRun.type(a, R.id.editTextPassword, password);
        click(a, R.id.buttonNext);
        return mainScreen(a);
    }

    /** The token the app holds is one the server gave to this login. */
    public static State.Account signedIn(String login) {
        State.Account account = server.state().account(login);
        // The server maps the token the app holds back to this login's account.
        assertEquals(account, server.state().accountByToken(App.getAuthToken()));
        // The same token must also be saved under authToken in prefs.
        assertEquals(App.getAuthToken(), Prefs.getString(RuntimeEnvironment.getApplication(), "authToken"));
        // Signing in also registers a device on the account.
        assertFalse("device sent", account.devices.isEmpty());
        return account;
    }

    // ---- jobs ----

    @Test
    public void login() {
        // The login is typed as a spaced and bracketed number, while the account is looked up
        // below by the digits-only form of the same number.
        MainActivity main = AppRun.login("8 (900) 111-22-33", "Parol123");
        State.Account account = signedIn("79001112233");
        // The first registered device reports ble as the string true.
        assertEquals("true", account.devices.values().iterator().next().get("ble"));
        String students = Prefs.getString(main, "students");
        // The saved students string contains both ids, 101 and 102.
        assertTrue(students.contains("101") && students.contains("102"));
        // The user name comes from the signed-in account's profile.
        assertEquals("Иванова Мария Петровна", User.getInstance(main).getUserName());
    }

    @Test
    public void unknownLoginAndWrongPasswordShowTheirMessages() {
        // The unknown login gets the not-registered toast and no next screen.
        enterLogin("+79990000000", null);
        awaitToast("Данный пользоватеть не зарегистрирован");

        Activity a = enterLogin("mama@example.org", EnterPasswordFragment.class);
        // Differs from the right password only in the case of its first letter.
        AppRun.type(a, R.id.editTextPassword, "parol123");
        click(a, R.id.buttonNext);
        awaitToast("Неверный пароль. Повторите попытку или нажмите на ссылку \"Забыли пароль?\"");
        assertTrue(AppRun.shown(a) instanceof EnterPasswordFragment);
        // No server token maps to this account, so the wrong password issued none.
        assertFalse(server.state().tokens.containsValue(server.state().account("mama@example.org")));
    }

    @Test
    public void acceptAgreementThenLogin() {
        Activity a = enterLogin("79002223344", CheckAgreementFragment.class);
        check(a, R.id.checkbox);
        click(a, R.id.nextButton);
        await(a, EnterPasswordFragment.class);
        // Accepting the agreement is stored on the server before the password step.
        assertTrue(server.state().account("79002223344").accepted);
        password(a, "Parol123");
        signedIn("79002223344");
    }

    @Test
    public void activateAccount() {
        Activity a = enterLogin("79003334455", ActivateFragment.class);
        check(a, R.id.checkbox);
        click(a, R.id.buttonGetCode);
        await(a, EnterCodeFragment.class);
        enterCode(a, "79003334455");

        // the rules: upper, lower, digit, 8+; the button follows them and the match
        View enter = a.findViewById(R.id.bEnter);
        // Before any password is typed, the warning is not shown.
        assertNull(AppRun.find(a.getWindow().getDecorView(), "Пароль недостаточно надёжный"));
        // Each weak password breaks one rule: no upper case, no lower case, no digit, or too short
        // at 7 characters. Each must keep the button disabled and show the warning.
        for (String weak : new String[]{"parol123", "PAROL123", "Parolparol", "Parol12"}) {
            AppRun.type(a, R.id.etPasswordText1, weak);
            AppRun.type(a, R.id.etPasswordText2, weak);
            assertFalse(weak, enter.isEnabled());
            assertEquals(View.VISIBLE, a.findViewById(R.id.tvPasswordNotSafe).getVisibility());
            assertNotNull(AppRun.find(a.findViewById(R.id.tvPasswordNotSafe), "Пароль недостаточно надёжный"));
        }
        // A strong first field while the second still holds Parol12 keeps the button off because
        // the two differ.
        AppRun.type(a, R.id.etPasswordText1, "Parol1234");
        assertFalse("not matching", enter.isEnabled());
        MainActivity main = newPassword(a, "Parol1234");
        State.Account account = signedIn("79003334455");
        assertEquals("Parol1234", account.password);
        // Activation clears require_activation and also marks the agreement accepted.
        assertFalse(account.require_activation);
        assertTrue(account.accepted);
        assertNotNull(main);
    }

    @Test
    public void restorePassword() {
        Activity a = launchAndClick(R.id.restorePasswordLabel);
        await(a, NewLoginFragment.class);
        assertTrue(AppRun.texts(a).contains("Введите логин, чтобы восстановить пароль"));
        // The login is typed with a plus, spaces and a dash, and its code is then looked up under
        // the digits-only form.
        AppRun.type(a, R.id.tfLogin, "+7 900 777-88-99");
        click(a, R.id.nextButton);
        await(a, EnterCodeFragment.class);
        enterCode(a, "79007778899");
        newPassword(a, "Novyi2024");
        assertEquals("Novyi2024", signedIn("79007778899").password);
    }

    @Test
    public void forcedPasswordChange() {
        Activity a = enterLogin("79004445566", CheckAgreementFragment.class);
        check(a, R.id.checkbox);
        click(a, R.id.nextButton);
        await(a, EnterPasswordFragment.class);
        AppRun.type(a, R.id.editTextPassword, "Vremya123");
        click(a, R.id.buttonNext);
        // The temporary password signs in but goes straight to the new-password screen.
        await(a, CreateNewPasswordFragment.class);
        newPassword(a, "Svoi12345");
        State.Account account = signedIn("79004445566");
        assertEquals("Svoi12345", account.password);
        assertFalse(account.requiredPasswordUpdate);
    }

    @Test
    public void forcedLoginChange() {
        Activity a = enterLogin("79005556677", EnterPasswordFragment.class);
        AppRun.type(a, R.id.editTextPassword, "Vremya123");
        click(a, R.id.buttonNext);
        await(a, NewLoginFragment.class);
        // The new login receives the code and becomes the account's login.
        AppRun.type(a, R.id.tfLogin, "79005550000");
        check(a, R.id.checkbox);
        click(a, R.id.nextButton);
        await(a, EnterCodeFragment.class);
        enterCode(a, "79005550000");
        newPassword(a, "Svoi12345");
        State.Account account = signedIn("79005550000");
        // The account id stays 5 under the new login, so the existing account was renamed rather
        // than a new one created.
        assertEquals(5, account.id);
        assertEquals("Svoi12345", account.password);
        assertFalse(account.requiredLoginUpdate);
    }
}
