/*
 * Registers parents from the login screen through SignInTest's helpers and checks the server's
 * accounts. A new login creates an account with a name and no password, which the code step
 * activates and the password step completes. A login already known opens the user-exists screen
 * and adds no account.
 */
package ru.lanvinia.argus.parent_part.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.parent_part.new_auth.SignInTest;
import ru.lanvinia.argus.parent_part.new_auth.view.activate_account.ActivateFragment;
import ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password.EnterCodeFragment;
import ru.lanvinia.argus.parent_part.registration.view.RegistrationFragment;
import ru.lanvinia.argus.parent_part.registration.view.UserExistFragment;
import standin.State;

/** Registering a new parent from the login screen, and an existing login. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends StandInTest {

    /**
     * Fills the form for this login; the next button is asserted disabled before the data licence
     * box is checked, then the form is sent.
     */
    private static Activity fillForm(String login) {
        Activity a = SignInTest.launchAndClick(R.id.registrationLabel);
        SignInTest.await(a, RegistrationFragment.class);
        AppRun.type(a, R.id.editTextLogin, login);
        AppRun.type(a, R.id.editTextFirstName, "Ольга");
        AppRun.type(a, R.id.editTextSecondName, "Новикова");
        assertFalse(a.findViewById(R.id.nextButton).isEnabled());
        SignInTest.check(a, R.id.checkboxDataLicense);
        SignInTest.click(a, R.id.nextButton);
        return a;
    }

    @Test
    public void registerNewParent() {
        Activity a = fillForm("79990001122");
        SignInTest.await(a, ActivateFragment.class);
        State.Account account = server.state().account("79990001122");
        // The server stores the name as second name, a space, then first name, and no password
        // until the code step.
        assertEquals("Новикова Ольга", account.name);
        assertNull(account.password);
        SignInTest.click(a, R.id.buttonGetCode);
        SignInTest.await(a, EnterCodeFragment.class);
        SignInTest.enterCode(a, "79990001122");
        SignInTest.newPassword(a, "Parol2024");
        // The new password is checked on the account signedIn returns, and the licence acceptance
        // on the account created above.
        assertEquals("Parol2024", SignInTest.signedIn("79990001122").password);
        assertTrue(account.accepted);
    }

    @Test
    public void existingLoginOpensUserExist() {
        int accounts = server.state().accounts.size();
        Activity a = fillForm("89002223344");
        SignInTest.await(a, UserExistFragment.class);
        // The known login creates nothing: the account count is unchanged.
        assertEquals(accounts, server.state().accounts.size());
    }
}
