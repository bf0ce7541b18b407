/*
 * Shows a menu screen with the signed-in user's name, avatar and balance above a list of sections,
 * and opens the section the user taps. onCreateView inflates the layout and binds the views, and
 * onViewCreated fills them through initMenu and then asks the hosting MainActivity's presenter for
 * store settings. initMenu picks the list entries from User flags (parent or not, cafeteria,
 * acquiring), the current FamilyMember, the cached StoreSettings and a stored preference. A tap
 * comes back through onItemClick, which maps the item id to a fragment to push, or asks for logout
 * confirmation. The views are usable only between binding in onCreateView and unbinding in
 * onDestroyView.
 */
package ru.lanvinia.argus.parent_part.additional_menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaMainFragment;
import ru.lanvinia.argus.parent_part.events_section.view.EventMainFragment;
import ru.lanvinia.argus.parent_part.identifiers.view.MainIdentifiersFragment;
import ru.lanvinia.argus.parent_part.main_account.view.AccountMainFragment;
import ru.lanvinia.argus.parent_part.main_settings.MainSettingsFragment;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.new_tariffs.view.SectionTariffMainFragment;
import ru.lanvinia.argus.parent_part.parent_control.view.RequestListFragment;
import ru.lanvinia.argus.parent_part.parent_finances.FinancesMainFragment;
import ru.lanvinia.argus.parent_part.payment_section.main.view.MainPaymentFragment;
import ru.lanvinia.argus.parent_part.shop.catalog.view.ShopMainFragment;
import ru.lanvinia.argus.parent_part.shop.core.StoreSettings;
import ru.lanvinia.argus.parent_part.virtual_cards.view.StudentVirtualCardFragment;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.Prefs;
import ru.lanvinia.argus.utils.TargetUtils;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class AdditionalMenuFragment extends BaseDialogFragment implements AdditionalMenuAdapter.OnMenuItemClickListener, BaseFragment.EventCountUpdater {

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbinder.unbind in
     * onDestroyView, so they must not be touched outside that window.
     */
    @BindView(R.id.imageViewAvatar)
    ImageView imageViewAvatar;
    @BindView(R.id.tvName)
    RobotoRegularTextView tvName;
    @BindView(R.id.tvBalance)
    RobotoRegularTextView tvBalance;
    @BindView(R.id.tvMyProfile)
    RobotoRegularTextView tvMyProfile;
    @BindView(R.id.imageViewAddBalance)
    ImageView imageViewAddBalance;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.layoutPayments)
    LinearLayout layoutPayments;

    /**
     * Returned by ButterKnife.bind and kept only so onDestroyView can release the bindings.
     */
    Unbinder unbinder;

    public AdditionalMenuFragment() {
    }

    /**
     * Arguments are an empty Bundle, so nothing in this fragment reads them.
     */
    public static AdditionalMenuFragment newInstance() {
        Bundle args = new Bundle();
        AdditionalMenuFragment fragment = new AdditionalMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment framework,
        // not by the inflater.
        View view = inflater.inflate(R.layout.fragment_additional_menu, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.color.white);

        initMenu();

        if (getActivity() != null) {
            ((MainActivity) getActivity()).presenter.getStoreSettings();
        }
    }

    public void initMenu() {
        // The name is set only when non-empty; otherwise whatever text the layout defines stays.
        if(!TextUtils.isEmpty(User.getInstance(getContext()).getUserName())){
            tvName.setText(User.getInstance(getContext()).getUserName());
        }
        // With no photo URL the default avatar is set directly; with one, Picasso loads it cropped
        // to a circle and falls back to the same default on failure.
        if(!TextUtils.isEmpty(User.getInstance(getContext()).getPhotoUrl())){
            Picasso.with(getContext())
                    .load(User.getInstance(getContext()).getPhotoUrl())
                    .transform(new CropCircleTransformation())
                    .error(R.drawable.ic_my_profile_avatar)
                    .into(imageViewAvatar);
        }
        else {
            imageViewAvatar.setImageResource(R.drawable.ic_my_profile_avatar);
        }

        // For a non-parent user the profile link and payments block are hidden, and the avatar is
        // loaded again from the current student's photo, replacing the one set just above.
        if(!User.getInstance(getContext()).isParent()){
            tvMyProfile.setVisibility(View.GONE);
            layoutPayments.setVisibility(View.GONE);
            if(FamilyMember.getCurrentStudent() != null && !TextUtils.isEmpty(FamilyMember.getCurrentStudent().getPhotoUrl())){
                Picasso.with(getContext())
                        .load(FamilyMember.getCurrentStudent().getPhotoUrl())
                        .transform(new CropCircleTransformation())
                        .error(R.drawable.ic_my_profile_avatar)
                        .into(imageViewAvatar);
            }
            else {
                imageViewAvatar.setImageResource(R.drawable.ic_my_profile_avatar);
            }
        }

        // The add-balance icon is hidden here, and addBalanceClick checks the same flag again
        // before acting.
        if(!User.getInstance(getContext()).isAcquiringEnabled()){
            imageViewAddBalance.setVisibility(View.GONE);
        }
        // Locale.ROOT keeps a dot as the decimal separator whatever the device language, so a
        // balance of 1234.5 shows as "1234.50 " followed by the long currency text.
        tvBalance.setText(String.format(Locale.ROOT,"%.2f " + LocalCurrency.longCurrency(), User.getInstance(getContext()).getBalance()));

        // Menu item ids: 0 events, 1 cafeteria, 2 identifiers, 3 finances, 4 add account, 6 exit,
        // 7 tariffs, 8 virtual cards, 9 settings, 10 parent control, 11 shop
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Items show in the order they are added: events always first, then the optional sections,
        // then settings, and exit always last.
        ArrayList<AdditionalMenuAdapter.MenuItem> menuItemArrayList = new ArrayList<>();
        menuItemArrayList.add(new AdditionalMenuAdapter.MenuItem(R.drawable.ic_drawer_event, getString(R.string.section_title_events), 0));
        if (User.getInstance(getContext()).isEnabledCafeteria()) {
            menuItemArrayList.add(new AdditionalMenuAdapter.MenuItem(R.drawable.ic_drawer_cafeteria, getString(R.string.cafeteria), 1));
        }
        // Parents get identifiers, finances and tariffs unconditionally, payments only with
        // acquiring on, and the shop only with store settings enabled.
        if (User.getInstance(getContext()).isParent()) {
            menuItemArrayList.add(new AdditionalMenuAdapter.MenuItem(R.drawable.ic_drawer_identifiers, getString(R.string.section_title_identifiers), 2));
            menuItemArrayList.add(new AdditionalMenuAdapter.MenuItem(R.drawable.ic_drawer_financess, getString(R.string.section_title_finances), 3));
            menuItemArrayList.add(new AdditionalMenuAdapter.MenuItem(R.drawable.ic_drawer_tariffs, TargetUtils.isKirgiz() ? "Услуги" : getString(R.string.section_title_tariffs), 7));
            if (User.getInstance(getContext()).isAcquiringEnabled()) {
                menuItemArrayList.add(new AdditionalMenuAdapter.MenuItem(R.drawable.ic_drawer_payments, getString(R.string.section_title_add_account_and_transfer), 4));
            }
            // The shop entry depends on whatever StoreSettings.cacheModel holds when initMenu
            // runs, which is before the getStoreSettings request in onViewCreated; a null cache or
            // a null enabled flag both leave the entry out.
            if (StoreSettings.cacheModel != null && Boolean.TRUE.equals(StoreSettings.cacheModel.getEnabled())) {
                menuItemArrayList.add(new AdditionalMenuAdapter.MenuItem(R.drawable.ic_drawer_shop, getString(R.string.section_title_shop), 11));
            }
        }
        else {
            // A non-parent sees tariffs only when servicesWithExternalManagement is non-empty, and
            // virtual cards only when a current student exists and has virtual identifiers
            // enabled.
            if(User.getInstance(getContext()).servicesWithExternalManagement.size() > 0){
                menuItemArrayList.add(new AdditionalMenuAdapter.MenuItem(R.drawable.ic_drawer_tariffs, TargetUtils.isKirgiz() ? "Услуги" : getString(R.string.section_title_tariffs), 7));
            }
            if(FamilyMember.getCurrentStudent() != null && FamilyMember.getCurrentStudent().isEnableVirtualIdentifiers()){
                menuItemArrayList.add(new AdditionalMenuAdapter.MenuItem(R.drawable.ic_drawer_identifiers, "Виртуальные карты", 8));
            }
        }
        menuItemArrayList.add(new AdditionalMenuAdapter.MenuItem(R.drawable.ic_settings, getString(R.string.section_title_settings), 9));
        // The parent-control entry appears only when the stored preference is true; a missing
        // preference counts as false.
        if(Prefs.getBoolean(getContext(), "SHOW_PARENT_CONTROL_SECTION", false)) {
            menuItemArrayList.add(new AdditionalMenuAdapter.MenuItem(R.drawable.parental_control, getString(R.string.section_title_parent_requests), 10));
        }

        // Exit is the only item built with the four-argument constructor.
        menuItemArrayList.add(new AdditionalMenuAdapter.MenuItem(R.drawable.ic_drawer_logout, getString(R.string.section_title_exit), 6, true));
        // Passing this as the listener routes every tap to onItemClick below.
        list.setAdapter(new AdditionalMenuAdapter(menuItemArrayList, this));
    }

    @OnClick(R.id.tvMyProfile)
    public void myProfileClick() {
        // Opens the account screen through onChangeFragment, not the addToBackStack path that most
        // menu items use.
        onChangeFragment(AccountMainFragment.newInstance(true));
    }

    @OnClick(R.id.imageViewAddBalance)
    public void addBalanceClick() {
        if(User.getInstance(getContext()).isAcquiringEnabled()) {
            addToBackStack(MainPaymentFragment.newInstance(0));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdditionalMenuAdapter.MenuItem item) {
        // Stays null for exit and for any id without a case, so nothing is pushed for them.
        BaseFragment fragment = null;
        switch (item.id) {
            case 3:
                fragment = FinancesMainFragment.newInstance();
                break;
            case 7:
                fragment = SectionTariffMainFragment.newInstance();
                break;
            case 2:
                fragment = MainIdentifiersFragment.newInstance();
                break;
            case 0:
                fragment = EventMainFragment.newInstance();
                break;
            case 1:
                fragment = CafeteriaMainFragment.newInstance(null);
                break;
            case 9:
                fragment = MainSettingsFragment.newInstance();
                break;
            case 4:
                fragment = MainPaymentFragment.newInstance();
                break;
            case 10:
                fragment = RequestListFragment.newInstance();
                break;
            // Logout runs only from the positive button, which also closes the dialog; the
            // negative button just closes it.
            case 6:
                addAndShowDialog("logout_dialog", new MaterialDialog.Builder(getContext())
                        .content(R.string.exit_from_account)
                        .positiveText(R.string.yes)
                        .negativeText(R.string.no)
                        .positiveColorRes(R.color.primaryColor)
                        .negativeColorRes(R.color.primaryColor)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                dialog.dismiss();
                                ((MainActivity) getActivity()).logout();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                dialog.dismiss();
                            }
                        })
                        .build()
                );
                break;
            // The shop returns here, so it skips the MainActivity check below and goes through
            // onChangeFragment instead of addToBackStack.
            case 11:
                onChangeFragment(ShopMainFragment.Companion.newInstance(false));
                return;
            case 8:
                fragment = StudentVirtualCardFragment.newInstance();
                break;
        }

        // A fragment is pushed only when one was chosen and the host is a MainActivity.
        if (getActivity() instanceof MainActivity && fragment != null) {
            addToBackStack(fragment);
        }
    }

    @Override
    public void onUpdateEventCount() {
        // Rebinds every row so the adapter can show an updated event count.
        list.getAdapter().notifyDataSetChanged();
    }

    public void onUpdateCartCount() {
        // Skips the refresh when no adapter has been set yet.
        if(list.getAdapter() != null) {
            list.getAdapter().notifyDataSetChanged();
        }
    }
}
