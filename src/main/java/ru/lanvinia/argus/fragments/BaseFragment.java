/*
 * Common base for app fragments. It paints the screen background, sets up toolbars and forwards
 * back-stack and fragment-switch requests to the host activity. Each forward acts only when the
 * host is a MainActivity, or for onChangeFragment also an AuthContainerActivity, and does nothing
 * otherwise. The listener hooks are empty, so subclasses override only the ones they need.
 */
package ru.lanvinia.argus.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.interfaces.BackNavigationClick;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.new_auth.view.AuthContainerActivity;
import ru.lanvinia.argus.utils.StudentsMenuHelper;

public class BaseFragment extends Fragment implements StudentsMenuHelper.OnStudentChangeListener, BackNavigationClick {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applied to every fragment view, so screens share one background without setting it in
        // each layout.
        view.setBackgroundResource(R.color.screenBackground);
    }

    public void setSubTitle(Toolbar toolbar){
        // The subtitle is the current student's first name, a comma and a space, then the class
        // string; it is left unchanged when there is no current student or no toolbar.
        if(FamilyMember.getCurrentStudent() != null && toolbar!=null){
            toolbar.setSubtitle(FamilyMember.getCurrentStudent().getFirstName()
                    + ", "+FamilyMember.getCurrentStudent().getKlassString());
        }
    }

    /**
     * The toolbar must be non-null here; its back icon pops the top fragment from the MainActivity
     * stack.
     */
    protected void setToolbar(Toolbar toolbar){
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.md_nav_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeLastFragment();
            }
        });
    }

    protected void setToolbarEventIcon(Toolbar toolbar){
        if(toolbar == null)
            return;

        toolbar.setSubtitleTextColor(Color.WHITE);
        // The icon with a dot is shown whenever the unread count is anything other than zero.
        toolbar.setNavigationIcon(User.getInstance(getContext()).getAllUnreadCount() == 0 ?
                R.drawable.ic_event_white : R.drawable.ic_event_white_with_dot);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() instanceof MainActivity)
                    ((MainActivity)getActivity()).showEventSection();
            }
        });
    }

    protected void addToBackStack(BaseFragment fragment) {
        if (getActivity() instanceof MainActivity)
            ((MainActivity)getActivity()).addFragmentToStack(fragment);
    }

    protected void removeLastFragment() {
        if (getActivity() instanceof MainActivity)
            ((MainActivity)getActivity()).removeLastFragment();
    }

    /**
     * Returns 0 under any other host, which looks the same to callers as an empty stack.
     */
    protected int getStackSize(){
        if (getActivity() instanceof MainActivity){
            return ((MainActivity)getActivity()).getStackSize();
        }
        return 0;
    }

    protected void removeLastFragment(boolean forward) {
        if (getActivity() instanceof MainActivity)
            ((MainActivity)getActivity()).removeLastFragment(forward);
    }

    /**
     * The two host checks run independently; an activity that is neither type gets no fragment
     * change.
     */
    protected void onChangeFragment(BaseFragment fragment){
        if (getActivity() instanceof MainActivity)
            ((MainActivity)getActivity()).onChangeFragment(fragment);
        if(getActivity() instanceof AuthContainerActivity)
            ((AuthContainerActivity)getActivity()).onChangeFragment(fragment);
    }

    @Override
    public void onStudentChange() {
    }

    public interface EventCountUpdater{
        void onUpdateEventCount();
    }

    public void onUpdateMoney(){}

    @Override
    public void onBackNavigation() {

    }

    /**
     * Passes the logo view to MainActivity's drawer; it is ignored under any other host.
     */
    public void setChildDrawerIcon(@NonNull View logo){
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setDrawerIcon(logo);
        }
    }

}
