/*
 * Builds the rows of a list of a child's daily events, grouped by service section. Each section's
 * events are kept in hashMapItems and copied into the flat list items in a fixed order: access,
 * cafeteria, diary, then homework when that key exists. The constructor seeds one loading
 * placeholder for each service the User has enabled. notifyDataSetChanged(ArrayList, String) swaps
 * in one section's list and rebuilds items. getView picks a layout from each event's loading,
 * enabled and empty flags, and checks the event's place in its section list to decide whether the
 * icon, arrow and divider show.
 */
package ru.lanvinia.argus.parent_part.my_children.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.models.Service;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.my_children.models.Event;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class MyChildrenEventAdapter extends ArrayAdapter<Event> {
    /**
     * Flat list that backs getCount, getItem and getView; it is rebuilt from hashMapItems, never
     * edited row by row.
     */
    public ArrayList<Event> items;
    LayoutInflater mInflater;
    /**
     * Section type to that section's events, in display order; getView reads it to find the first
     * and last event of a section.
     */
    public HashMap<String, ArrayList<Event>> hashMapItems = new HashMap<>();

    public MyChildrenEventAdapter(Context context, int resource) {
        super(context, resource);
        items = new ArrayList<>();

        // Each enabled service starts with a single Event(true, type), which has loading true and
        // enabled true, so getView draws it with the loading layout until real data replaces it.
        if (User.getInstance(getContext()).isEnabledAccess()) {
            hashMapItems.put(Service.SERVICE_TYPE_ACCESS, new ArrayList<Event>() {{

                add(new Event(true, Service.SERVICE_TYPE_ACCESS));
            }});
        }

        if (User.getInstance(context).isEnabledCafeteria()) {
            hashMapItems.put(Service.SERVICE_TYPE_CAFETERIA, new ArrayList<Event>() {{

                add(new Event(true, Service.SERVICE_TYPE_CAFETERIA));
            }});
        }

        if (User.getInstance(context).isEnabledDiary()) {
            hashMapItems.put(Service.SERVICE_TYPE_DIARY, new ArrayList<Event>() {{

                add(new Event(true, Service.SERVICE_TYPE_DIARY));
            }});
        }


        // Uses the same order as notifyDataSetChanged(ArrayList, String), so the sections keep
        // their places when one of them is reloaded.
        if (User.getInstance(getContext()).isEnabledAccess()) {
            items.addAll(hashMapItems.get(Service.SERVICE_TYPE_ACCESS));
        }

        if (User.getInstance(context).isEnabledCafeteria()) {
            items.addAll(hashMapItems.get(Service.SERVICE_TYPE_CAFETERIA));
        }

        if (User.getInstance(context).isEnabledDiary()) {
            items.addAll(hashMapItems.get(Service.SERVICE_TYPE_DIARY));
        }

        mInflater = LayoutInflater.from(context);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Event getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;

        Event event = items.get(position);

        // The branch order matters: a loading placeholder is also enabled, so this test must come
        // before the enabled branch or the placeholder would be drawn as a content row.
        if (event.isLoading() && !event.isEmpty()) {
            v = mInflater.inflate(R.layout.list_item_section_loading, parent, false);

            ImageView icon = (ImageView) v.findViewById(R.id.icon);


            if (event.getSectionType().equalsIgnoreCase(Service.SERVICE_TYPE_DIARY)) {
                icon.setImageResource(R.drawable.icon_marks);
            } else if (event.getSectionType().equalsIgnoreCase(Service.SERVICE_TYPE_ACCESS)) {
                icon.setImageResource(R.drawable.icon_pass);
            } else if (event.getSectionType().equalsIgnoreCase(Service.SERVICE_TYPE_CAFETERIA)) {
                icon.setImageResource(R.drawable.icon_dinner);
            }

            return v;
        }


        // Disabled rows ignore the event title for the three known sections and show that
        // section's "not connected" string instead; other section types keep the title.
        if (!event.isEnabled() && !event.isEmpty()) {
            v = mInflater.inflate(R.layout.list_item_section_disabled, parent, false);
            RobotoRegularTextView title = (RobotoRegularTextView) v.findViewById(R.id.title);
            title.setText(event.getTitle());
            ImageView icon = (ImageView) v.findViewById(R.id.icon);

            if (event.getSectionType().equalsIgnoreCase(Service.SERVICE_TYPE_DIARY)) {
                icon.setImageResource(R.drawable.icon_marks);
                title.setText(v.getContext().getString(R.string.diary_dont_connect));
            } else if (event.getSectionType().equalsIgnoreCase(Service.SERVICE_TYPE_ACCESS)) {
                icon.setImageResource(R.drawable.icon_pass);
                title.setText(v.getContext().getString(R.string.passages_dont_connect));
            } else if (event.getSectionType().equalsIgnoreCase(Service.SERVICE_TYPE_CAFETERIA)) {
                icon.setImageResource(R.drawable.icon_dinner);
                title.setText(v.getContext().getString(R.string.cafeteria_dont_connect));
            }

            return v;
        }


        // Full content row: the title, an optional second line that is hidden when text is null or
        // empty, and the section icon.
        if (event.isEnabled() && !event.isEmpty()) {

            v = mInflater.inflate(R.layout.list_item_section_enabled, parent, false);

            RobotoRegularTextView title = (RobotoRegularTextView) v.findViewById(R.id.title);
            RobotoRegularTextView tvText = (RobotoRegularTextView) v.findViewById(R.id.tvText);
            ImageView iconArrow = (ImageView) v.findViewById(R.id.iconArrow);
            title.setText(event.getTitle());

            // Titles containing "Еще" are drawn in the secondary text color.
            if (items.get(position).getTitle().contains("Еще")) {
                title.setTextColor(ContextCompat.getColor(getContext(), R.color.secondaryText));
            }

            if (event.getText() != null && !event.getText().isEmpty()) {
                tvText.setText(event.getText());
                tvText.setVisibility(View.VISIBLE);
            } else {
                tvText.setVisibility(View.GONE);
            }

            ImageView icon = (ImageView) v.findViewById(R.id.icon);

            if (event.getSectionType().equalsIgnoreCase(Service.SERVICE_TYPE_DIARY)) {
                icon.setImageResource(R.drawable.icon_marks);
            } else if (event.getSectionType().equalsIgnoreCase(Service.SERVICE_TYPE_ACCESS)) {
                icon.setImageResource(R.drawable.icon_pass);
            } else if (event.getSectionType().equalsIgnoreCase(Service.SERVICE_TYPE_CAFETERIA)) {
                icon.setImageResource(R.drawable.icon_dinner);
            } else if (event.getSectionType().equalsIgnoreCase(Service.SERVICE_TYPE_HOMEWORK)) {
                icon.setImageResource(R.drawable.icon_homework);
            }


            // Event does not override equals, so this is an identity check: the icon and arrow
            // show only on the object stored first in its section's list.
            if (items.get(position).equals(hashMapItems.get(items.get(position).getSectionType()).get(0))) {
                icon.setVisibility(View.VISIBLE);
                iconArrow.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
                iconArrow.setVisibility(View.GONE);
            }

            View divider = v.findViewById(R.id.divider);

            // The divider is hidden between events of one section and shown after the section's
            // last event. Example: a section of three events hides it on the first two rows and
            // shows it on the third; a one-event section always shows it.
            if (hashMapItems.get(items.get(position).getSectionType()).size() > 1 && !items.get(position).equals(hashMapItems.get(items.get(position).getSectionType()).get(hashMapItems.get(items.get(position).getSectionType()).size() - 1))) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }


            // Replaces the plain title set above with an underlined copy of the same text.
            if (event.isToPassages()) {
                SpannableString content = new SpannableString(event.getTitle());
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                title.setText(content);
            }

            return v;
        }


        // Reached by the placeholder built in notifyDataSetChanged(ArrayList, String). It has
        // empty true, so every branch above, each of which needs !isEmpty(), is skipped.
        if (event.isEmpty()) {
            View emptyEvent = mInflater.inflate(R.layout.list_item_my_children_empty_events, parent, false);
            ImageView imageView = (ImageView) emptyEvent.findViewById(R.id.emptyImage);
            Picasso.with(getContext()).load(R.drawable.cactus).into(imageView);
            return emptyEvent;
        }

        return convertView;
    }

    /**
     * Stores response as the whole list for section_type, replacing any loading placeholder or
     * earlier data. It then rebuilds items from the enabled sections in fixed order.
     */
    public void notifyDataSetChanged(ArrayList<Event> response, String section_type) {
        hashMapItems.put(section_type, response);
        items.clear();

        if (User.getInstance(getContext()).isEnabledAccess()) {
            items.addAll(hashMapItems.get(Service.SERVICE_TYPE_ACCESS));
        }

        if (User.getInstance(getContext()).isEnabledCafeteria()) {
            items.addAll(hashMapItems.get(Service.SERVICE_TYPE_CAFETERIA));
        }

        if (User.getInstance(getContext()).isEnabledDiary()) {
            items.addAll(hashMapItems.get(Service.SERVICE_TYPE_DIARY));
        }

        // Homework has no enable flag; it is listed whenever a list was stored under its key,
        // after the other sections.
        if (hashMapItems.containsKey(Service.SERVICE_TYPE_HOMEWORK))
            items.addAll(hashMapItems.get(Service.SERVICE_TYPE_HOMEWORK));

        // When no section contributes rows, a single Event(null, false) with empty set to true is
        // added, so the list shows the empty-state row instead of nothing.
        if (items.size() == 0) {
            Event event = new Event(null, false);
            event.setEmpty(true);
            items.add(event);
        }

        notifyDataSetChanged();
    }
}
