/*
 * Hosts the account screens in one container under a shared tag, starting with
 * ChangeLogEmailFragment. onChangeFragment swaps the contained fragment, and onBackPressed walks
 * back through the screens: it refuses to leave the e-mail screen, steps any other screen back to
 * ParentAccountFragment, and from that screen finishes with a result for the caller.
 */
package ru.lanvinia.argus.parent_part.account_detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.BaseActivity;
import ru.lanvinia.argus.main_activity.MainActivity;

public class ChangeMailActivity extends BaseActivity {

  /**
   * Tag under which the single displayed fragment is stored and looked up.
   */
  private final String TAG = "FRAGMENT_TAG";

  @BindView(R.id.toolbar) public Toolbar toolbar;

  /**
   * Opens this activity from MainActivity expecting a result, under request code 1111.
   */
  public static void start(MainActivity fragment) {
    Intent intent = new Intent(fragment, ChangeMailActivity.class);
    fragment.startActivityForResult(intent, 1111);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.account_activity);
    ButterKnife.bind(this);
    // The toolbar arrow goes through onBackPressed, so it follows the same screen-by-screen rules
    // as the system back key.
    toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    // Only on a fresh start; after recreation the fragment manager restores the tagged fragment
    // itself.
    if (savedInstanceState == null)
      onChangeFragment(ChangeLogEmailFragment.newInstance(false));
  }

  /**
   * Replaces the tagged fragment only when none exists or the existing one is of another class; a
   * request for the same class leaves the current fragment in place. Swapping out an existing
   * fragment uses commitAllowingStateLoss, the first placement a plain commit.
   */
  public void onChangeFragment(Fragment fragment) {
    if (getSupportFragmentManager().findFragmentByTag(TAG) != null
        && getSupportFragmentManager().findFragmentByTag(TAG).getClass() != fragment.getClass())
      getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment, TAG).commitAllowingStateLoss();
    if (getSupportFragmentManager().findFragmentByTag(TAG) == null)
      getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment, TAG).commit();
  }

  @Override
  public void onBackPressed() {
    // With no tagged fragment present, back does nothing.
    if (getSupportFragmentManager().findFragmentByTag(TAG) != null) {
      Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
      if (fragment instanceof ChangeLogEmailFragment) {
        Toast.makeText(this, getString(R.string.please_enter_email), Toast.LENGTH_SHORT).show();
      } else if (!(fragment instanceof ParentAccountFragment)) {
        onChangeFragment(ParentAccountFragment.newInstance());
      } else {
        // MainActivity re-checks the e-mail when the result carries this code.
        setResult(RESULT_OK, new Intent().putExtra("code", MainActivity.CHANGE_EMAIL_REQUEST_CODE));
        super.onBackPressed();
      }
    }
  }
}
