/*
 * Shows the current student's devices in a pull-to-refresh list and falls back to an empty-state
 * screen with links to the student's profile. A VirtualCardsPresenter, created each time the view
 * is created, owns the item list that the adapter reads, and loads devices when the page resumes
 * or is pulled. The presenter reports back through notifyDataSetChanged, which refreshes the list,
 * switches the empty screen on or off and shows a pending completion dialog described by two
 * static fields. Taps on a device lead either to ordering a card or to the payment screen,
 * depending on the device's card.
 */
package ru.lanvinia.argus.parent_part.virtual_cards.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.main_account.view.AccountMainFragment;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.payment_section.main.view.MainPaymentFragment;
import ru.lanvinia.argus.parent_part.virtual_cards.models.StudentDevice;
import ru.lanvinia.argus.parent_part.virtual_cards.models.StudentDeviceViewHolder;
import ru.lanvinia.argus.parent_part.virtual_cards.models.StudentDevicesAdapter;
import ru.lanvinia.argus.parent_part.virtual_cards.models.VirtualCard;
import ru.lanvinia.argus.parent_part.virtual_cards.presenters.VirtualCardsPresenter;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class VirtualCardsPageFragment extends ParentPageFragment implements
        VirtualCardsPresenter.VirtualCardsView,
        StudentDeviceViewHolder.OnActionClickClickListener {

    @BindView(R.id.list) RecyclerView list;
    @BindView(R.id.layoutNoDevices) ScrollView layoutNoDevices;
    @BindView(R.id.layoutNoActivated) LinearLayout layoutNoActivated;
    @BindView(R.id.tvAccountNoActivateGoToProfile) RobotoRegularTextView tvAccountNoActivateGoToProfile;
    @BindView(R.id.tvGoToProfile) RobotoRegularTextView tvGoToProfile;
    @BindView(R.id.tvAccountName) RobotoRegularTextView tvAccountName;
    @BindView(R.id.swipeToRefresh) SwipeRefreshLayout swipeToRefresh;

    Unbinder unbinder;

    /**
     * Static, so the values outlive any single fragment instance; when the flag is true at the
     * next notifyDataSetChanged, a dialog with dialogContent is shown once and the flag is reset.
     */
    public static boolean showDialogComplete = false;
    public static String dialogContent;

    VirtualCardsPresenter presenter;

    /**
     * Arguments are left empty because the page needs no parameters.
     */
    public static VirtualCardsPageFragment newInstance() {
        Bundle args = new Bundle();
        VirtualCardsPageFragment fragment = new VirtualCardsPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.virtual_card_page_fragment, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundColor(Color.WHITE);

        // Created after binding and before the first onResume, which already calls getDevices on
        // it.
        presenter = new VirtualCardsPresenter(this);

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once instead of waiting for the load, and the reload
                // passes true, unlike the false passed from onResume.
                swipeToRefresh.setRefreshing(false);
                presenter.getDevices(true);
            }
        });

        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads the presenter's own items list, so changes reach the screen only when
        // the presenter calls notifyDataSetChanged.
        list.setAdapter(new StudentDevicesAdapter(presenter.getItems(), this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the page becomes visible again, not just on first creation.
        presenter.getDevices(false);
    }

    @Override
    public void notifyDataSetChanged() {
        list.getAdapter().notifyDataSetChanged();
        // With no items the empty-state screen is shown; otherwise it is hidden. The list itself
        // is never hidden here.
        if (list.getAdapter().getItemCount() == 0) {
            showNoDevicesScreen();
        } else {
            layoutNoDevices.setVisibility(View.GONE);
        }

        // Checked after the list refresh, so a pending completion message appears once loading has
        // reported back.
        if (showDialogComplete) {
            showDialogComplete();
        }
    }

    private void showDialogComplete() {
        addAndShowDialog("card_order",
                new MaterialDialog.Builder(getContext())
                        .content(dialogContent)
                        .cancelable(false)
                        .positiveColorRes(R.color.primaryColor)
                        .positiveText("OK")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                .build());
        // Reset after the dialog is queued so later refreshes do not show the same message again.
        showDialogComplete = false;
    }

    private void showNoDevicesScreen() {
        layoutNoDevices.setVisibility(View.VISIBLE);
        // The heading uses the current student's genitive name; the activation hint below is shown
        // only while that student is not activated.
        tvAccountName.setText(getString(R.string.account_no_activated,
                FamilyMember.getCurrentStudent().getGenitive_name()));

        layoutNoActivated.setVisibility(FamilyMember.getCurrentStudent().isActivated() ? View.GONE : View.VISIBLE);
    }

    /**
     * Both empty-state links open the same account screen, passing false to it.
     */
    @OnClick({R.id.tvAccountNoActivateGoToProfile, R.id.tvGoToProfile})
    public void gotoStudentProfile() {
        onChangeFragment(AccountMainFragment.newInstance(false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the fragment's view is destroyed; a new onCreateView binds
        // again.
        unbinder.unbind();
    }

    @Override
    public void onNewOrderClick(StudentDevice device) {
        // Ordering is offered only for a device that has no card yet; taps on devices with a card
        // are ignored.
        if (device.getCard() == null) {
            onChangeFragment(OrderingVirtualCardFragment.newInstance(device));
        }
    }

    @Override
    public void onClickDevice(StudentDevice device) {
        // The card is null-checked before getStatus is read; only a card waiting for payment opens
        // the payment screen, and any other tap does nothing.
        if (device.getCard() != null && device.getCard().getStatus() == VirtualCard.STATUS_WAIT_PAY) {
            onChangeFragment(MainPaymentFragment.newInstance());
        }
    }

    @Override
    public int getResTitle() {
        return R.string.virtual_card_page_title;
    }
}
