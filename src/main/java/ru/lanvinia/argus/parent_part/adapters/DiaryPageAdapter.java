/*
 * Supplies one diary-day fragment page per date in the list. Each page is created with its date
 * formatted as yyyy-MM-dd and is titled with the upper-cased weekday name above the date as
 * dd.MM.yyyy. getItemPosition returns POSITION_NONE, so every page is rebuilt after a data change.
 * restoreState is left empty, so saved pager state is not applied.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import ru.lanvinia.argus.parent_part.diary.view.DiaryDayFragment;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;

public class DiaryPageAdapter extends FragmentStatePagerAdapter {
    List<DateTime> fragments;

    public DiaryPageAdapter(FragmentManager fm,List<DateTime> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public CharSequence getPageTitle(int position) {
        try {
            // EEEE prints the full weekday name in the default locale; it is upper-cased and
            // placed above the dd.MM.yyyy date.
            DateTimeFormatter fmt = DateTimeFormat.forPattern("EEEE");
            return fmt.print(fragments.get(position)).toUpperCase() + "\n" + fragments.get(position).toString("dd.MM.yyyy");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public ParentPageFragment getItem(int position) {
        // Each page gets only its date string; the fragment is created new on every call.
        return DiaryDayFragment.Companion.newInstance(fragments.get(position).toString("yyyy-MM-dd"));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every existing page as changed, so the pager recreates all fragments when
        // notified.
        return POSITION_NONE;
    }
}
