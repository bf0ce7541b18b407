/*
 * Displays one sent request. onCreate creates the presenter, lets it read the request from the
 * Intent, and fills every view once; if no request comes back, the activity closes. Nothing is
 * loaded here, so showProgress and hideProgress do nothing. Errors appear as short toasts using
 * NetworkUtil texts, and onStop is passed on to the presenter.
 */
package ru.lanvinia.argus.parent_part.parent_control.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.BaseActivity;
import ru.lanvinia.argus.parent_part.parent_control.adapters.AttachFilesForRequestAdapter;
import ru.lanvinia.argus.parent_part.parent_control.adapters.RecipientListAdapter;
import ru.lanvinia.argus.parent_part.parent_control.models.ParentRequest;
import ru.lanvinia.argus.parent_part.parent_control.presenters.CreateParentRequestPresenter;
import ru.lanvinia.argus.parent_part.parent_control.presenters.ViewParentRequestPresenter;
import ru.lanvinia.argus.utils.NetworkUtil;

/**
 * Shows one sent parent request, handed over as the Intent extra "request": number, time, school,
 * subject, text, recipients and attached files, which open in the browser on a tap.
 */
public class ViewParentRequestActivity extends BaseActivity implements ViewParentRequestPresenter.ViewParentRequestView {

    ViewParentRequestPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_parent_request);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The back arrow only finishes this activity.
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        presenter = new ViewParentRequestPresenter(this);
        // Must run before getRequest, because this call is where the presenter reads the Intent.
        presenter.getParentRequest(getIntent());
        ParentRequest request = presenter.getRequest();
        // Without a request, the screen ends before any view is touched. The return stops the rest
        // of onCreate from using null.
        if (request == null) {
            finish();
            return;
        }

        toolbar.setTitle("№" + request.getNumber());
        ((TextView) findViewById(R.id.tvDateTime)).setText(request.getDateTime());
        ((TextView) findViewById(R.id.tvSchool)).setText(request.getSchool().title);
        ((TextView) findViewById(R.id.tvRequestTheme)).setText(request.getSubject());
        ((TextView) findViewById(R.id.tvContent)).setText(request.getContent());

        RecyclerView listRecipients = findViewById(R.id.listRecipients);
        listRecipients.setLayoutManager(new LinearLayoutManager(this));
        // getRecipients and getAttached_files never return null, so both adapters always get a
        // list.
        listRecipients.setAdapter(new RecipientListAdapter(request.getRecipients()));

        RecyclerView listFiles = findViewById(R.id.listFiles);
        listFiles.setLayoutManager(new LinearLayoutManager(this));
        listFiles.setAdapter(new AttachFilesForRequestAdapter(request.getAttached_files(),
                file -> CreateParentRequestPresenter.openFileWithUrl(this, file.getUrl())));
        // Only the file list is hidden when empty; the recipient list is always shown.
        listFiles.setVisibility(request.getAttached_files().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void setError(long id) {
        // id is read as an HTTP status. For example, 404 gets its own text, any 5xx gets one
        // shared server text, and an unknown code such as 418 gets the general text with "(418)"
        // added.
        Toast.makeText(this, NetworkUtil.getErrorString(id), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setError(String message) {
        // A null or blank message gives the general text, and connection failures and timeouts get
        // readable texts. Any other message is shown as it is.
        Toast.makeText(this, NetworkUtil.getErrorString(message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isActive() {
        // Reports false once finish has been called, for example after the back arrow or when no
        // request came.
        return !isFinishing();
    }
}
