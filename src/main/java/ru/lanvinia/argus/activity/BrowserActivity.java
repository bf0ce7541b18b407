/*
 * Opens a URL from intent extras in an in-app WebView under a toolbar title, and routes PDF links
 * through the Google Docs embedded viewer. The static start method packs url and title into the
 * intent, and onCreate reads them back. The WebViewClient hides the spinner when a page finishes
 * loading.
 */
package ru.lanvinia.argus.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lanvinia.argus.R;

public class BrowserActivity extends BaseActivity {

    @BindView(R.id.menuIconLayout)
    LinearLayout menuIconLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressView)
    ProgressBar progressView;

    /**
     * Prefix to which an encoded PDF URL is appended to get an embedded viewer page.
     */
    private final String googleDocs = "http://drive.google.com/viewerng/viewer?embedded=true&url=";

    /**
     * This opens the URL in this activity under the title. If it can't be started, a toast is
     * shown instead of a crash.
     */
    public static void start(Context context, @NonNull String url, @NonNull String title) {
        Uri uri = Uri.parse(url);
        try {
            Log.d("url", uri.toString());
            Intent intent = new Intent(context, BrowserActivity.class).putExtra("url", url).putExtra("title", title);
            context.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(context, "Не удалось открыть браузер", Toast.LENGTH_SHORT).show();
        }
    }

    String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_activity);
        ButterKnife.bind(this);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The url extra must be present, since endsWith is called on it directly below.
        url = getIntent().getStringExtra("url");
        progressView.setIndeterminate(true);
        initWebView();
        String loadUrl;
        if (url.endsWith(".pdf"))
            loadUrl = googleDocs + Uri.encode(url);
        else
            loadUrl = url;
        Log.e("ag", loadUrl);
        webView.loadUrl(loadUrl);
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(client);
    }

    /**
     * Client installed by initWebView. The spinner is hidden on the first finished page and is not
     * shown again for later navigations.
     */
    WebViewClient client = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressView.setVisibility(View.GONE);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView itself follow every link instead of handing it to
            // another app.
            return false;
        }
    };

    @Override
    protected void onDestroy() {
        // Loading stops and the WebView is released before the activity is torn down.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }
}
