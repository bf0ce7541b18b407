/*
 * Declares two callbacks: the main view receives identifiers grouped by title, and a page receives
 * a single identifier after its status changes.
 */
package ru.lanvinia.argus.parent_part.identifiers.view;

import java.util.ArrayList;
import java.util.HashMap;

import ru.lanvinia.argus.parent_part.identifiers.models.Identifier;
import ru.lanvinia.argus.parent_part.network.BaseView;

public interface IdentifiersContract {

    interface IdentifiersView extends BaseView {
        void setIdentifiers(HashMap<String, ArrayList<Identifier>> items);
    }

    interface UpdateIdentifier {
        void updateIdentifier(Identifier i);
    }
}
