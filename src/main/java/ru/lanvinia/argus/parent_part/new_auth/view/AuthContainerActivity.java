/*
 * Hosts the sign-in screens in one content frame and keeps the toolbar matched to the fragment on
 * show. onChangeFragment is the only way screens are switched. It records the fragment in
 * currentFragment, sets the toolbar title and visibility by fragment type, and replaces the frame
 * content. Both the toolbar arrow and the system back key go to the current fragment's
 * onBackNavigation. The exception is the login screen, where back must be pressed twice to leave.
 */
package ru.lanvinia.argus.parent_part.new_auth.view;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.BaseActivity;
import ru.lanvinia.argus.interfaces.BackNavigationClick;
import ru.lanvinia.argus.parent_part.new_auth.view.auth.NewAuthFragment;
import ru.lanvinia.argus.parent_part.registration.view.RegistrationFragment;

public class AuthContainerActivity extends BaseActivity {

    @BindView(R.id.content_frame)
    FrameLayout contentFrame;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Last fragment passed to onChangeFragment; both back handlers read it to decide where back
     * goes.
     */
    Fragment currentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auth_container);
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white);

        // The login screen is the first fragment on a fresh start; after recreation the restored
        // fragment is kept (replacing a fragment with itself leaves it in place) and the toolbar is
        // fitted to it again. Either way currentFragment is non-null once onCreate returns.
        onChangeFragment(savedInstanceState == null ? NewAuthFragment.newInstance()
                : getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    public void onChangeFragment(Fragment fragment) {
        currentFragment = fragment;

        // Set again on every switch because a fragment may put its own navigation listener on this
        // toolbar, as the password screen does.
        toolbar.setNavigationOnClickListener(backClickListener);
        if (fragment instanceof RegistrationFragment)
            toolbar.setTitle(getString(R.string.registration));
        else
            toolbar.setTitle("");

        if (fragment instanceof NewAuthFragment)
            toolbar.setVisibility(View.GONE);
        else
            toolbar.setVisibility(View.VISIBLE);

        // No back stack entry is added, so back never pops fragments by itself. Every return path
        // goes through onBackNavigation calling onChangeFragment. The commit is scheduled, so the
        // fragment attaches after this method returns.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
    }

    /**
     * Created with the activity, before onCreate, so it already exists when onChangeFragment first
     * installs it. It does nothing for fragments that are not BackNavigationClick.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentFragment != null) {
                if (currentFragment instanceof BackNavigationClick) {
                    ((BackNavigationClick) currentFragment).onBackNavigation();
                }
            }
        }
    };

    /**
     * Only the second press resets this to zero.
     */
    int pressCount = 0;
    @Override
    public void onBackPressed() {
        // Example: the first press on the login screen shows the toast and moves pressCount from 0
        // to 1; the next press sets it back to 0 and runs the default back handling. On a fragment
        // that is not BackNavigationClick, back does nothing.
        if (currentFragment != null) {
            if (currentFragment instanceof NewAuthFragment) {
                if (pressCount == 0) {
                    Toast.makeText(AuthContainerActivity.this, getText(R.string.back_press_message), Toast.LENGTH_SHORT).show();
                    pressCount++;
                }else {
                    pressCount = 0;
                    super.onBackPressed();
                }
            } else if (currentFragment instanceof BackNavigationClick) {
                ((BackNavigationClick) currentFragment).onBackNavigation();
            }
        }
    }
}
