/*
 * Builds the rows of the drawer menu from a list of DrawerSection items, each with a name, an icon
 * and optional extras chosen by its type. Two pieces of adapter state shape every row.
 * currentSection is compared with each section's type to highlight the selected row, and
 * eventCount feeds the badge. Both change only through notifyDataSetChanged(int) and
 * setEventCount, which store the value and then ask the list to redraw.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.models.DrawerSection;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * Адаптер для списка пунктов меню в левом Drawer-е.
 */
public class MainSectionsAdapter extends ArrayAdapter<DrawerSection> {
    ArrayList<DrawerSection> sections;
    LayoutInflater inflater;
    /**
     * Type value of the section currently open, not a list position.
     */
    int currentSection;
    /**
     * New-event count for the badge. It stays 0 until setEventCount is called, and 0 or less keeps
     * the badge hidden.
     */
    int eventCount;

    public MainSectionsAdapter(Context context, int resource, ArrayList<DrawerSection> sections, int currentSection) {
        super(context, resource);
        this.sections = sections;
        this.currentSection = currentSection;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public DrawerSection getItem(int i) {
        return sections.get(i);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // A fresh row is inflated on every call, so each view starts from the layout defaults; the
        // badge is still hidden explicitly before the checks below.
        convertView = inflater.inflate(R.layout.list_item_drawer_section, viewGroup, false);

        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.service_icon);
        RobotoRegularTextView tvName = (RobotoRegularTextView) convertView.findViewById(R.id.service_name);
        RobotoRegularTextView tvNewEventCount = (RobotoRegularTextView) convertView.findViewById(R.id.tvNewEventCount);
        tvNewEventCount.setVisibility(View.GONE);

        /** Счётчик новых событий показывается только у раздела типа 7.*/
        if (sections.get(i).getType() == 7 && eventCount > 0) {
            tvNewEventCount.setText(eventCount + "");
            tvNewEventCount.setVisibility(View.VISIBLE);

        }

        /** Клетки для раздела, соответствующего текущему фрагменту_, отображаются с отдичием дизайна.*/
        if (currentSection == sections.get(i).getType()){
            // Selected row: the background, text colour and icon tint all switch to the drawer's
            // selected colours, and the else branch applies the normal ones.
            convertView.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.drawerBackgroundSelected));
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.drawerTextSelected));
            ivIcon.setColorFilter((ContextCompat.getColor(getContext(), R.color.drawerTextSelected)));
        } else {
            convertView.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.drawerListBackground));
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.drawerPrimaryText));
            ivIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.drawerPrimaryIcon));
        }

        /** Для раздела типа 6 серый разделитель снизу отображается, чтобы отделить его от остального меню*/
        if (sections.get(i).getType() == 6)
            convertView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        else convertView.findViewById(R.id.divider).setVisibility(View.GONE);

        DrawerSection drawerSection = sections.get(i);
        tvName.setText(drawerSection.getName());
        ivIcon.setImageResource(drawerSection.getIconId());
        return convertView;
    }

    /**
     * Stores the new section type before redrawing, so the highlight moves to the row whose type
     * equals n.
     */
    public void notifyDataSetChanged(int n) {
        currentSection = n;
        super.notifyDataSetChanged();
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
        super.notifyDataSetChanged();
    }
}
