/*
 * Shows a completion screen whose title and message come from the intent extras set by
 * startIntent. An exit button simply finishes the activity.
 */
package ru.lanvinia.argus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class ActionCompleteActivity extends BaseActivity {
    @BindView(R.id.tvText)
    RobotoRegularTextView tvText;
    @BindView(R.id.tvTitle)
    RobotoRegularTextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_complete);
        ButterKnife.bind(this);
        findViewById(R.id.exit).setOnClickListener(v -> finish());
        // The message is shown in red only when the "text" extra is present. Otherwise the
        // layout's own text and color stay as they are.
        if (getIntent().getStringExtra("text") != null) {
            tvText.setText(getIntent().getStringExtra("text"));
            tvText.setTextColor(ContextCompat.getColor(this, R.color.red_600));
        }
        if (getIntent().getStringExtra("title") != null) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
    }

    /**
     * Both extras are put even when they are null, and onCreate then keeps the layout's default
     * for a null one.
     */
    public static void startIntent(Context context, String text, String title) {
        Intent intent = new Intent(context, ActionCompleteActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }
}
