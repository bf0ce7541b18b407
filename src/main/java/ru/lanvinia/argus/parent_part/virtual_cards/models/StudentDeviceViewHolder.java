/*
 * Binds one StudentDevice to a list row and routes its clicks to an OnActionClickClickListener.
 * The constructor looks up every view once. bindModel resets the views a recycled row may carry
 * over, fills them from either the card branch or the no-card branch, and then lets the device's
 * protocol flags override parts of that result. Expanding a row writes the expand flag back into
 * the model, so a later rebind of the same device keeps its expanded state.
 */
package ru.lanvinia.argus.parent_part.virtual_cards.models;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class StudentDeviceViewHolder extends RecyclerView.ViewHolder {
    Context context;
    RobotoRegularTextView tvDeviceName;
    RobotoRegularTextView tvCardStatus;
    RobotoRegularTextView tvCardNumber;
    RobotoRegularTextView tvExpiredDate;
    RobotoRegularTextView tvDeviceProtocols;
    LinearLayout layoutVirtualCardDetail;
    RobotoRegularTextView tvCardNumberDetailW34;
    RobotoRegularTextView tvCardNumberDetail;
    RobotoRegularTextView tvDateAdded;
    RobotoRegularTextView tvCost;
    RobotoRegularTextView tvExpiredDateDetail;
    RobotoRegularTextView tvDetailActionButton;
    LinearLayout mainLayout;
    ImageView ivExpend;
    LinearLayout additionMoney;
    AppCompatButton bGotoBalance;
    OnActionClickClickListener clickClickListener;
    public StudentDeviceViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        tvDeviceName = itemView.findViewById(R.id.tvDeviceName);
        tvCardStatus = itemView.findViewById(R.id.tvCardStatus);
        tvCardNumber = itemView.findViewById(R.id.tvCardNumber);
        tvExpiredDate = itemView.findViewById(R.id.tvExpiredDate);
        tvDeviceProtocols = itemView.findViewById(R.id.tvDeviceProtocols);
        ivExpend = itemView.findViewById(R.id.ivExpend);
        mainLayout = itemView.findViewById(R.id.mainLayout);
        layoutVirtualCardDetail = itemView.findViewById(R.id.layoutVirtualCardDetail);;
        tvCardNumberDetailW34 = itemView.findViewById(R.id.tvCardNumberDetailW34);
        tvCardNumberDetail = itemView.findViewById(R.id.tvCardNumberDetail);
        tvDateAdded = itemView.findViewById(R.id.tvDateAdded);
        tvCost= itemView.findViewById(R.id.tvCost);
        tvExpiredDateDetail = itemView.findViewById(R.id.tvExpiredDateDetail);
        tvDetailActionButton = itemView.findViewById(R.id.tvDetailActionButton);
        additionMoney =  itemView.findViewById(R.id.additionMoney);
        bGotoBalance = itemView.findViewById(R.id.bGotoBalance);
    }

    /**
     * Runs for every bind, including recycled rows, so each view whose state differs between
     * branches is set in both branches rather than left over from the previous device.
     */
    public void bindModel (StudentDevice studentDevice, OnActionClickClickListener clickClickListener) {
        this.clickClickListener = clickClickListener;
        tvDeviceName.setText(studentDevice.getName());
        // These resets clear text and visibility that a previous device may have left, before the
        // branches decide what to show.
        tvDeviceProtocols.setText("");
        tvExpiredDate.setText("");
        ivExpend.setVisibility(View.VISIBLE);
        tvCardNumber.setVisibility(View.VISIBLE);
        tvExpiredDate.setVisibility(View.VISIBLE);
        tvDeviceProtocols.setVisibility(View.VISIBLE);
        ivExpend.setImageResource(studentDevice.isExpand() ? R.drawable.ic_list_collapse : R.drawable.ic_list_expand);
        // The detail panel opens only when there is a card and the model is marked expanded.
        layoutVirtualCardDetail.setVisibility(studentDevice.getCard() != null && studentDevice.isExpand() ? View.VISIBLE : View.GONE);
        // Hidden by default; only a card waiting for payment shows it again.
        additionMoney.setVisibility(View.GONE);
        if (studentDevice.getCard() != null) {
            tvCardStatus.setText(context.getString(studentDevice.getCard().getStatusRes()));
            tvCardStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvCardStatus.setTextColor(ContextCompat.getColor(context, studentDevice.getCard().getStatusColor()));
            // Removes the order click that a no-card bind may have attached to this same view.
            tvCardStatus.setOnClickListener(null);
            tvCardStatus.setClickable(false);
            tvCardNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvCardNumber.setTextColor(ContextCompat.getColor(context, R.color.primaryText));
            tvCardNumber.setText(studentDevice.getCard().getMain_number().toUpperCase());
            tvCardNumberDetail.setText(studentDevice.getCard().getW26().toUpperCase());
            tvCardNumberDetailW34.setText(studentDevice.getCard().getW34().toUpperCase());
            tvDateAdded.setText(studentDevice.getCard().getCreatedFormatDate());
            tvCost.setText(itemView.getContext().getString(R.string.money_in_year, studentDevice.getCard().getCost()));
            // A card without an expiry value shows a dash in the detail panel.
            if (!TextUtils.isEmpty(studentDevice.getCard().getExpired_at())) {
                tvExpiredDateDetail.setText(studentDevice.getCard().getExpiredFormatDate());
            } else {
                tvExpiredDateDetail.setText("-");
            }
            // Only a blocked card shows the action button, labelled with the unlock text; its
            // click handler is attached after both branches.
            if (studentDevice.getCard().getStatus() == VirtualCard.STATUS_BLOCKED) {
                tvDetailActionButton.setText(context.getString(R.string.do_unlock_virtual_card).toUpperCase());
                tvDetailActionButton.setVisibility(View.VISIBLE);
            } else {
                tvDetailActionButton.setVisibility(View.GONE);
            }
            // The short expiry label is filled only for active cards; other statuses keep the
            // empty text set at the top.
            if (studentDevice.getCard().getStatus() == VirtualCard.STATUS_ACTIVE) {
                if (!TextUtils.isEmpty(studentDevice.getCard().getExpired_at())) {
                    tvExpiredDate.setText(context.getString(R.string.to_) + " " + studentDevice.getCard().getExpiredFormatDate());
                } else {
                    tvExpiredDate.setText("");
                }
            }
            // Toggling flips the model's flag and updates the panel and icon directly, without
            // asking the adapter to rebind.
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    studentDevice.setExpand(!studentDevice.isExpand());
                    layoutVirtualCardDetail.setVisibility(studentDevice.isExpand() ? View.VISIBLE : View.GONE);
                    ivExpend.setImageResource(studentDevice.isExpand() ? R.drawable.ic_list_collapse : R.drawable.ic_list_expand);
                }
            });

            // For a card waiting for payment, the balance button reports the device through
            // onClickDevice, the same callback as the action button.
            if (studentDevice.getCard().getStatus() == VirtualCard.STATUS_WAIT_PAY) {
                additionMoney.setVisibility(View.VISIBLE);
                bGotoBalance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickClickListener.onClickDevice(studentDevice);
                    }
                });
            }

        } else {
            // Without a card there is nothing to expand, so the arrow and row click are removed
            // and the status view becomes an order link at a larger text size.
            ivExpend.setVisibility(View.GONE);
            mainLayout.setOnClickListener(null);
            tvDetailActionButton.setVisibility(View.GONE);
            tvDeviceProtocols.setVisibility(View.GONE);
            tvCardNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvCardNumber.setTextColor(ContextCompat.getColor(context, R.color.secondaryText));
            tvCardNumber.setText(context.getString(R.string.card_no_connected));
            tvCardStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvCardStatus.setText(context.getString(R.string.do_order_card).toUpperCase());
            tvCardStatus.setTextColor(ContextCompat.getColor(context, R.color.primaryColor));
            tvCardStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickClickListener.onNewOrderClick(studentDevice);
                }
            });
        }
        // Attached on every bind, though the button is visible only for blocked cards.
        tvDetailActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickClickListener.onClickDevice(studentDevice);
            }
        });
        // Runs after both branches and overrides them: a device with neither BLE nor NFC shows
        // only the no-protocols message, with the number and expiry hidden and the status text
        // cleared. Both flags are unboxed, so they must be non-null.
        if (!studentDevice.getBle() && !studentDevice.getNfc()) {
            tvDeviceProtocols.setText(context.getString(R.string.no_supported_transfer_protocols));
            tvDeviceProtocols.setVisibility(View.VISIBLE);
            tvCardNumber.setVisibility(View.GONE);
            tvExpiredDate.setVisibility(View.GONE);
            tvCardStatus.setText("");
        } else {
            // Example: a device with BLE only shows BLE here, and one with both shows BLE NFC.
            tvDeviceProtocols.setText(studentDevice.getSupportProtocols().toUpperCase());
        }

    }

    /**
     * onClickDevice serves both the unlock action and the balance button; onNewOrderClick comes
     * from the order link on a row without a card.
     */
    public interface OnActionClickClickListener {
        void onClickDevice(StudentDevice studentDevice);
        void onNewOrderClick(StudentDevice studentDevice);
    }
}
