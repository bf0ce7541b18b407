/*
 * View contract for screens that display an ad banner handed to them by AdsPresenter.
 */
package ru.lanvinia.argus.ads_banner;

import ru.lanvinia.argus.parent_part.network.BaseView;

public interface AdsContainer extends BaseView {

    void showBanner(Banner banner);
}
