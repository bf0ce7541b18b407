/*
 * Extends BaseView for the main screen: show offers, signal that event updates are finished,
 * refresh the cart count and ask for an email.
 */
package ru.lanvinia.argus.main_activity;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.network.BaseView;
import ru.lanvinia.argus.parent_part.offers.Offer;

public interface MainActivityView extends BaseView {
    void setOffers(ArrayList<Offer> offersList);
    void updateEventsComplete();
    void updateCartCount();
    void showEnterEmailDialog();
}
