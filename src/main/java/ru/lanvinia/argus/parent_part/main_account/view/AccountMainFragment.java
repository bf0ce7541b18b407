/*
 * Shows a toolbar and two swipeable tabs: the child's profile at position 0 and the parent's
 * account at position 1. newInstance stores in the arguments whether to open on the parent tab.
 * onCreateView inflates and binds the views. onViewCreated reads the flag, sets up the toolbar and
 * builds the pager. onDestroyView releases the bindings. Page selection shows the student icon and
 * subtitle only on the child tab, and student changes and back navigation come in through
 * BaseFragment hooks.
 */
package ru.lanvinia.argus.parent_part.main_account.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.parent_part.account_detail.view.ParentAccountFragment;
import ru.lanvinia.argus.parent_part.adapters.PageAdapter;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.my_children.view.MyChildrenMainFragment;

public class AccountMainFragment extends BaseFragment{
    @BindView(R.id.student_icon)
    ImageView studentIcon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;
    PageAdapter adapter;
    /**
     * Each page's index in this list is its tab position. onStudentChange casts index 0 to
     * ChildProfileFragment, so that page must stay first.
     */
    ArrayList<ParentPageFragment> fragments = new ArrayList<>();
    /**
     * Read from the arguments in onViewCreated. It defaults to false when the key is absent.
     */
    boolean toParentAccount;

     public static AccountMainFragment newInstance(boolean toParentAccount){
        Bundle args = new Bundle();
        args.putBoolean("toParentAccount", toParentAccount);
        AccountMainFragment fragment = new AccountMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_children_settings_sections, container, false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance or otherwise given arguments.
        toParentAccount = getArguments().getBoolean("toParentAccount",false);
        setToolbar(toolbar);
        setChildDrawerIcon(studentIcon);
        toolbar.setTitle(getString(R.string.section_profile));
        setSubTitle(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackNavigation();
            }
        });
        fragments.add(ChildProfileFragment.newInstance());
        fragments.add(ParentAccountFragment.newInstance());
        adapter = new PageAdapter(getChildFragmentManager(),getActivity(),fragments);
        viewPager.setAdapter(adapter);
        // Builds the tabs from the adapter's pages and keeps tab selection and swipe position in
        // step.
        tabs.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // INVISIBLE rather than GONE keeps the icon's space in the toolbar, so the layout
                // does not shift between tabs.
                studentIcon.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                // The subtitle is recomputed each time the child tab is selected and set to an
                // empty string on the parent tab.
                if(position==0)
                    setSubTitle(toolbar);
                else
                    toolbar.setSubtitle("");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This runs after the listener is attached. Moving from 0 to 1 therefore fires
        // onPageSelected with 1, which hides the icon and clears the subtitle.
        if(toParentAccount)
            viewPager.setCurrentItem(1);
    }

    @Override
    public void onStudentChange() {
        // The subtitle is updated here, and the profile page is told separately to reload for the
        // new student.
        setSubTitle(toolbar);
        ((ChildProfileFragment)fragments.get(0)).onStudentChange();
    }

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        // After the base back handling, the screen is replaced with a fresh
        // MyChildrenMainFragment.
        onChangeFragment(MyChildrenMainFragment.newInstance());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Calling it twice throws, so it must run only once per
        // onCreateView.
        unbinder.unbind();
    }
}
