/*
 * Callbacks through which RegistrationPresenter delivers the URL map and a successful registration
 * check.
 */
package ru.lanvinia.argus.parent_part.registration.view;

import java.util.HashMap;

import ru.lanvinia.argus.parent_part.network.BaseView;

public interface RegistrationView extends BaseView {
    void setUrls(HashMap<String, String> urls);
    void registrationSuccess();
}
