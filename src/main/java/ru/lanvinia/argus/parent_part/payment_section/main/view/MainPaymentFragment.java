/*
 * Shows the account top-up section as a toolbar over two tabbed pages held in a ViewPager, one to
 * add balance and one for transfers. An optional amount passed through newInstance reaches the
 * add-balance page and defaults to 0. The toolbar's back arrow and the back navigation both switch
 * to the additional menu fragment.
 */
package ru.lanvinia.argus.parent_part.payment_section.main.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.parent_part.adapters.PageAdapter;
import ru.lanvinia.argus.parent_part.additional_menu.AdditionalMenuFragment;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.view.AddBalancePage;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.view.TransfersPage;

public class MainPaymentFragment extends BaseFragment {
    public static String AMOUNT_KEY = "AMOUNT_KEY";
    Context context;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    PageAdapter adapter;

    @BindView(R.id.progressView)
    CircularProgressView progressView;
    @BindView(R.id.menuIconLayout)
    LinearLayout menuIconLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.shadowView)
    View shadowView;

    /**
     * amount is unboxed by putInt, so it must not be null.
     */
    public static MainPaymentFragment newInstance(Integer amount) {
        Bundle args = new Bundle();
        args.putInt(AMOUNT_KEY, amount);
        MainPaymentFragment fragment = new MainPaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments, onViewCreated falls back to an amount of 0.
     */
    public static MainPaymentFragment newInstance() {
        return new MainPaymentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_section_payments, null);
        // Binds the annotated fields to views in the inflated layout before the layout is
        // returned.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        context = view.getContext();
        toolbar.setTitle(getString(R.string.section_title_addition_account));
        toolbar.setNavigationIcon(R.drawable.md_nav_back);
        toolbar.setNavigationOnClickListener(v -> onChangeFragment(AdditionalMenuFragment.newInstance()));
        // getInt returns 0 when the key is missing, and a missing arguments bundle also gives 0,
        // so both newInstance forms hand the add-balance page a number.
        Integer amount = getArguments() != null ? getArguments().getInt(AMOUNT_KEY) : 0;
        ArrayList<ParentPageFragment> pages = new ArrayList<>();
        // Page order sets tab order: add balance first, transfers second.
        pages.add(AddBalancePage.newInstance(amount));
        pages.add(TransfersPage.newInstance());

        // The child fragment manager makes the pages children of this fragment, so they are
        // managed with it rather than by the activity.
        adapter = new PageAdapter(getChildFragmentManager(), getActivity(), pages);
        viewPager.setAdapter(adapter);
        // Tabs are rebuilt from the pager's adapter, one per page.
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //Метод для отображения snackbar с кнопкой повтора
    private void showSnackBar(String message) {
        if (getView() != null) {
            Snackbar snackbar = Snackbar
                    .make(getView(), message, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(context, R.color.white))
                    .setAction(getString(R.string.repeat), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

            snackbar.getView().setBackgroundResource(R.color.primaryColorDark);
            snackbar.show();
        }
    }

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        onChangeFragment(AdditionalMenuFragment.newInstance());
    }
}
