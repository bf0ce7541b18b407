/*
 * A screen shown after a registration attempt returns code 409. Its button opens NewLoginFragment
 * to restore access. Going back rebuilds RegistrationFragment with the same rules list, which
 * travels through the fragment arguments under the key "rules".
 */
package ru.lanvinia.argus.parent_part.registration.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashSet;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password.NewLoginFragment;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class UserExistFragment extends BaseDialogFragment {
    @BindView(R.id.tvMessage)
    RobotoRegularTextView tvMessage;
    @BindView(R.id.nextButton)
    AppCompatButton nextButton;
    /**
     * Read in onViewCreated and null before that. onBackNavigation copies it into a new set, so it
     * must be non-null then, which requires creating the fragment with newInstance.
     */
    ArrayList<String> rules;

    public static UserExistFragment newInstance(HashSet<String> rules){
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("rules", new ArrayList<>(rules));
        UserExistFragment fragment = new UserExistFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_user_exist, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        rules = getArguments().getStringArrayList("rules");
    }

    @Override
    public void onBackNavigation(){
        super.onBackNavigation();
        // Hands the rules back so the registration screen sets up its login field the same way as
        // before.
        onChangeFragment(RegistrationFragment.newInstance(new HashSet<>(rules)));
    }

    @OnClick(R.id.nextButton)
    public void restoreClick() {
        // Tapping the button always opens the login-restore screen with the fixed arguments true
        // and null.
        onChangeFragment(NewLoginFragment.newInstance(true, null));

    }
}
