/*
 * Asks an existing user to accept the user agreement before entering a password. The login and
 * document url come from arguments. The next button stays enabled and checks the checkbox on
 * click: it shows a dialog when the box is unticked and otherwise asks CheckAgreementPresenter to
 * record acceptance. When agreementSuccess arrives, the flow moves to EnterPasswordFragment with
 * the same login.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.auth;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.BrowserActivity;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.parent_part.new_auth.presenters.CheckAgreementPresenter;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CheckAgreementFragment extends BaseDialogFragment implements CheckAgreementView {

    @BindView(R.id.nextButton)
    AppCompatButton nextButton;

    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;

    @BindView(R.id.licenseLabel)
    RobotoRegularTextView licenseLabel;

    /**
     * Created in onViewCreated; null before that, which onStop guards against.
     */
    CheckAgreementPresenter presenter;
    String documentUrl;
    String login;

    public static CheckAgreementFragment newInstance(String login, String documentUrl) {
        Bundle args = new Bundle();
        args.putString("login", login);
        args.putString("documentUrl", documentUrl);
        CheckAgreementFragment fragment = new CheckAgreementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_check_agreement, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        setTitle("Пользовательское соглашение");
        presenter = new CheckAgreementPresenter(getContext(), this);

        // Both values are read back from the argument Bundle, so they survive fragment recreation.
        login = getArguments().getString("login");
        documentUrl = getArguments().getString("documentUrl");

        // The button is always active here, and the checkbox is checked in nextButtonClick instead
        // of gating the button.
        nextButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.border_fill_active_button));
        nextButton.setTextColor(Color.WHITE);
        nextButton.setEnabled(true);
    }

    @OnClick(R.id.nextButton)
    public void nextButtonClick() {
        // An unticked box only shows the dialog and sends nothing to the presenter.
        if (!checkbox.isChecked()) {
            showMessage("Внимание", "Необходимо принять пользовательское соглашение");
        } else {
            presenter.setReadAgreement(login);
        }
    }

    /**
     * Builds a one-button dialog and hands it to addAndShowDialog under the fixed tag.
     */
    private void showMessage(String title, String message) {
        addAndShowDialog("message_key",
                new MaterialDialog.Builder(getContext())
                        .title(title)
                        .content(message)
                        .positiveText("OK")
                        .build());
    }

    @OnClick(R.id.licenseLabel)
    public void licenseLabelClick() {
        // Opens the document url from the arguments in BrowserActivity.
        BrowserActivity.start(getContext(), documentUrl, "Пользовательское соглашение");
    }

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        // Back leads to a new login screen, so the login is not carried back.
        onChangeFragment(new NewAuthFragment());
    }

    @Override
    public void onStop() {
        // Null check covers a stop before onViewCreated created the presenter.
        if (presenter != null) presenter.onStop();
        hideProgress();
        super.onStop();
    }

    @Override
    public void agreementSuccess() {
        // Passes on the login read from the arguments.
        onChangeFragment(EnterPasswordFragment.newInstance(login));
    }
}
