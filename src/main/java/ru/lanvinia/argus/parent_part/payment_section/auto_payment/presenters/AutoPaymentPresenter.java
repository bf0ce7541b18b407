/*
 * Auto-payment presenter with no members of its own; the onStop the activity calls comes from its
 * supertypes.
 */
package ru.lanvinia.argus.parent_part.payment_section.auto_payment.presenters;

import ru.lanvinia.argus.parent_part.models.BasePresenter;
import ru.lanvinia.argus.parent_part.models.Presenter;

public class AutoPaymentPresenter extends Presenter implements BasePresenter {
    
    public AutoPaymentPresenter() {
    }
}
