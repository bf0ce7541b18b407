/*
 * Shows one day's purchases. onCreate reads the date from the intent's "date" extra, puts it in
 * the toolbar title, starts a GetPurchaseByDay request with this activity as the callback, and
 * shows a spinner. On success, the callback hides the spinner and then either fills the expandable
 * list or shows a not-found label. On error, it shows a toast.
 */
package ru.lanvinia.argus.parent_part.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.loopj.android.http.ResponseHandlerInterface;

import org.joda.time.DateTime;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.BaseActivity;
import ru.lanvinia.argus.interfaces.HTTPRequestCallback;
import ru.lanvinia.argus.parent_part.adapters.PurchaseByDayExpListAdapter;
import ru.lanvinia.argus.parent_part.models.PurchaseInDay;
import ru.lanvinia.argus.parent_part.network.GetPurchaseByDay;

public class PurchaseByDayDetailActivity extends BaseActivity implements HTTPRequestCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lvPurchase)
    ExpandableListView lvPurchase;
    @BindView(R.id.tvPurchaseNotFound)
    TextView tvPurchaseNotFound;
    @BindView(R.id.progressView)
    CircularProgressView progressView;

    DateTime currentDate;
    PurchaseInDay purchaseInDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_purchase_by_date);
        ButterKnife.bind(this);
        // The extra is parsed with Joda's DateTime.parse, so it must be an ISO-format date string.
        currentDate = DateTime.parse(getIntent().getStringExtra("date"));
        // The title shows the date as day.month.year, each part zero-padded, after the
        // purchases_for text.
        toolbar.setTitle(getString(R.string.purchases_for) + " " + currentDate.toString("dd.MM.yyyy"));
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new GetPurchaseByDay(this, this).send(currentDate);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
    }

    @Override
    public void httpCallbackSuccess(ResponseHandlerInterface httpResponse) {
        progressView.setVisibility(View.GONE);
        progressView.resetAnimation();
        // Assumes httpResponse is the GetPurchaseByDay request itself; any other handler type
        // would throw ClassCastException here.
        purchaseInDay = ((GetPurchaseByDay) httpResponse).getResult();
        // The label appears only when both lists are empty; for example, 0 individual and 2
        // complex purchases sum to 2, so the list is filled instead.
        if (purchaseInDay.individualPurchase.size() + purchaseInDay.complexPurchase.size() == 0) {
            tvPurchaseNotFound.setVisibility(View.VISIBLE);
        }
        else {
            lvPurchase.setAdapter(new PurchaseByDayExpListAdapter(this, purchaseInDay));
        }
    }

    @Override
    public void httpCallbackError(ResponseHandlerInterface httpResponse, int statusCode, Throwable e) {
        Toast.makeText(this, getString(R.string.purchases_error), Toast.LENGTH_SHORT).show();
    }
}
