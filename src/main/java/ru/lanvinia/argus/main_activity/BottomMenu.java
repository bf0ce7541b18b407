/*
 * Drives the bottom navigation bar. It styles the items, inflates the menu and drops tabs whose
 * features are disabled for the user. It turns tab selections into fragment changes through the
 * host's FragmentChanger. Programmatic selection also fires the listener, so onlySelect marks
 * selections that should only move the highlight; the listener clears the flag and skips one
 * fragment change.
 */
package ru.lanvinia.argus.main_activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.parent_part.additional_menu.AdditionalMenuFragment;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaMainFragment;
import ru.lanvinia.argus.parent_part.cafeteria_settings.view.CafeteriaSettingsFragment;
import ru.lanvinia.argus.parent_part.diary.DiaryMainFragment;
import ru.lanvinia.argus.parent_part.events_section.view.EventMainFragment;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.my_children.view.MyChildrenMainFragment;
import ru.lanvinia.argus.parent_part.passages_section.view.PassagesMainFragment;

public class BottomMenu{

    Context context;
    BottomNavigationView bottomNavigation;
    MenuInflater menuInflater;
    FragmentChanger fragmentChanger;
    /**
     * Set just before a setSelectedItemId call whose listener callback must not replace the
     * fragment; the next listener call clears it.
     */
    private boolean onlySelect = false;

    public BottomMenu(Context context, MenuInflater menuInflater, FragmentChanger fragmentChanger, BottomNavigationView navigationView) {
        this.context = context;
        this.menuInflater = menuInflater;
        this.fragmentChanger = fragmentChanger;
        this.bottomNavigation = navigationView;

        initMenu();
    }

    private void initMenu(){
        // The same two-state list is used for icons and text: unchecked items get the secondary
        // text color and the checked item the accent color, with the minus sign negating
        // state_checked.
        bottomNavigation.setItemIconTintList(new ColorStateList(

            new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
            },
            new int[] {
                ContextCompat.getColor(context, R.color.secondaryText),
                ContextCompat.getColor(context, R.color.mdtp_accent_color)
            }
        ));

        bottomNavigation.setItemTextColor(new ColorStateList(

            new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
            },
            new int[] {
                ContextCompat.getColor(context, R.color.secondaryText),
                ContextCompat.getColor(context, R.color.mdtp_accent_color)
            }
        ));
        // The menu is inflated and the listener attached before the first selection, so selecting
        // the main tab finds its item and opens the children screen.
        updateMenu();
        bottomNavigation.setBackgroundResource(R.color.white);
        bottomNavigation.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
        bottomNavigation.setSelectedItemId(R.id.menu_my_children);
    }

    public void updateMenu(){
       Menu menu = bottomNavigation.getMenu();
        // Clearing first avoids duplicate items when the menu is rebuilt after the user's feature
        // flags change.
        menu.clear();
        menuInflater.inflate(R.menu.navigation, menu);
        menu.findItem(R.id.menu_my_children).setTitle(context.getString(R.string.main_page));

        // Each flag is read from User at call time, and a disabled feature removes its tab, so the
        // bar can hold fewer items than the menu resource.
        if(!User.getInstance(context).isEnabledDiary()){
            menu.removeItem(R.id.menu_diary);
        }
        if(!User.getInstance(context).isEnabledCafeteria()){
            menu.removeItem(R.id.menu_cafeteria);
        }
        if(!User.getInstance(context).isEnabledAccess()){
            menu.removeItem(R.id.menu_passages);
        }

    }

    /**
     * Pushes the events screen itself, then highlights the additional-items tab with onlySelect
     * set so the listener does not replace it with AdditionalMenuFragment.
     */
    public void showEventSection() {
        addFragmentToStack(EventMainFragment.newInstance());
        onlySelect = true;
        bottomNavigation.setSelectedItemId(R.id.menu_add_items);
    }

    /**
     * These calls only select a tab; with onlySelect false the listener then opens that tab's
     * screen.
     */
    public void changeFragmentToMain(){
        bottomNavigation.setSelectedItemId(R.id.menu_my_children);
    }

    public void changeFragmentToPassages(){

        bottomNavigation.setSelectedItemId(R.id.menu_passages);
    }

    public void changeFragmentToDiary(){
        bottomNavigation.setSelectedItemId(R.id.menu_diary);
    }

    public void changeFragmentToCafeteria(){
        bottomNavigation.setSelectedItemId(R.id.menu_cafeteria);
    }

    public void updateMenuSelected(Fragment fragment){
        if(fragment == null)
            return;
        // Classes must match exactly, so subclasses are not recognised; both cafeteria screens map
        // to the cafeteria tab.
        HashMap<Class, Integer> fragmentsMenuIndexes = new HashMap<>();
        fragmentsMenuIndexes.put(MyChildrenMainFragment.class, R.id.menu_my_children);
        fragmentsMenuIndexes.put(DiaryMainFragment.class, R.id.menu_diary);
        fragmentsMenuIndexes.put(PassagesMainFragment.class, R.id.menu_passages);
        fragmentsMenuIndexes.put(CafeteriaMainFragment.class, R.id.menu_cafeteria);
        fragmentsMenuIndexes.put(CafeteriaSettingsFragment.class, R.id.menu_cafeteria);
        fragmentsMenuIndexes.put(AdditionalMenuFragment.class, R.id.menu_add_items);

        // The highlight moves only if the class is known and its tab still exists. For a
        // CafeteriaSettingsFragment, menu_cafeteria is highlighted without CafeteriaMainFragment
        // being opened.
        if(fragmentsMenuIndexes.containsKey(fragment.getClass())
                && bottomNavigation.getMenu().findItem(fragmentsMenuIndexes.get(fragment.getClass())) != null){
            onlySelect = true;
            bottomNavigation.setSelectedItemId(fragmentsMenuIndexes.get(fragment.getClass()));
        }
    }

    private void replaceFragment(BaseFragment fragment){
        fragmentChanger.onChangeFragment(fragment);
    }

    private void addFragmentToStack(BaseFragment fragment){
        fragmentChanger.addFragmentToStack(fragment);
    }


    BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener =

            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Returning true keeps the tab shown as selected while no fragment is created.
                    if(onlySelect){
                        onlySelect = false;
                        return true;
                    }
                    // Each tab replaces the current fragment with a new instance; the cafeteria
                    // screen gets null as its argument.
                    switch (item.getItemId()){
                        case R.id.menu_passages:
                            replaceFragment(PassagesMainFragment.newInstance());
                            return true;
                        case R.id.menu_diary:
                            replaceFragment(DiaryMainFragment.newInstance());
                            return true;
                        case R.id.menu_cafeteria:
                            replaceFragment(CafeteriaMainFragment.newInstance(null));
                            return true;
                        case R.id.menu_add_items:
                            replaceFragment(AdditionalMenuFragment.newInstance());
                            return true;
                        case R.id.menu_my_children:
                            replaceFragment(MyChildrenMainFragment.newInstance());
                            return true;
                    }

            return false;
        }
    };


    /**
     * The menu calls addFragmentToStack only for the events screen and onChangeFragment for every
     * tab selection.
     */
    public interface FragmentChanger{
        void addFragmentToStack(BaseFragment fragment);
        void onChangeFragment(BaseFragment fragment);
    }

}
