/*
 * Picks the first real screen: with a saved auth token it opens the main activity, and otherwise
 * the auth flow. Fonts are loaded before either one starts.
 */
package ru.lanvinia.argus.activity;

import android.content.Intent;
import android.os.Bundle;

import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.new_auth.view.AuthContainerActivity;
import ru.lanvinia.argus.utils.Fonts;
import ru.lanvinia.argus.utils.Prefs;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fonts.loadFonts(this);
        Class activityClass;
        String token = Prefs.getString(this, "authToken");
        // Only null is checked, so any stored token value opens MainActivity.
        if (token != null) {
            activityClass = MainActivity.class;
        } else {
            activityClass = AuthContainerActivity.class;
        }
        startActivity(new Intent(this, activityClass));
        // Finishing here keeps the splash screen off the back stack.
        finish();
    }
}
