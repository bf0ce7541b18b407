/*
 * Shows the account activation step for a login passed in arguments, with text and button state
 * chosen by whether the user is new. onViewCreated reads the arguments and creates an
 * ActivatePresenter with this fragment as its view. The button click sends either an agreement
 * record or a code request to the presenter. The presenter answers through ActivateView:
 * requestCodeSuccess moves on to code entry, and setError turns code 429 into a request-limit
 * toast.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.activate_account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.BrowserActivity;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.parent_part.new_auth.presenters.ActivatePresenter;
import ru.lanvinia.argus.parent_part.new_auth.view.auth.NewAuthFragment;
import ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password.EnterCodeFragment;
import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class ActivateFragment extends BaseDialogFragment implements ActivateView {

    @BindView(R.id.labelText)
    RobotoRegularTextView labelText;

    @BindView(R.id.buttonGetCode)
    AppCompatButton buttonGetCode;

    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;

    @BindView(R.id.tvLicense)
    RobotoRegularTextView tvLicense;

    ActivatePresenter presenter;

    /**
     * newUser, login and url are filled from the arguments in onViewCreated, and the click
     * handlers and callbacks rely on them; they stay unset until the view exists.
     */
    boolean newUser;
    String login;
    String url;

    /**
     * The values are kept in the argument Bundle, which is restored with the fragment, and the
     * keys must match those read in onViewCreated.
     */
    public static ActivateFragment newInstance(String login,String url, boolean isNewUser) {
        Bundle args = new Bundle();
        args.putString("login", login);
        args.putBoolean("new_user", isNewUser);
        args.putString("url",url);

        ActivateFragment fragment = new ActivateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activate_account, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // A new presenter is made each time the view is created; onStop forwards to whichever one
        // is current.
        presenter = new ActivatePresenter(getContext(), this);

        newUser = getArguments().getBoolean("new_user", false);
        login = getArguments().getString("login");
        url = getArguments().getString("url");
        setTitle(getString(R.string.section_activation_account));

        // New users get the explanatory text and keep the button as the layout defines it. Other
        // users see the terms text with a greyed button. The greying changes only the look,
        // because setEnabled is first called by the checkbox listener, which restyles the button
        // and switches enabled on every tick change.
        if (newUser) {
            labelText.setText(getString(R.string.for_activation_tap_button));
        } else {

            labelText.setText(getString(R.string.read_terms_for_activation_account));

            buttonGetCode.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.border_fill_disable_button));
            buttonGetCode.setTextColor(Color.DKGRAY);

            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        buttonGetCode.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),
                                R.drawable.border_fill_active_button));
                        buttonGetCode.setTextColor(Color.WHITE);
                        buttonGetCode.setEnabled(true);
                    } else {
                        buttonGetCode.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),
                                R.drawable.border_fill_disable_button));
                        buttonGetCode.setTextColor(Color.DKGRAY);
                        buttonGetCode.setEnabled(false);
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        // The null check covers a stop that comes before onViewCreated has created the presenter.
        if (presenter != null) presenter.onStop();
        hideProgress();
        super.onStop();
    }

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        // Back always opens a new login screen, so the login shown here is not carried back.
        onChangeFragment(NewAuthFragment.newInstance());
    }

    @OnClick(R.id.buttonGetCode)
    public void getCodeClick() {

        // A ticked box or a new user passes null to App.setAuthToken and asks the presenter to
        // record the agreement for login. Otherwise a code is requested. Example: an existing user
        // clicks with the box unticked, so requestCode(login) runs, and on success
        // requestCodeSuccess opens EnterCodeFragment with that login.
        if (checkbox.isChecked() || newUser) {
            App.setAuthToken(null);
            presenter.setReadAgreement(login);

        } else {
            presenter.requestCode(login);
        }

    }

    @Override
    public void requestCodeSuccess() {
        ActivateFragment.this.onChangeFragment(EnterCodeFragment.newInstance(login, true));
    }

    @Override
    public void setError(long errorCode) {
        // 429 is HTTP Too Many Requests. Only this code gets the request-limit message; every
        // other code goes to the base handling.
        if (errorCode == 429) {
            showToast(getString(R.string.limit_request_incorrect));
        } else {
            super.setError(errorCode);
        }
    }


    @OnClick(R.id.tvLicense)
    public void setLicenseUrl() {
        // Opens the url from the arguments in BrowserActivity under the terms title.
        BrowserActivity.start(getContext(), url, getString(R.string.user_terms));
    }
}
