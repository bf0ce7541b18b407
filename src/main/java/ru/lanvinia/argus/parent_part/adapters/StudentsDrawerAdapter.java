/*
 * Lists the family's students in a drawer, sorted by name, each row showing a round photo or
 * placeholder, the name, an optional new-event count and an optional balance. The list is a copy
 * of the FamilyMember.getStudents() values taken when the adapter is built, and the row whose id
 * matches FamilyMember.getCurrentStudentId() is highlighted. Rows are inflated anew on every call.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class StudentsDrawerAdapter extends ArrayAdapter<FamilyMember> {

    ArrayList<FamilyMember> students;
    Context context;
    LayoutInflater inflater;

    public StudentsDrawerAdapter(Context context, int resource) {
        // The ArrayAdapter's own item list stays empty; getCount and getItem are overridden to
        // serve the sorted students list instead.
        super(context, resource);
        this.context = context;

        students = new ArrayList<>(FamilyMember.getStudents().values());

        // String.compareTo orders by UTF-16 code units, so the order is case-sensitive and ignores
        // locale rules.
        Collections.sort(students, new Comparator<FamilyMember>(){
            @Override
            public int compare(FamilyMember studentSrc, FamilyMember o2) {
                return studentSrc.getName().compareTo(o2.getName());
            }
        });

        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return students.size();
    }

    @Override
    public FamilyMember getItem(int position) {
        return students.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        view = inflater.inflate(R.layout.students_item, parent, false);

        FamilyMember student = students.get(position);
        RobotoRegularTextView studentName = (RobotoRegularTextView) view.findViewById(R.id.student_name);

        ImageView ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);

        RobotoRegularTextView tvBalance = (RobotoRegularTextView) view.findViewById(R.id.tvBalance);

        // Photos are loaded only for a non-null, non-empty URL, cropped to a circle, with the grey
        // placeholder shown if loading fails.
        if(student.getPhotoUrl() != null && !student.getPhotoUrl().isEmpty()) {
            Picasso.with(view.getContext())
                    .load(student.getPhotoUrl())
                    .transform(new CropCircleTransformation())
                    .error(R.drawable.placeholder_photo_grey)
                    .into(ivAvatar);
        }

        // The badge is set and made visible only when there are new events; with zero it keeps the
        // visibility defined in the layout.
        if (student.getNewEvent()>0){
            TextView tvNewEventCount=(TextView)view.findViewById(R.id.tvNewEventCount);
            tvNewEventCount.setText(""+student.getNewEvent());
            tvNewEventCount.setVisibility(View.VISIBLE);
        }

        studentName.setText(student.getName());
        // A null balance leaves the balance view as the layout defines it.
        if(student.getMoney() !=null)
        {
            tvBalance.setText(context.getString(R.string.balance)+" "+student.getMoney()+" "+ LocalCurrency.longCurrency());
            tvBalance.setVisibility(View.VISIBLE);
        }

        // Checked after the balance is set, so a disabled cafeteria hides the balance even when
        // one exists; INVISIBLE keeps its space in the row.
        if (!student.isEnableCafeteria()) {
            tvBalance.setVisibility(View.INVISIBLE);
        }

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.mainLayout);
        // The current student gets the highlighted background and a primary-colored name.
        if (student.getId()== FamilyMember.getCurrentStudentId()){
            layout.setBackgroundResource(R.color.parent_background);
            studentName.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryColor));

            if(student.getPhotoUrl() != null && !student.getPhotoUrl().isEmpty()) {
                Picasso.with(view.getContext())
                        .load(student.getPhotoUrl())
                        .transform(new CropCircleTransformation())
                        .error(R.drawable.placeholder_photo_grey)
                        .into(ivAvatar);
                // Removes any tint so the photo shows in its own colors.
                ivAvatar.setColorFilter(null);
            } else {
                // Without a photo, the current student gets the selected placeholder tinted in the
                // primary color, while every other student gets the plain grey one.
                ivAvatar.setImageResource(R.drawable.placeholder_selected);
                ivAvatar.setColorFilter(ContextCompat.getColor(context, R.color.primaryColor));
            }

        } else {
            layout.setBackgroundResource(R.color.transparent);
            studentName.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryText));

            if(student.getPhotoUrl() != null && !student.getPhotoUrl().isEmpty()) {
                Picasso.with(view.getContext())
                        .load(student.getPhotoUrl())
                        .transform(new CropCircleTransformation())
                        .error(R.drawable.placeholder_photo_grey)
                        .into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.drawable.placeholder_photo_grey);
            }
        }

        if(student.getPhotoUrl() != null && !student.getPhotoUrl().isEmpty()) {
            Picasso.with(view.getContext())
                    .load(student.getPhotoUrl())
                    .transform(new CropCircleTransformation())
                    .error(R.drawable.placeholder_photo_grey)
                    .into(ivAvatar);
        }

        return view;
    }
}
