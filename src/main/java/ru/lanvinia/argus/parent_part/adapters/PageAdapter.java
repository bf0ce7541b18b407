/*
 * Supplies a pager with a fixed, caller-owned list of ParentPageFragment pages and their tab
 * titles, taking each page straight from the list instead of creating it on demand. Every page is
 * reported as changed and saved state is ignored, so the pager rebuilds its pages from the list
 * rather than restoring earlier fragment state.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;

public class PageAdapter extends FragmentStatePagerAdapter {

    Context context;
    List<ParentPageFragment> fragments;

    public PageAdapter(FragmentManager fm, Activity context, List<ParentPageFragment> fragments) {
        // Only the page on screen is moved to the resumed state; neighbouring pages the pager
        // keeps stay merely started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context=context;
        this.fragments=fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A page chooses its title source: a plain string when useStringTitle is set, otherwise a
        // string resource id resolved through the context.
        if(fragments.get(position).useStringTitle)
            return fragments.get(position).getTitle();
        else
            return context.getString(fragments.get(position).getResTitle());
    }

    @Override
    public ParentPageFragment getItem(int position) { return fragments.get(position); }

    @Override
    public int getCount() { return fragments.size(); }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader){
        // ничего не делаем, не восстанавливаем состояние
    }
}
