/*
 * Dialog-fragment screen for ordering a virtual card for one student device, passed in the
 * arguments. On view creation it finds its views, wires the pay and back buttons, and asks a new
 * presenter for free-period info. setFreePeriodData stores that info and fills the texts; the pay
 * button needs it to be present before it will order. After a successful order, cardOrdered builds
 * a confirmation message, leaves it in static fields of VirtualCardsPageFragment and switches to
 * the identifiers screen.
 */
package ru.lanvinia.argus.parent_part.virtual_cards.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import java.util.Date;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.parent_part.identifiers.view.MainIdentifiersFragment;
import ru.lanvinia.argus.parent_part.virtual_cards.models.FreePeriodData;
import ru.lanvinia.argus.parent_part.virtual_cards.models.StudentDevice;
import ru.lanvinia.argus.parent_part.virtual_cards.presenters.OrderingVirtualCardPresenter;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class OrderingVirtualCardFragment extends BaseDialogFragment implements OrderingVirtualCardPresenter.OrderingVirtualCardView{

    Toolbar toolbar;
    RobotoMediumTextView tvCost;
    RobotoRegularTextView tvFreeService, tvTitle;
    AppCompatButton buttonPay;
    LinearLayout mainLinearLayout;
    OrderingVirtualCardPresenter presenter;
    StudentDevice device;
    /**
     * Null until getInfo's response arrives. The pay button refuses to order while it is null, and
     * cardOrdered reads both its period and isPresent.
     */
    FreePeriodData freePeriodData;

    /**
     * The device travels as a Parcelable under the "device" key, which onViewCreated reads back.
     */
    public static OrderingVirtualCardFragment newInstance(StudentDevice studentDevice){
        Bundle args = new Bundle();
        args.putParcelable("device", studentDevice);
        OrderingVirtualCardFragment fragment = new OrderingVirtualCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ordering_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Expects the arguments set by newInstance.
        device = getArguments().getParcelable("device");

        toolbar = view.findViewById(R.id.toolbar);
        tvFreeService = view.findViewById(R.id.tvFreeService);
        tvCost = view.findViewById(R.id.tvCost);
        mainLinearLayout = view.findViewById(R.id.mainLinearLayout);
        tvTitle = view.findViewById(R.id.tvTitle);
        buttonPay = view.findViewById(R.id.buttonPay);
        buttonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks ordering before the free-period info has loaded, because cardOrdered
                // depends on it to build its message.
                if(freePeriodData == null){
                    Toast.makeText(getContext(), getText(R.string.fail_order_card), Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.orderCard(device.getId());
            }
        });

        setToolbar(toolbar);
        toolbar.setTitle(getString(R.string.ordering_virtual_card));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation replaces this screen with a fresh identifiers screen.
                onChangeFragment(MainIdentifiersFragment.newInstance());
            }
        });
        view.setBackgroundColor(Color.WHITE);

        // Created after every view is looked up, because getInfo's callback writes into those
        // views.
        presenter = new OrderingVirtualCardPresenter(this);
        presenter.getInfo();
    }

    @Override
    public void setFreePeriodData(FreePeriodData freePeriodData) {
        this.freePeriodData = freePeriodData;
        // isPresent picks the layout: when true the details block is shown with one title;
        // otherwise the block is hidden and the other title is used.
        if(freePeriodData.isPresent()){
            mainLinearLayout.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.card_is_processing);
        }else{
            mainLinearLayout.setVisibility(View.GONE);
            tvTitle.setText(R.string.create_and_service_card);
        }
        // Both texts are filled in either case, with the period and the cost as format arguments.
        tvFreeService.setText(getString(R.string.service_card_is_free, freePeriodData.getFree_period()));
        tvCost.setText(getString(R.string.money_in_year, freePeriodData.getCost()));
    }

    @Override
    public void cardOrdered() {
        // The date is now plus the free period. The 24L makes the product long; in int arithmetic,
        // 30 days would be 2,592,000,000 ms, which is above the int maximum of 2,147,483,647.
        long millis = new Date().getTime();
        // free period is given in days
        millis += freePeriodData.getFree_period() * 24L * 60 * 60 * 1000;
        Date date = new Date(millis);
        String message = getString(R.string.card_activate_text, device.getName(), OtherUtil.dateToStr(date, "dd.MM.yyyy"));
        // Without isPresent the dated text is replaced by the undated one, so the computed date
        // goes unused.
        if(!freePeriodData.isPresent()){
            message = getString(R.string.card_activated, device.getName());
        }
        // These static fields carry the message across the fragment change, so they are set before
        // onChangeFragment.
        VirtualCardsPageFragment.showDialogComplete = true;
        VirtualCardsPageFragment.dialogContent = message;
        onChangeFragment(MainIdentifiersFragment.newInstance());
    }
}
