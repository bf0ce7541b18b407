/*
 * Checks where the launcher leads: without a stored token to the auth container's login fragment,
 * and after a completed sign-in to the main screen. The base class starts a server before the
 * tests and idles for a second after each one.
 */
package ru.lanvinia.argus.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.R;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.my_children.view.MyChildrenMainFragment;
import ru.lanvinia.argus.parent_part.new_auth.view.AuthContainerActivity;
import ru.lanvinia.argus.parent_part.new_auth.view.auth.NewAuthFragment;
import ru.lanvinia.argus.utils.Fonts;

/** The start from the launcher: the login screen without a stored token, the main screen with one. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends StandInTest {

    @Test
    public void withoutTokenOpensLogin() {
        // A fresh Robolectric application has no token, so the splash screen starts the auth
        // container.
        Activity next = AppRun.launch();
        assertTrue(next instanceof AuthContainerActivity);
        // Fonts must load from the started activity.
        assertNotNull("fonts loaded", Fonts.getRobotoRegular(next));
        assertTrue(AppRun.shown(next) instanceof NewAuthFragment);
    }

    @Test
    public void withTokenOpensMainScreenOnMyChildren() {
        // Signing in stores the token; finishing the main screen leaves a clean start for the next
        // launch.
        AppRun.login("79001112233", "Parol123").finish();
        Activity next = AppRun.launch();
        assertTrue(next instanceof MainActivity);
        // The fragment is added after setup, so the test waits up to five seconds for it.
        AppRun.idleUntil(() -> AppRun.shown(next) != null, 5000);
        BottomNavigationView menu = next.findViewById(R.id.bottomNavigation);
        assertTrue(menu.isShown());
        assertNotNull(menu.getMenu().findItem(R.id.menu_my_children));
        assertTrue(AppRun.shown(next) instanceof MyChildrenMainFragment);
    }
}
