/*
 * Shows a fixed denial screen whose icon, title and message come from fragment arguments.
 * newInstance packs the three values into a Bundle, and onViewCreated reads them back and puts
 * them into the views that ButterKnife binds. Back navigation always returns to the main fragment
 * through the host MainActivity.
 */
package ru.lanvinia.argus.parent_part.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class SectionAccessDenied extends BaseFragment {

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.tvMessage)
    RobotoRegularTextView tvMessage;

    @BindView(R.id.tvTitle)
    RobotoRegularTextView tvTitle;

    String title;
    String message;
    int icon;

    public static final int CURRENT_ACCESS_SECTION_CAFETERIA = 2;
    public static final int CURRENT_ACCESS_SECTION_DIARY = 1;

    /**
     * A static, mutable field shared by every instance. Its start value 0 matches neither section
     * constant above.
     */
    public static int CURRENT_SECTION = 0;

    /**
     * The keys "title", "message" and "icon" must match the ones that onViewCreated reads, or
     * those values come back as null or 0.
     */
    public static SectionAccessDenied newInstance(String title, String message, int icon) {
        Bundle bundle = new Bundle();
        SectionAccessDenied sectionAccessDeniedFragment = new SectionAccessDenied();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putInt("icon", icon);

        sectionAccessDeniedFragment.setArguments(bundle);
        return sectionAccessDeniedFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_section_access_denied, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // This needs arguments set by newInstance, because getArguments() returns null for an
        // instance built any other way.
        title = getArguments().getString("title");
        message = getArguments().getString("message");
        icon = getArguments().getInt("icon");

        // icon is a drawable resource id, not a bitmap.
        imageView.setImageResource(icon);
        tvTitle.setText(title);
        tvMessage.setText(message);

    }

    @Override
    public void onBackNavigation() {
        // This cast requires the host activity to be a MainActivity.
        super.onBackNavigation();
        ((MainActivity) getActivity()).changeFragmentToMain();
    }
}
