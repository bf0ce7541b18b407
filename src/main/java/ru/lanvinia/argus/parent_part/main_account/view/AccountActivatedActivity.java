/*
 * Displays a student's login and temporary password and lets the user share them or close the
 * screen. start puts both values into the launching Intent under the keys login and tempPassword,
 * and onCreate reads them back. onCreate builds one multi-line message from string resources, the
 * current student's genitive name and the two values. The same text is shown in tvTitle and sent
 * by the share action.
 */
package ru.lanvinia.argus.parent_part.main_account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.BaseActivity;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class AccountActivatedActivity extends BaseActivity{
    @BindView(R.id.tvTitle)
    RobotoRegularTextView tvTitle;
    @BindView(R.id.bShare)
    AppCompatButton bShare;
    @BindView(R.id.tvExit)
    RobotoRegularTextView tvExit;
    /**
     * message starts empty so that the appends in onCreate build it from scratch. shareClick sends
     * this field, so it relies on onCreate having run first.
     */
    String login,tempPassword, message = "";

    public static void start(Context context, String login, String tempPassword){
        Intent intent = new Intent(context,AccountActivatedActivity.class);
        intent.putExtra("login",login);
        intent.putExtra("tempPassword",tempPassword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activated_activity);
        ButterKnife.bind(this);
        login = getIntent().getStringExtra("login");
        tempPassword = getIntent().getStringExtra("tempPassword");
        message += getString(R.string.auto_data) + "\n";
        // The result has four lines: the auto_data text, the genitive name followed by a colon,
        // the login label with the login, and the temp_password label with the password. The last
        // line has no trailing newline.
        message += FamilyMember.getCurrentStudent().getGenitive_name()+":"+"\n";
        message += getString(R.string.login)+" "+login+"\n";
        message += getString(R.string.temp_password)+" "+tempPassword;
        tvTitle.setText(message);
        bShare.setText(getString(R.string.share));
    }

    @OnClick(R.id.bShare)
    public void shareClick() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.data_for_auth));
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        // createChooser always shows the system app picker, titled with data_for_auth, rather than
        // sending straight to a default app.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.data_for_auth)));
    }

    @OnClick(R.id.tvExit)
    public void exitClick() {
        // Closes only this activity and returns to whatever screen launched it.
        finish();
    }
}
