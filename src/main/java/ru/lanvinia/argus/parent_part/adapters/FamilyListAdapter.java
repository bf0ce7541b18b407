/*
 * Shows the connected family members, one row per entry of the caller's list, each with an avatar,
 * the name joined to the relation, and the school joined to the class. Every getView call inflates
 * a new row and ignores convertView.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.models.FamilyMember;

/**
 * Адаптер для списка подключений
 */
public class FamilyListAdapter extends ArrayAdapter<String> {

    LayoutInflater inflater;
    Context context;
    ArrayList<FamilyMember> memberList;

    public FamilyListAdapter(Context context, int resource, ArrayList<FamilyMember> memberList) {
        super(context, resource);
        this.memberList = memberList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return memberList.size();
    }

    /**
     * Items are exposed as photo URL strings, which matches the adapter's String type.
     */
    @Override
    public String getItem(int i) {
        return memberList.get(i).getPhotoUrl();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        convertView = inflater.inflate(R.layout.list_item_family_mamber, viewGroup, false);
        FamilyMember familyMember = this.memberList.get(i);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvSchool = (TextView) convertView.findViewById(R.id.tvSchool);
        ImageView ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
        // An empty photo URL skips Picasso and leaves the layout's avatar in place. Otherwise the
        // image is cropped to a circle, and a failed load shows the default member avatar.
        if (!familyMember.getPhotoUrl().isEmpty()) {
            Picasso.with(convertView.getContext()).load(familyMember.getPhotoUrl()).transform(new CropCircleTransformation())
                    .error(R.drawable.ic_my_profile_member_avatar)
                    .into(ivAvatar);
        }
        tvName.setText(familyMember.getName());
        // The relation is appended only when present, so name X with relation Y shows as "X, Y".
        if (familyMember.getRelation() != null && !familyMember.getRelation().isEmpty())
            tvName.setText(tvName.getText() + ", " + familyMember.getRelation());
        tvSchool.setText(familyMember.getKlass());
        // The school goes in front of the class, giving "School, Class"; without a school only the
        // class is shown.
        if (familyMember.getSchool() != null && !familyMember.getSchool().isEmpty())
            tvSchool.setText(familyMember.getSchool() + ", " + tvSchool.getText());
        return convertView;
    }

}
