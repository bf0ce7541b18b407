package ru.lanvinia.argus.parent_part.fragments;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.ads_banner.FragmentAdsContainer;

// Base page with a title, given either as a string (getTitle()) or as a string resource (getResTitle()).

public abstract class ParentPageFragment extends FragmentAdsContainer {

    /**
     * Selects which of getTitle() or getResTitle() supplies the page title.
     */
    public boolean useStringTitle;

    public int getResTitle() {
        return R.string.page_title;
    }

    public String getTitle() {
        return "page_title";
    }

    /**
     * No-op defaults; subclasses override only the events they react to.
     */
    @Override
    public void onStudentChange() {

    }

    @Override
    public void onUpdateMoney() {

    }

    public void onActive() {

    }

    public void onInactive() {

    }
}
