/*
 * Lists payment methods and lets the user start a payment with one of them. Each row is built by
 * ViewHolder.setModel from a PayType and the single sum given to the adapter. A type named
 * BankCard, in any letter case, gets a handler that calls PickPayTypes.clickToPayType with the
 * type name, and rows for any other type have their row click handler removed. A bank card with a
 * positive commission shows the computed fee and an offer link, and the tap target moves to a
 * separate start button.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PayType;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.view.PayProcessContract;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class PaymentTypesAdapter extends RecyclerView.Adapter<PaymentTypesAdapter.ViewHolder> {
    /**
     * Amount being paid, shared by all rows and used to work out each fee.
     */
    double sum;
    ArrayList<PayType> items;
    PayProcessContract.PickPayTypes onClick;
    public PaymentTypesAdapter(ArrayList<PayType> items ,  double sum, PayProcessContract.PickPayTypes onClick){
        this.sum = sum;
        this.items = items;
        this.onClick = onClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_payment_pick_type , parent , false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setModel(items.get(position) , sum , onClick);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setModel(final PayType payType , double sum ,final PayProcessContract.PickPayTypes onClick){
           RobotoRegularTextView typeNameView = (RobotoRegularTextView) itemView.findViewById(R.id.typeName);
           ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
           View offerLayout = itemView.findViewById(R.id.offerLayout);


            if(payType.getTypeName().equalsIgnoreCase("BankCard")){
                typeNameView.setText(itemView.getContext().getString(R.string.bank_card));
                iconView.setImageResource(R.drawable.icon_payment_type_visa);
                final RobotoRegularTextView commissionView = (RobotoRegularTextView) itemView.findViewById(R.id.tvCommissionValue);

                // Commission is treated as a percent of sum; zero or less hides the fee and offer
                // views.
                if(payType.getCommission()>0){
                    offerLayout.setVisibility(View.VISIBLE);
                    commissionView.setVisibility(View.VISIBLE);
                    // The fee is rounded down to whole cents: sum 333.33 at 1.5 gives 4.99995,
                    // times 100 is 499.995, floored to 499, so the fee is 4.99.
                    double comission = Math.floor(sum/100d*payType.getCommission()*100d)/100d;
                    commissionView.setText(itemView.getContext().getString(R.string.comission_value_info, sum,comission));

                    RobotoRegularTextView offerTextView = (RobotoRegularTextView) itemView.findViewById(R.id.tvOfferText);
                    // The offer string is parsed as HTML after the URL is inserted, and the click
                    // listener below opens the same URL in whatever app handles ACTION_VIEW.
                    offerTextView.setText(Html.fromHtml(itemView.getContext().getString(R.string.offer_info, payType.getOffer_url())));
                    offerTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(payType.getOffer_url()));
                            itemView.getContext().startActivity(i);

                        }
                    });

                    // In this branch payment starts from the start button rather than from the
                    // whole row.
                    itemView.findViewById(R.id.tvStartPay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClick.clickToPayType(payType.getTypeName());
                        }
                    });
                }
                else {
                    commissionView.setVisibility(View.GONE);
                        // With no commission, the whole row starts the payment.
                        itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClick.clickToPayType(payType.getTypeName());
                        }
                    });
                    offerLayout.setVisibility(View.GONE);
                }
            }
            else {
                typeNameView.setText("Другое");
                iconView.setImageResource(R.drawable.icon_payment_type_visa);
                itemView.findViewById(R.id.tvCommissionValue).setVisibility(View.GONE);
                offerLayout.setVisibility(View.GONE);
                // Views are recycled, so the row listener is cleared here to stop a row reused
                // from a bank card from still starting that payment.
                itemView.setOnClickListener(null);

            }
        }
    }
}
