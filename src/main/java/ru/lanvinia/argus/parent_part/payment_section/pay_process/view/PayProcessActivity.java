/*
 * Runs a separate payment screen from an intent that carries a sum, a target child id and a list
 * of pay types, and shows a PickPayTypesFragment built from them. startIntent packs these under
 * the EXTRA_ keys, and onCreate reads them back under the same keys.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.BaseActivity;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PayType;

public class PayProcessActivity extends BaseActivity {

    public static final String EXTRA_PAY_TYPES = "pay_types";
    public static final String EXTRA_CHILD_ID = "child_id";
    public static final String EXTRA_SUM = "sum";

    /**
     * Put in the child-id slot to mean all children; AddBalancePage passes it as its target and
     * compares against it.
     */
    public static final int EXTRA_ALL_CHILDREN = -1111;
    private static final String FRAGMENT_TAG = "fragment_tag";


    public PayProcessActivity() {
    }


    /**
     *  * @param context
     *  * @param payTypes
     *  * @param childId - EXTRA_CHILD_ID, EXTRA_ALL_CHILDREN
     */
    public static void startIntent(Context context, double sum, int childId, ArrayList<PayType> payTypes) {
        Intent intent = new Intent(context, PayProcessActivity.class);
        intent.putExtra(EXTRA_CHILD_ID, childId);
        intent.putParcelableArrayListExtra(EXTRA_PAY_TYPES, payTypes);
        intent.putExtra(EXTRA_SUM, sum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_process_activity);
        // Runs only on first creation, so a recreated activity keeps the fragment the
        // FragmentManager restored instead of replacing it with a fresh one.
        if (savedInstanceState == null) {
            // A missing child id falls back to the parent's own user id, and a missing sum falls
            // back to 0.0.
            changeFragment(PickPayTypesFragment.newInstance(
                    getIntent().<PayType>getParcelableArrayListExtra(EXTRA_PAY_TYPES),
                    getIntent().getIntExtra(EXTRA_CHILD_ID, User.getInstance(this).getUserId()),
                    getIntent().getDoubleExtra(EXTRA_SUM, 0.0)));
        }
    }


    public void changeFragment(final Fragment fragment) {
        // Replace keeps a single fragment in content_frame under one fixed tag. The transaction is
        // not added to the back stack, and commit applies it asynchronously.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment, FRAGMENT_TAG)
                .commit();
    }

}
