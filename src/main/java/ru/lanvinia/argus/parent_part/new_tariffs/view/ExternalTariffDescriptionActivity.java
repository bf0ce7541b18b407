/*
 * Shows a screen with a back-arrow toolbar and a text of activation info passed in through start.
 * start puts the string into the intent extras under a fixed key, and onCreate reads it back,
 * renders it as HTML and lets its links open on tap.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.BaseActivity;

/**
 * Tells how to connect a tariff that is not activated in the app: shows the tariff's activation
 * info (HTML, links can be tapped).
 */
public class ExternalTariffDescriptionActivity extends BaseActivity {

    private static final String ACTIVATION_INFO_KEY = "activation_info";

    public static void start(Context context, String activationInfo) {
        Intent intent = new Intent(context, ExternalTariffDescriptionActivity.class);
        intent.putExtra(ACTIVATION_INFO_KEY, activationInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_tariff_description);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tariffs_section));
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String activationInfo = getIntent().getStringExtra(ACTIVATION_INFO_KEY);
        TextView tvDescription = findViewById(R.id.tvDescription);
        // A missing extra shows as an empty text rather than reaching Html.fromHtml as null.
        tvDescription.setText(Html.fromHtml(activationInfo == null ? "" : activationInfo));
        // LinkMovementMethod makes the link spans from the HTML respond to taps; without it the
        // anchors render but do nothing.
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
