/*
 * Inflates a screen for users with no children linked and fills its single phone field with the
 * project phone number read from the User singleton.
 */
package ru.lanvinia.argus.parent_part.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class SectionNoChildrenFragment extends BaseFragment {

    @BindView(R.id.tvPhone)
    RobotoRegularTextView tvPhone;

    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_section_no_children, null);
        context = view.getContext();
        ButterKnife.bind(this, view);

         // User.getInstance needs a Context, so context is captured from the inflated view before
         // this call.
         tvPhone.setText(User.getInstance(context).getProjectPhone());

        return view;
    }
}
