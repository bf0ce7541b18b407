/*
 * Hosts the identifiers screen for the current student. On view creation it makes the presenter,
 * fills in the toolbar, restores two hide filters from Prefs and requests the data. setIdentifiers
 * then builds one IdentifierPageFragment per title inside a ViewPager with tabs, and may put a
 * virtual cards page in front. Child pages read hideBlocked, hideWithdrawn and presenter directly
 * from this fragment. The filter popup saves the flags and asks each attached page to filter
 * again. Errors show an indefinite snackbar whose action repeats the load.
 */
package ru.lanvinia.argus.parent_part.identifiers.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.adapters.PageAdapter;
import ru.lanvinia.argus.parent_part.additional_menu.AdditionalMenuFragment;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.identifiers.models.Identifier;
import ru.lanvinia.argus.parent_part.identifiers.presenters.IdentifiersPresenter;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.virtual_cards.view.VirtualCardsPageFragment;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.Prefs;
import ru.lanvinia.argus.utils.StudentsMenuHelper;

public class MainIdentifiersFragment extends BaseFragment implements IdentifiersContract.IdentifiersView,
        StudentsMenuHelper.OnStudentChangeListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.menuIconLayout)
    LinearLayout menuIconLayout;

    @BindView(R.id.student_icon)
    ImageView studentIcon;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.loadingView)
    ProgressBar loadingView;

    /**
     * Package-private so that child pages can call it through getParentFragment().
     */
    IdentifiersPresenter presenter;
    HashMap<String, ArrayList<Identifier>> items;
    /**
     * Null until the first setIdentifiers call; hideElements returns early in that state.
     */
    ArrayList<ParentPageFragment> fragments;

    /**
     * Public because child pages read these flags each time they filter. They are saved under
     * IDENTIFIER_HIDE_BLOCKED and IDENTIFIER_HIDE_WITHDRAWN.
     */
    public boolean hideBlocked = false;
    public boolean hideWithdrawn = false;

    public static MainIdentifiersFragment newInstance() {
        Bundle args = new Bundle();
        MainIdentifiersFragment myFragment = new MainIdentifiersFragment();
        myFragment.setArguments(args);

        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_idenfifiers_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must exist before the request at the end of this method.
        this.presenter = new IdentifiersPresenter(this);

        setToolbar(toolbar);
        toolbar.setTitle(getString(R.string.identifiers));
        toolbar.setSubtitle(FamilyMember.getCurrentStudent().getFirstName() + ", " + FamilyMember.getCurrentStudent().getKlassString());
        setChildDrawerIcon(studentIcon);
        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterWindow();
            }
        });

        // Loaded before the request, so pages built from the response already see the saved filter
        // values.
        hideBlocked = Prefs.getBoolean(getContext(), "IDENTIFIER_HIDE_BLOCKED", false);
        hideWithdrawn = Prefs.getBoolean(getContext(), "IDENTIFIER_HIDE_WITHDRAWN", false);

        // The first load passes isRefresh false; a swipe-to-refresh and the snackbar action pass
        // true.
        presenter.getIdentifiers(getContext(), FamilyMember.getCurrentStudentId(), false);
    }

    public void refreshIdentifiers() {
        presenter.getIdentifiers(getContext(), FamilyMember.getCurrentStudentId(), true);
    }

    private void showFilterWindow() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View filterWindowView = inflater.inflate(R.layout.filter_window, null);

        final PopupWindow filterWindow = new PopupWindow(filterWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        AppCompatCheckBox cbBlocked = filterWindow.getContentView().findViewById(R.id.cbBlocked);
        // The boxes are checked here, before the listeners below are attached, so this initial
        // state does not write to Prefs or trigger filtering.
        cbBlocked.setChecked(hideBlocked);
        AppCompatCheckBox cbWithdrawn = filterWindow.getContentView().findViewById(R.id.cbWithdrawn);
        cbWithdrawn.setChecked(hideWithdrawn);

        PopupWindowCompat.showAsDropDown(filterWindow, ivFilter, -filterWindow.getWidth() / 2 + ivFilter.getWidth() / 2,
                -filterWindow.getHeight() - ivFilter.getHeight(), Gravity.CENTER);

        // Any touch on the popup's own content closes it; returning true consumes the event.
        filterWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                filterWindow.dismiss();

                return true;
            }
        });

        ((AppCompatCheckBox) filterWindowView.findViewById(R.id.cbBlocked)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the flag first, then updates the field that pages read, then has attached
                // pages filter again.
                Prefs.putBoolean(getContext(), "IDENTIFIER_HIDE_BLOCKED", isChecked);
                hideBlocked = isChecked;
                hideElements();
            }
        });

        ((AppCompatCheckBox) filterWindowView.findViewById(R.id.cbWithdrawn)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Prefs.putBoolean(getContext(), "IDENTIFIER_HIDE_WITHDRAWN", isChecked);
                hideWithdrawn = isChecked;
                hideElements();
            }
        });
    }

    /**
     * Skips pages that are not identifier pages, such as the virtual cards page, and pages not yet
     * added. Those pages apply the flags themselves in onViewCreated.
     */
    private void hideElements() {
        if (fragments == null) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof IdentifierPageFragment) {
                if (fragments.get(i).isAdded()) {
                    ((IdentifierPageFragment) fragments.get(i)).updateIdentifier();
                }
            }
        }
    }

    /**
     * Both error overloads turn the error into text through NetworkUtil and show it the same way.
     */
    @Override
    public void setError(String error) {
        showSnackBar(NetworkUtil.getErrorString(error));
    }

    @Override
    public void setError(long error) {
        showSnackBar(NetworkUtil.getErrorString(error));
    }

    private void showSnackBar(String message) {
        // The snackbar stays until it is dismissed or its action is used; the action reloads with
        // isRefresh true.
        Snackbar bar = Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(ContextCompat.getColor(getContext(), R.color.white))
                .setAction(getString(R.string.repeat), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.getIdentifiers(getContext(), FamilyMember.getCurrentStudentId(), true);
                    }
                });
        bar.getView().setBackgroundResource(R.color.primaryColorDark);
        bar.show();
    }

    @Override
    public void showProgress() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The presenter checks this before showing progress and before delivering results.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Rebuilds every page from the response. Example: keys {"Брелок", "Карта", T} give tabs Карта,
     * Брелок, then T. With virtual identifiers enabled, the virtual cards tab goes in front of
     * them.
     */
    @Override
    public void setIdentifiers(HashMap<String, ArrayList<Identifier>> items) {
        this.items = items;

        fragments = new ArrayList<ParentPageFragment>();

        // A copy of the key set, so that removing known titles below leaves the map unchanged.
        HashSet<String> set = new HashSet(items.keySet());

        // Known identifier types come first, in this order
        ArrayList<String> titles = new ArrayList<String>() {{
            add("Карта");
            add("Брелок");
            add("Браслет");
            add("Браслет силиконовый");
            add("Браслет кожаный");
        }};

        for (int i = 0; i < titles.size(); i++) {
            if (set.contains(titles.get(i))) {
                ArrayList<Identifier> identifiers = items.get(titles.get(i));
                fragments.add(IdentifierPageFragment.newInstance(titles.get(i), identifiers));
                set.remove(titles.get(i));
            }
        }

        // Both branches end with a scrollable tab mode and centered gravity; only the order of the
        // two calls differs.
        if (set.size() > 0) {
            tabs.setTabGravity(TabLayout.GRAVITY_CENTER);
            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);

            // Titles outside the fixed list follow HashSet iteration order, which is not
            // guaranteed.
            for (String title : set) {
                ArrayList<Identifier> identifiers = items.get(title);
                fragments.add(IdentifierPageFragment.newInstance(title, identifiers));
            }
        } else {
            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabs.setTabGravity(TabLayout.GRAVITY_CENTER);
        }

        // Inserted at index 0 after the other pages are built, which moves every identifier page
        // one tab to the right.
        if (FamilyMember.getCurrentStudent().isEnableVirtualIdentifiers()) {
            fragments.add(0, VirtualCardsPageFragment.newInstance());
        }

        // Uses the child fragment manager because the pages rely on getParentFragment() returning
        // this fragment.
        PageAdapter pageAdapter = new PageAdapter(getChildFragmentManager(), getActivity(), fragments);
        viewPager.setAdapter(pageAdapter);
        tabs.setupWithViewPager(viewPager);

        // Applies the current filters to any page already added; new pages filter themselves when
        // their view is created.
        hideElements();
    }

    @Override
    public void onStudentChange() {
        super.onStudentChange();
        toolbar.setSubtitle(FamilyMember.getCurrentStudent().getFirstName() + ", " + FamilyMember.getCurrentStudent().getKlassString());
        // Reloads with isRefresh false for the newly selected student, as on first open.
        presenter.getIdentifiers(getContext(), FamilyMember.getCurrentStudentId(), false);
    }

    @Override
    public void onBackNavigation() {
        // Back navigation replaces this screen with a new AdditionalMenuFragment.
        super.onBackNavigation();
        ((MainActivity) getActivity()).onChangeFragment(AdditionalMenuFragment.newInstance());
    }
}
