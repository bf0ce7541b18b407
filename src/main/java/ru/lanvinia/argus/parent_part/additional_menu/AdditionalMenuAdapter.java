/*
 * Shows a RecyclerView list of menu rows from a MenuItem list held by reference, each row with an
 * icon resource and a title. During binding it reads a badge count live: the unread total from the
 * User singleton for the EVENTS_ID row, and Cart's cached product count for the SHOP_ID row. The
 * badge is hidden at zero or below. Rows marked exit show a divider, and a click passes the
 * MenuItem to the listener. Counts are read only on bind, so they refresh only when rows are bound
 * again.
 */
package ru.lanvinia.argus.parent_part.additional_menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.shop.basket.models.Cart;

/**
 * Rows of the additional menu: icon and title, the unread count on events (id 0) and the cart
 * count on the shop (id 11); the exit row is set apart by a divider.
 */
public class AdditionalMenuAdapter extends RecyclerView.Adapter<AdditionalMenuAdapter.ViewHolder> {

    /**
     * These ids are compared with MenuItem.id to choose the badge source; any other id gets no
     * badge.
     */
    private static final int EVENTS_ID = 0;
    private static final int SHOP_ID = 11;

    public interface OnMenuItemClickListener {
        void onItemClick(MenuItem item);
    }

    public static class MenuItem {
        public int icon;
        public String title;
        public int id;
        public boolean exit;

        public MenuItem(int icon, String title, int id) {
            this(icon, title, id, false);
        }

        /**
         * exit only controls the divider; every row handles clicks the same way.
         */
        public MenuItem(int icon, String title, int id, boolean exit) {
            this.icon = icon;
            this.title = title;
            this.id = id;
            this.exit = exit;
        }
    }

    private final ArrayList<MenuItem> items;
    private final OnMenuItemClickListener listener;

    public AdditionalMenuAdapter(ArrayList<MenuItem> items, OnMenuItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_drawer_section, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MenuItem item = items.get(position);
        holder.icon.setImageResource(item.icon);
        holder.title.setText(item.title);

        // Starts at 0, so rows other than events and shop, as well as negative counts, fall into
        // the GONE branch. Example: 3 unread events shows "3", and 0 hides the badge.
        int count = 0;
        if (item.id == EVENTS_ID) {
            count = User.getInstance(holder.itemView.getContext()).getAllUnreadCount();
        } else if (item.id == SHOP_ID) {
            count = Cart.Companion.getCachedProductCount();
        }
        if (count > 0) {
            holder.count.setText(String.valueOf(count));
            holder.count.setVisibility(View.VISIBLE);
        } else {
            // GONE must be set explicitly because a recycled holder may still show a count from an
            // earlier row.
            holder.count.setVisibility(View.GONE);
        }
        holder.divider.setVisibility(item.exit ? View.VISIBLE : View.GONE);

        // A new listener on each bind captures this position's item; a null listener makes clicks
        // do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView count;
        final View divider;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.service_icon);
            title = itemView.findViewById(R.id.service_name);
            count = itemView.findViewById(R.id.tvNewEventCount);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
