/*
 * Renders parent requests as cards showing the number, date and time, school title, subject and a
 * nested list of recipients, and passes the tapped ParentRequest to the listener. Each bind builds
 * a fresh LinearLayoutManager and RecipientListAdapter for the inner RecyclerView, so a recycled
 * holder never keeps the previous request's recipients.
 */
package ru.lanvinia.argus.parent_part.parent_control.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.parent_control.models.ParentRequest;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class ParentRequestsAdapter extends RecyclerView.Adapter<ParentRequestsAdapter.ParentRequestViewHolder> {

    ArrayList<ParentRequest> items;
    ParentRequestOnClick requestOnClick;

    public ParentRequestsAdapter(ArrayList<ParentRequest> items, ParentRequestOnClick requestOnClick) {
        this.items = items;
        this.requestOnClick = requestOnClick;
    }

    @NonNull
    @Override
    public ParentRequestsAdapter.ParentRequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ParentRequestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_request_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ParentRequestsAdapter.ParentRequestViewHolder holder, int position) {
        holder.bindModel(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads items at the position captured during binding, so it reports the request
                // found at that index at click time.
                requestOnClick.OnRequestClick(items.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ParentRequestViewHolder extends RecyclerView.ViewHolder{

        RobotoMediumTextView tvNumber;
        RobotoRegularTextView tvDateTime;
        RobotoRegularTextView tvSchool;
        RobotoRegularTextView tvRequestTheme;
        RecyclerView listRecipients;

        public ParentRequestViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            tvSchool = itemView.findViewById(R.id.tvSchool);
            tvRequestTheme = itemView.findViewById(R.id.tvRequestTheme);
            listRecipients = itemView.findViewById(R.id.listRecipients);
        }

        public void bindModel(ParentRequest request){
            // The number gets a "№" prefix; for example, number 15 shows as "№15".
            tvNumber.setText("№" + request.getNumber());
            tvDateTime.setText(request.getDateTime());
            // getSchool() must return a non-null object here, since its title field is read
            // directly.
            tvSchool.setText(request.getSchool().title);
            tvRequestTheme.setText(request.getSubject());
            // The layout manager and adapter are replaced on every bind because the holder may be
            // reused for a different request.
            listRecipients.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            listRecipients.setAdapter(new RecipientListAdapter(request.getRecipients()));
        }
    }

    public interface ParentRequestOnClick {
        void OnRequestClick(ParentRequest request);
    }
}
