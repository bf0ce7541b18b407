/*
 * Supplies the day pages of a pager, one page per entry in dates. Each page is a
 * MyChildEventsPerDay fragment built from that date, the shared sectionStates list and the
 * clearCache flag given to the constructor. A null date at the first or last position is titled as
 * past or future. Other titles give the weekday and then today, tomorrow, yesterday or the date.
 */
package ru.lanvinia.argus.parent_part.my_children.adapters;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.LinkedList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.my_children.view.MyChildEventsPerDay;

public class MyChildrenPageAdapter extends FragmentStatePagerAdapter {
    LinkedList<DateTime> dates;
    boolean clearCache = false;
    Context context;
    ArrayList<SectionState> sectionStates;
    FragmentManager fragmentManager;

    public MyChildrenPageAdapter(FragmentManager fm, LinkedList<DateTime> dates, boolean clearCache, Context context, ArrayList<SectionState> sectionStates) {
        super(fm);
        this.context = context;
        this.fragmentManager = fm;
        this.dates = dates;
        this.clearCache = clearCache;
        this.sectionStates = sectionStates;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        try {
            // A null first or last entry stands for the past or future page rather than a single
            // day.
            if (dates.get(position) == null && position == 0) {
                return context.getString(R.string.past).toUpperCase();
            }
            if (dates.get(position) == null && position == dates.size() - 1) {
                return context.getString(R.string.future).toUpperCase();
            }

            // Example: a Monday that is today gives the weekday name in upper case, a newline,
            // then the today string. Dates are compared as dd.MM.yyyy strings, so the time of day
            // is ignored.
            StringBuilder title = new StringBuilder(DateTimeFormat.forPattern("EEEE").print(dates.get(position)).toUpperCase() + "\n");
            if (dates.get(position).toString("dd.MM.yyyy").equalsIgnoreCase(DateTime.now().toString("dd.MM.yyyy"))) {
                title.append(context.getString(R.string.today));
            } else if (dates.get(position).toString("dd.MM.yyyy").equalsIgnoreCase(DateTime.now().plusDays(1).toString("dd.MM.yyyy"))) {
                title.append(context.getString(R.string.tomorrow));
            } else if (dates.get(position).toString("dd.MM.yyyy").equalsIgnoreCase(DateTime.now().minusDays(1).toString("dd.MM.yyyy"))) {
                title.append(context.getString(R.string.yesterday));
            } else {
                title.append(dates.get(position).toString("dd.MM.yyyy"));
            }
            return title.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public ParentPageFragment getItem(int position) {
        return MyChildEventsPerDay.newInstance(dates.get(position), sectionStates, clearCache);
    }


    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // changed dates or clearCache take effect.
        return POSITION_NONE;
    }

    /**
     * The empty body means saved fragment state is not restored; pages are rebuilt through
     * getItem.
     */
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }
}
