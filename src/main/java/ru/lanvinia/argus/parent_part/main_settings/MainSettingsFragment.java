/*
 * Shows the settings screen, whose only live control is the app language. onCreateView inflates
 * the layout and binds the annotated views and click handlers through ButterKnife. onViewCreated
 * then fills the toolbar and shows the stored language name. Tapping either language label opens a
 * single-choice dialog of four languages. A choice stores both the display name and the locale
 * code in Prefs, applies the locale to the activity's resources, and redraws the label, the
 * toolbar title and the activity's bottom bar. onDestroyView must release the binding.
 */
package ru.lanvinia.argus.parent_part.main_settings;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.utils.LocalKind;
import ru.lanvinia.argus.utils.Prefs;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class MainSettingsFragment extends BaseDialogFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.menuIconLayout)
    LinearLayout menuIconLayout;

    @BindView(R.id.tvLanguage)
    RobotoRegularTextView tvLanguage;

    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are only valid
     * between those two calls.
     */
    Unbinder unbinder;

    /**
     * The argument bundle is empty and nothing in this class reads it back.
     */
    public static MainSettingsFragment newInstance() {
        final Bundle args = new Bundle();
        final MainSettingsFragment fragment = new MainSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.main_settings_fragment, container, false);
        // Must run before onViewCreated, which uses toolbar and tvLanguage filled in here.
        unbinder = ButterKnife.bind(this , view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbar(toolbar);
        toolbar.setTitle(getString(R.string.section_title_settings));
        // Falls back to "Русский" when no name has been saved yet.
        tvLanguage.setText(Prefs.getString(getContext(), "CURRENT_LANGUAGE_NAME", "Русский"));
    }

    @OnClick({R.id.tvLanguageTitle, R.id.tvLanguage})
    public void languageClick(){
        // The stored name is matched against the dialog titles to preselect a row; a name that
        // equals no title gives indexOf -1.
        String language = Prefs.getString(getContext(), "CURRENT_LANGUAGE_NAME", "Русский");
        final List<String> items = new ArrayList<>();
        items.add(LocalKind.RUSSIAN.getTitle());
        items.add(LocalKind.KIRGIZ.getTitle());
        items.add(LocalKind.BURYAT.getTitle());
        items.add(LocalKind.KAZAH.getTitle());

        // Parallel to items: index "which" picks the title and the code from the same position, so
        // both lists must keep the same order.
        final List<String> itemTypes = new ArrayList<>();
        itemTypes.add(LocalKind.RUSSIAN.getCode());
        itemTypes.add(LocalKind.KIRGIZ.getCode());
        itemTypes.add(LocalKind.BURYAT.getCode());
        itemTypes.add(LocalKind.KAZAH.getCode());

        addAndShowDialog("choice", new MaterialDialog.Builder(getContext())
                .title(R.string.choice_language)
                .items(items)
                .itemsCallbackSingleChoice(items.indexOf(language), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The name and the code are saved together, so the label and the locale
                        // read back later stay in step.
                        Prefs.putString(getContext(), "CURRENT_LANGUAGE_NAME", items.get(which));
                        Prefs.putString(getContext(), "CURRENT_LANGUAGE", itemTypes.get(which));
                        // Applied right away, so the getString calls below already resolve in the
                        // new language.
                        setLocale(getActivity(), itemTypes.get(which));
                        tvLanguage.setText(Prefs.getString(getContext(), "CURRENT_LANGUAGE_NAME", "Русский"));
                        // The title is read again because the old text was resolved under the
                        // previous locale.
                        toolbar.setTitle(getString(R.string.section_title_settings));
                        ((MainActivity)getActivity()).updateBottomBar();
                        return false;
                    }
                })
                .build());
    }

    /**
     * Builds a Locale from the bare language code, sets it as the process default, and pushes it
     * into the activity's Resources configuration; later resource lookups through that Resources
     * object use it.
     */
    public static void setLocale(Activity activity, String languageCode)
    {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields and the click listeners; a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
