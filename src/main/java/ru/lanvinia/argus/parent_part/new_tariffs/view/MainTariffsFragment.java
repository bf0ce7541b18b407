package ru.lanvinia.argus.parent_part.new_tariffs.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.parent_part.adapters.PageAdapter;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;

/**
 * The tariffs of one service in two tabs: the current tariff (0) and the available ones (1). It
 * opens on the available tab when the service has no current tariff. Each page reloads the other
 * through updateAvailableTariff and updateCurrentTariff.
 */
public class MainTariffsFragment extends BaseFragment {

    private static final String TYPE_KEY = "type";
    private static final String TITLE_KEY = "title";
    private static final String HAS_CURRENT_TARIFF_KEY = "has_current_tariff";

    public ViewPager viewPager;
    TabLayout tabs;
    Toolbar toolbar;

    PageAdapter adapter;
    ArrayList<ParentPageFragment> pages = new ArrayList<>();
    String type;

    public static MainTariffsFragment newInstance(String type, String title, boolean hasCurrentTariff) {
        Bundle args = new Bundle();
        args.putString(TYPE_KEY, type);
        args.putString(TITLE_KEY, title);
        args.putBoolean(HAS_CURRENT_TARIFF_KEY, hasCurrentTariff);
        MainTariffsFragment fragment = new MainTariffsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_tariffs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        tabs = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewPager);

        type = getArguments().getString(TYPE_KEY);
        setToolbar(toolbar);
        toolbar.setTitle(getArguments().getString(TITLE_KEY));
        setSubTitle(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackNavigation());

        pages.clear();
        pages.add(MyTariffFragment.newInstance(type));
        pages.add(AvailableTariffsFragment.newInstance(type));
        adapter = new PageAdapter(getChildFragmentManager(), getActivity(), pages);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        if (!getArguments().getBoolean(HAS_CURRENT_TARIFF_KEY)) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Loads the available tariffs again.
     */
    public void updateAvailableTariff() {
        reloadPages();
    }

    /**
     * Loads the current tariff again.
     */
    public void updateCurrentTariff() {
        reloadPages();
    }

    /**
     * Both pages are replaced by new ones, which load their data when shown; the pager keeps the
     * selected tab. A page still attached cannot be put back into the pager, so neither is kept.
     */
    private void reloadPages() {
        pages.set(0, MyTariffFragment.newInstance(type));
        pages.set(1, AvailableTariffsFragment.newInstance(type));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        onChangeFragment(SectionTariffMainFragment.newInstance());
    }
}
