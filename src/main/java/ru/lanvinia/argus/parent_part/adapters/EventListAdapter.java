/*
 * Fills the rows of an event feed from a list of Event objects supplied by the caller, reusing row
 * views through a ViewHolder kept in each row's tag. For each row, getView sets the colours from
 * the read state, the type name, the date, an icon chosen by event type, and an HTML body.
 * setTextViewHTML and makeLinkClickable turn the links in that body into clickable spans. The
 * section button's visibility comes from a chain of rules whose order matters, and the last rule,
 * for promotional mailings, overrides the rest. The list is held by reference, so the count and
 * items follow what the caller changes before notifying the adapter.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.joda.time.DateTime;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.BrowserActivity;
import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.models.Event;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.Fonts;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * Адаптер для списка событий
 */
public class EventListAdapter extends ArrayAdapter<Event> {

    LayoutInflater inflater;
    /**
     * Backing list shared with the caller. ArrayAdapter's own storage stays empty and is bypassed
     * by the getCount and getItem overrides.
     */
    private ArrayList<Event> events = new ArrayList<Event>();
    /**
     * One click listener shared by every row's section button; rows are told apart by the button's
     * tag.
     */
    private View.OnClickListener listener;

    /**
     * The resource argument only reaches the ArrayAdapter superclass; getView always inflates
     * list_item_event.
     */
    public EventListAdapter(Context context, int resource, ArrayList<Event> t_events, View.OnClickListener bToSectionOnClickListener) {
        super(context, resource);
        this.events = t_events;
        inflater = LayoutInflater.from(context);
        this.listener = bToSectionOnClickListener;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Event getItem(int i) {
        return this.events.get(i);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        // A recycled row already carries its ViewHolder in the tag, so the id lookups happen once
        // per inflated row.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_item_event, viewGroup, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Event event = this.events.get(i);

        holder.bToSection.setText("К РАЗДЕЛУ");

        // Unread events get a blue_50 background and read ones white. Both layers are set each
        // time, so a recycled row never keeps the previous event's colour.
        holder.mainLayout.setBackgroundResource(event.isRead() ? R.color.white : R.color.blue_50);
        holder.cardView.setBackgroundResource(event.isRead() ? R.color.white : R.color.blue_50);
        holder.bToSection.setOnClickListener(listener);
        // The row position travels in the tag so the shared listener can work out which event was
        // pressed.
        holder.bToSection.setTag(Integer.valueOf(i));
        Typeface robotoRegularTypeface = Fonts.getRobotoRegular(convertView.getContext());
        holder.bToSection.setTypeface(robotoRegularTypeface);
        holder.bToSection.setBackground(ContextCompat.getDrawable(convertView.getContext(), R.drawable.border_button));

        holder.tvEventName.setText(this.events.get(i).getStringEventType(convertView.getContext()));
        holder.tvEventName.setTypeface(Fonts.getRobotoMedium(convertView.getContext()));


        if (event.getFullDate() != null) {
            holder.tvEventDate.setText(event.getFullDate());
            holder.tvEventDate.setTypeface(robotoRegularTypeface);
        } else {
            holder.tvEventDate.setText("");
        }
        // Visibility is reset first because a recycled row may arrive with the button hidden. The
        // checks below can only hide it again, except the promo case at the end.
        holder.bToSection.setVisibility(View.VISIBLE);
        // An event with a null or empty date never offers the section button.
        if (event.getDate() == null || event.getDate().isEmpty()) {
            holder.bToSection.setVisibility(View.GONE);
        }
        setTextViewHTML(holder.tvEventText, (this.events.get(i).getText()));
        // Cancels any Glide load still pending on this ImageView from the row's previous event, so
        // a late network image cannot replace the icon set below.
        Glide.with(App.getContext()).clear(holder.ivEventIcon);

        // Known types get their drawer icon. access hides the button for users who are not
        // parents, and general hides it for the alert subtype. Any other type hides it and uses
        // the generic icon.
        switch (this.events.get(i).getType()) {
            case "dnevnik":
                holder.ivEventIcon.setImageResource(R.drawable.ic_drawer_diary);
                break;
            case "access":
                holder.ivEventIcon.setImageResource(R.drawable.ic_drawer_passages);
                if (!User.getInstance(getContext()).isParent())
                    holder.bToSection.setVisibility(View.GONE);
                break;
            case "cafeteria":
                holder.ivEventIcon.setImageResource(R.drawable.ic_drawer_cafeteria);
                break;
            case "general":
                if (event.getSubtype() != null && event.getSubtype().equalsIgnoreCase("alert")) {
                    holder.bToSection.setVisibility(View.GONE);
                }
                holder.ivEventIcon.setImageResource(R.drawable.ic_drawer_event);
                break;
            default:
                holder.bToSection.setVisibility(View.GONE);
                holder.ivEventIcon.setImageResource(R.drawable.ic_event_other);
                break;
        }

        // The listener captures the final event, so a click always shares the event this row was
        // last bound to.
        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The HTML body is flattened to plain text before sharing, and the chooser lets
                // the user pick the target app.
                String shareBody = Html.fromHtml(event.getText()).toString();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                getContext().startActivity(Intent.createChooser(sharingIntent, "Поделиться"));
            }
        });

        // The tint is reapplied on every bind because the promo branch may have cleared it on this
        // recycled view.
        holder.ivEventIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.primaryColor));

        // Promotional mailings override everything above: the button shows again with another
        // label and the name becomes a fixed advertising title. A non-empty icon URL also replaces
        // the drawable with an untinted image that Glide loads from BASE_URL with any /mobile/v3
        // segment removed.
        if (event.getSubtype() != null && event.getSubtype().equalsIgnoreCase("mailing_promo_action")) {
            holder.bToSection.setVisibility(View.VISIBLE);
            holder.bToSection.setText("ПОДРОБНЕЕ");
            holder.tvEventName.setText("Реклама");
            if (!TextUtils.isEmpty(event.getIcon_url())) {
                holder.ivEventIcon.setColorFilter(null);
                Glide.with(App.getContext()).load(HTTPClient.BASE_URL.replace("/mobile/v3", "") + event.getIcon_url())
                        .into(holder.ivEventIcon);
            }
        }

        return convertView;
    }

    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span, final TextView textView) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                view.clearFocus();

                if (!span.getURL().startsWith("http://") && !span.getURL().startsWith("https://")) {
                    String url = HTTPClient.BASE_URL.replace("/mobile/v3", "") + span.getURL();
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }
                    textView.invalidate();
                    BrowserActivity.start(getContext(), url, "Вложения");
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL()));
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), getContext().getString(R.string.could_not_start_browser), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        // start, end and flags were read above because they can no longer be queried once the
        // URLSpan is removed.
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Parses the HTML, collects every URLSpan over the whole text and rewrites each one.
     * LinkMovementMethod is needed for the spans to receive clicks at all.
     */
    protected void setTextViewHTML(TextView textView, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span, textView);
        }
        textView.setText(strBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns the short date of the last event in the list; an empty list throws
     * IndexOutOfBoundsException.
     */
    public DateTime getDateLastItem() {
        return events.get(events.size() - 1).getShortDate();
    }

    /**
     * Row view holder whose fields are filled by ButterKnife.bind. The share and event icons get
     * their default tints once, at creation.
     */
    static class ViewHolder {
        @BindView(R.id.tvEventText)
        RobotoRegularTextView tvEventText;
        @BindView(R.id.ivShare)
        ImageView ivShare;
        @BindView(R.id.ivEventIcon)
        ImageView ivEventIcon;
        @BindView(R.id.tvEventName)
        TextView tvEventName;
        @BindView(R.id.tvEventDate)
        TextView tvEventDate;
        @BindView(R.id.bToSection)
        Button bToSection;
        @BindView(R.id.mainLayout)
        LinearLayout mainLayout;
        @BindView(R.id.card_view)
        CardView cardView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            ivShare.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.divider_color));
            ivEventIcon.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.primaryColor));
        }

    }

}
