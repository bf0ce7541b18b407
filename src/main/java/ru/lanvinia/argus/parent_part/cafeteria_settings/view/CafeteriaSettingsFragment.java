/*
 * Settings menu of the cafeteria section, with entries that open the spending-limit page and the
 * subsidy-documents page on top of it. It sets the toolbar title and subtitle when the view is
 * created and refreshes the subtitle when the selected student changes. No data is loaded here.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.view;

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

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.parent_part.cafeteria_settings.presenters.CafeteriaSettingsPresenter;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CafeteriaSettingsFragment extends BaseFragment {

    @BindView(R.id.menuIconLayout)
    LinearLayout menuIconLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvLimits)
    RobotoRegularTextView tvLimits;
    @BindView(R.id.tvDocs)
    RobotoRegularTextView tvDocs;
    @BindView(R.id.tvPins)
    RobotoRegularTextView tvPins;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;

    /**
     * Built without a view reference and used only to forward onStop.
     */
    CafeteriaSettingsPresenter presenter;

    public static CafeteriaSettingsFragment newInstance() {

        Bundle args = new Bundle();

        CafeteriaSettingsFragment fragment = new CafeteriaSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cafeteria_main_settings_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setToolbar(toolbar);
        toolbar.setTitle(getString(R.string.cafeteria_settings));
        setSubTitle(toolbar);
        presenter = new CafeteriaSettingsPresenter();
        // Reused at startup, because for this page a student change means only a new subtitle.
        onStudentChange();
    }

    /**
     * Both text entries share this handler and are told apart by id; each one pushes a new page
     * instance onto the back stack. tvPins is bound as a field but not listed, so it never reaches
     * this method.
     */
    @OnClick({R.id.tvLimits, R.id.tvDocs})
    public void onClick(View v){
        if(v.getId() == R.id.tvLimits){
            addToBackStack(CafeteriaSettingsLimitPage.newInstance());
        }else if(v.getId() == R.id.tvDocs){
            addToBackStack(CafeteriaSettingsDocsPage.newInstance());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) presenter.onStop();
    }

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        // Back navigation removes the latest fragment after the base handling.
        removeLastFragment();
    }

    @Override
    public void onStudentChange() {
        setSubTitle(toolbar);
    }
}
