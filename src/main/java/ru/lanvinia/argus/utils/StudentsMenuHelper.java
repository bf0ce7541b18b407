/*
 * Fills the END drawer's list with the family's students and, on a tap, makes that student
 * current. The tap sets the id in FamilyMember, saves it to Prefs, has the activity reload through
 * onStudentChange, redraws the list and closes the drawer, in that order.
 */
package ru.lanvinia.argus.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.adapters.StudentsDrawerAdapter;
import ru.lanvinia.argus.parent_part.models.FamilyMember;

/**
 * The END drawer of the main screen: the family's students, where a tap makes one current.
 */
public class StudentsMenuHelper {

    /**
     * Screens that show one student's data reload it through this.
     */
    public interface OnStudentChangeListener {
        void onStudentChange();
    }

    /**
     * Fills the drawer list anew from FamilyMember.getStudents().
     */
    public static void bindList(final MainActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.students_list);
        // A layout without this list gets no drawer content, and nothing fails.
        if (list == null) return;
        // Each call sets a new adapter, so calling bindList again rebuilds the list.
        final StudentsDrawerAdapter adapter = new StudentsDrawerAdapter(activity, R.layout.students_item);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's position picks the student from the adapter, and that student's
                // id is used from here on.
                int studentId = adapter.getItem(position).getId();
                FamilyMember.setCurrentStudentId(studentId);
                // The id is stored as a decimal string, for example 42 becomes "42", so it can be
                // read back with Prefs.getString.
                Prefs.putString(activity, "studentId", studentId + "");
                // The current id is set in FamilyMember before this call, so the screens that
                // reload see the new student.
                activity.onStudentChange();
                // The rows are drawn again after the current student has changed.
                adapter.notifyDataSetChanged();
                DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
                // Without a drawer_layout in the layout, the drawer is simply left as it is.
                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(Gravity.END);
                }
            }
        });
    }
}
