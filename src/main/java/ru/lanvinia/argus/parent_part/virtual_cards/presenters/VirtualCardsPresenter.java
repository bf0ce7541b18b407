/*
 * Holds the current student's device list, which a list view reads through getItems. getDevices
 * fetches the devices for FamilyMember.getCurrentStudentId(), passing the reload flag on to the
 * repository. On a response it replaces the list contents and asks the view to redraw.
 */
package ru.lanvinia.argus.parent_part.virtual_cards.presenters;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.network.BaseView;
import ru.lanvinia.argus.parent_part.virtual_cards.models.StudentDevice;
import ru.lanvinia.argus.parent_part.virtual_cards.models.VirtualCardsRepository;

import rx.Observer;

public class VirtualCardsPresenter extends Presenter{

    VirtualCardsView view;
    /**
     * The same list object for the presenter's whole life, so callers of getItems keep seeing the
     * current contents.
     */
    ArrayList<StudentDevice> items = new ArrayList<>();

    public VirtualCardsPresenter(VirtualCardsView view) {
        this.view = view;
    }

    public void getDevices(boolean reload){
        // When isActive rejects the view, no request is made and no progress is shown.
        if(!isActive(view))
            return;
        view.showProgress();
        addSubscription(new VirtualCardsRepository().getDevices(FamilyMember.getCurrentStudentId(), reload).subscribe(new Observer<ArrayList<StudentDevice>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                checkError(view, e);
            }

            @Override
            public void onNext(ArrayList<StudentDevice> studentDevices) {
                // Checked again because the response arrives later and the view may have gone
                // away. In that case the result is dropped and items keeps its old contents.
                if(isActive(view)) {
                    // Cleared and refilled in place rather than replaced, so a reference obtained
                    // earlier from getItems still matches what notifyDataSetChanged redraws.
                    items.clear();
                    items.addAll(studentDevices);
                    view.notifyDataSetChanged();
                    view.hideProgress();
                }
            }
        }));
    }

    public ArrayList<StudentDevice> getItems() {
        return items;
    }

    public interface VirtualCardsView extends BaseView{

        void notifyDataSetChanged();

    }
}
