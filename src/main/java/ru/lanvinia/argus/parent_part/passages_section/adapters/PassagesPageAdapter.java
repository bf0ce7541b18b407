/*
 * Gives a ViewPager one page per date in the supplied list, creating each page with
 * PassagesPerDayFragment.newInstance. Tab titles are the uppercased weekday name, a line break,
 * then the date as dd.MM.yyyy. Because getItemPosition returns POSITION_NONE, every page is
 * rebuilt whenever the pager refreshes. The empty restoreState means saved page state is never
 * brought back.
 */
package ru.lanvinia.argus.parent_part.passages_section.adapters;

import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.passages_section.view.PassagesPerDayFragment;

public class PassagesPageAdapter extends FragmentStatePagerAdapter {

    /**
     * The pager's data: one entry per page, in page order, so getCount and every position index
     * refer to this list.
     */
    List<DateTime> fragments;

    public PassagesPageAdapter(FragmentManager fragmentManager, List<DateTime> fragments) {
        super(fragmentManager);
        this.fragments = fragments;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        try {
            // The EEEE pattern prints the full weekday name in the default locale.
            DateTimeFormatter dtf = DateTimeFormat.forPattern("EEEE");
            String res = dtf.print(fragments.get(position)).toUpperCase();
            res += "\n" + fragments.get(position).toString("dd.MM.yyyy");
            return res;
        } catch (Exception e) {
            // A bad position or a formatting failure is logged, and the tab gets an empty title
            // instead of crashing the pager.
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public ParentPageFragment getItem(int position) {
        return PassagesPerDayFragment.newInstance(fragments.get(position));
    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
