/*
 * Dialog fragment base that shows a rotating ad banner in imageViewBanner when a subclass sets
 * loadAds. On resume it asks AdsPresenter for a banner. showBanner then loads the image with
 * Glide, wires the click and schedules a reload for when the banner's time runs out. On pause the
 * elapsed time is added and saved, so the next screen continues the count. With inViewPager set,
 * the owner must call onCustomResume and onCustomPause itself.
 */
package ru.lanvinia.argus.ads_banner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Date;

import ru.lanvinia.argus.browser.BrowserFragment;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.utils.App;

public class FragmentAdsContainer extends BaseDialogFragment implements AdsContainer {
    AdsPresenter presenter;
    Banner currentBanner;
    protected ImageView imageViewBanner;
    /**
     * A subclass must set both this flag and imageViewBanner; otherwise no banner is requested or
     * shown.
     */
    protected boolean loadAds = false;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCustomResume uses the presenter, so it must not run before this point.
        presenter = new AdsPresenter(this);
    }

    protected boolean inViewPager = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!inViewPager) onCustomResume();
    }

    public void onCustomResume() {
        if (loadAds)
            presenter.getBanner(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!inViewPager) onCustomPause();
    }

    public void onCustomPause() {
        if (!loadAds) return;
        if (currentBanner != null) {
            currentBanner.reCalcDuration();
            currentBanner.saveToPrefs(getContext());
            // Cancels the pending reload so it does not fire while the fragment is paused.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private Handler mHandler = new Handler();

    @Override
    public void showBanner(Banner banner) {
        if (imageViewBanner == null) return;
        if (!loadAds) return;
        currentBanner = banner;
        Glide.with(App.getContext())
                .asBitmap()
                .load(banner.getBanner_url())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The image may arrive after the fragment is no longer active, and in that
                        // case nothing is shown.
                        if (!isActive()) return;
                        if (imageViewBanner != null) {
                            imageViewBanner.setImageBitmap(resource);
                            imageViewBanner.setVisibility(View.VISIBLE);
                            imageViewBanner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // currentBanner is read at click time, so once a newer banner
                                    // replaces this one, its link is used.
                                    if (currentBanner.isRedirectable()) {
                                        BrowserFragment browserFragment = BrowserFragment.Companion.newInstance(currentBanner.getAction_url());
                                        addToBackStack(browserFragment);
                                    } else {
                                        try {
                                            Intent intent =
                                                    new Intent(Intent.ACTION_VIEW, Uri.parse(currentBanner.getAction_url()));
                                            getContext().startActivity(intent);
                                        } catch (Exception ex) {
                                            Toast.makeText(App.getContext(), "Не удалось открыть браузер", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                            // Starting the clock here means the next reCalcDuration counts only
                            // the time since the image appeared.
                            currentBanner.setStartTime(new Date().getTime());
                            // reload the banner once its showing time runs out
                            long delay = ((banner.getTiming() + 1) * 1000) - banner.getShowingDuration();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isActive()) return;
                                    currentBanner.reCalcDuration();
                                    currentBanner.saveToPrefs(App.getContext());
                                    // With the duration saved, the presenter finds the cached
                                    // banner out of date and fetches a new one.
                                    onCustomResume();
                                }
                            }, delay);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                });
    }
}
