/*
 * Common parent activity that applies the saved currency when it is created and the saved
 * language, "ru" by default, when its base context is attached.
 */
package ru.lanvinia.argus.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ru.lanvinia.argus.parent_part.main_settings.MainSettingsFragment;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.Prefs;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalCurrency.setCurrency(this, Prefs.getString(this, LocalCurrency.CURRENCY_COUNTRY));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The preference is read through newBase because this activity has no base context of its
        // own until super.attachBaseContext returns.
        String language = Prefs.getString(newBase, "CURRENT_LANGUAGE", "ru");
        super.attachBaseContext(newBase);
        MainSettingsFragment.setLocale(this, language);
    }

}
