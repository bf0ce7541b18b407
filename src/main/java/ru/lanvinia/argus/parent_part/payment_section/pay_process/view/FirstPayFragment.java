/*
 * Opens the payment page for a PayInfo passed in the arguments. On view creation it sets up the
 * toolbar and WebView. It then asks FirstPayPresenter for a regular payment when the child id
 * equals the parent's own user id, and for a cafeteria payment otherwise. The presenter answers
 * through setUrl, which loads the page, and through the progress and error callbacks. The
 * WebViewClient hides the progress when a page finishes, and when a URL contains "catch=me" it
 * switches the host MainActivity back to MainPaymentFragment.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.payment_section.main.view.MainPaymentFragment;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters.PayInfo;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.presenters.FirstPayPresenter;
import ru.lanvinia.argus.utils.NetworkUtil;

public class FirstPayFragment extends BaseDialogFragment implements PayProcessContract.FirstPayView {


    /**
     * Argument key written by newInstance and read in onViewCreated.
     */
    private static final String EXTRA_PAY_INFO = "pay_info";
    private static final String EXTRA_BANK = "bank_card";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressView)
    CircularProgressView progressView;

    PayInfo payInfo;
    FirstPayPresenter presenter;

    //Client urls
    WebViewClient client = new WebViewClient() {
        // Hides the progress only while the fragment is still attached.
        @Override
        public void onPageFinished(WebView view, String url) {
            if (isAdded()) {
                hideProgress();
            }

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for a matching URL keeps the WebView from loading it; every other URL
            // gets the default handling.
            if (isURLMatching(url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    public FirstPayFragment() {
    }

    /**
     * Stores payInfo as a Parcelable argument. onViewCreated reads it without a null check, so
     * instances must be created here.
     */
    public static FirstPayFragment newInstance(PayInfo payInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_PAY_INFO, payInfo);
        FirstPayFragment firstPayFragment = new FirstPayFragment();
        firstPayFragment.setArguments(bundle);
        return firstPayFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.first_pay_fragment,
                container,
                false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        payInfo = getArguments().getParcelable(EXTRA_PAY_INFO);
        toolbar.setTitle(getString(R.string.section_title_addition_account));
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation works only when the host is MainActivity; in any other activity
                // the click does nothing.
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).onChangeFragment(MainPaymentFragment.newInstance());
                }
            }
        });
        // The WebView is configured before the presenter exists, so the URL it delivers later
        // loads with the client, scripts and cookies already set.
        initWebView();
        presenter = new FirstPayPresenter(this);
        // Paying into the parent's own account uses createPayment; any other id, including
        // EXTRA_ALL_CHILDREN, uses createCafeteriaPayment.
        if (payInfo.getChild_id() == User.getInstance(getContext()).getUserId()) {
            presenter.createPayment(payInfo);
        } else {
            presenter.createCafeteriaPayment(payInfo);
        }
    }

    private void initWebView() {
        // Lets the loaded page keep cookies and run JavaScript; the wide viewport with overview
        // mode fits the page to the screen width.
        CookieManager.getInstance().setAcceptCookie(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.setWebViewClient(client);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    private boolean isURLMatching(String url) {
        // A plain substring test, so the marker counts anywhere in the URL, on any host.
        if (url.contains("catch=me")) {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).onChangeFragment(MainPaymentFragment.newInstance());
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setError(String error) {
        // Errors that arrive after detach are dropped because there is no context to show a toast
        // in.
        if (isAdded()) {
            Toast.makeText(getContext(), NetworkUtil.getErrorString(error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setError(long errorCode) {
        if (isAdded()) {
            Toast.makeText(getContext(), NetworkUtil.getErrorString(errorCode), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        // Also starts the spinner animation; hideProgress only hides the view.
        progressView.startAnimation();
    }

    @Override
    public void onStop() {
        // The presenter may still be null if the fragment stops before onViewCreated has run.
        if (presenter != null) {
            presenter.onStop();
        }
        super.onStop();
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void setUrl(String url) {
        // Logged at error level for every URL, including null.
        Log.e("setUrl", String.valueOf(url));
        // A null or empty URL shows a fixed "payment could not be completed" toast and leaves the
        // WebView blank.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getContext(), "Не удалось выполнить платеж", Toast.LENGTH_SHORT).show();
        } else {
            webView.loadUrl(url);
        }
    }
}
