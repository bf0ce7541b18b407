/*
 * Decides what state each section of a child's screen should show and pushes that state to
 * MyChildrenView. loadSectionsState is the entry point. For the dnevnik service under external
 * management it delegates to getExternalTariff, which derives the state from the tariff's status.
 * Otherwise it takes the state from ChildEventRepository. Both paths start work only while
 * isActive(view) holds, and both register their subscription through addSubscription.
 */
package ru.lanvinia.argus.parent_part.my_children.presenters;

import retrofit2.adapter.rxjava.HttpException;

import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.my_children.models.ChildEventRepository;
import ru.lanvinia.argus.parent_part.network.BaseView;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffDetail;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffsRepository;
import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.TargetUtils;

import rx.Observer;

/**
 * MyChildrenPresenter receives input data and sets state of the sections into view.
 */
public class MyChildrenPresenter extends Presenter {
    /**
     * Each state is delivered together with the isCurrent flag the caller supplied, passed through
     * unchanged.
     */
    public interface MyChildrenView extends BaseView {
        void setSectionState(SectionState state, boolean isCurrent);
    }

    MyChildrenView view;


    public MyChildrenPresenter(MyChildrenView view) {
        this.view = view;
    }

    //exception for dnevnik
    public void getExternalTariff(final boolean isCurrent) {
        // When the view is inactive no request is made and nothing reaches the view.
        if (isActive(view)) {
            addSubscription(
                    (new TariffsRepository()).getCurrentTariff("dnevnik", -1).subscribe(new Observer<TariffDetail>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A 404 here means no tariff for this service: the section is shown
                            // disabled with a prompt to connect. Other HTTP status codes and
                            // non-HTTP errors go to checkError.
                            if (e instanceof HttpException) {
                                int code = ((HttpException) e).code();

                                if (code == 404) {
                                    // On this path progress is hidden before the state is set. For
                                    // other errors, hiding progress is left to checkError.
                                    view.hideProgress();
                                    SectionState state = new SectionState(false);
                                    state.setKind("dnevnik");

                                    // TargetUtils.isKirgiz() selects one of two message and
                                    // button-title pairs: the first mentions schedule, homework
                                    // and marks, the second only marks. The same choice is
                                    // repeated in both disabled branches of onNext.
                                    if (TargetUtils.isKirgiz()) {
                                        state.setMessage("Для просмотра расписания, домашнего задания и оценок необходимо подключить услугу");
                                        state.setAction_title("Подключить услугу");
                                    } else {
                                        state.setMessage("Для просмотра оценок необходимо подключить тариф");
                                        state.setAction_title("Подключить тариф");
                                    }

                                    // setSkip_action(false) is applied on every disabled path,
                                    // both here and in onNext.
                                    state.setSkip_action(false);

                                    view.setSectionState(state, isCurrent);
                                } else {
                                    checkError(view, e);
                                }
                            } else {
                                checkError(view, e);
                            }
                        }

                        @Override
                        public void onNext(TariffDetail tariffDetail) {
                            // The state is built with the same constructor argument as on the 404
                            // path. Only a "connected" status, compared case-insensitively,
                            // enables it.
                            SectionState state = new SectionState(false);
                            state.setKind("dnevnik");

                            if ("connected".equalsIgnoreCase(tariffDetail.getStatus())) {
                                state.setEnabled(true);
                            } else if ("disconnected".equalsIgnoreCase(tariffDetail.getStatus())) {
                                state.setEnabled(false);
                                state.setSkip_action(false);

                                if (TargetUtils.isKirgiz()) {
                                    state.setMessage("Для просмотра расписания, домашнего задания и оценок необходимо подключить услугу");
                                    state.setAction_title("Подключить услугу");
                                } else {
                                    state.setMessage("Для просмотра оценок необходимо подключить тариф");
                                    state.setAction_title("Подключить тариф");
                                }
                            } else {
                                state.setEnabled(false);
                                state.setSkip_action(false);

                                if (TargetUtils.isKirgiz()) {
                                    state.setMessage("Для просмотра расписания, домашнего задания и оценок необходимо подключить услугу");
                                    state.setAction_title("Подключить услугу");
                                } else {
                                    state.setMessage("Для просмотра оценок необходимо подключить тариф");
                                    state.setAction_title("Подключить тариф");
                                }
                            }

                            // Progress is hidden before the state is delivered, the same order as
                            // on the 404 path.
                            view.hideProgress();
                            view.setSectionState(state, isCurrent);
                        }
                    })
            );
        }
    }

    /**
     * Method calls repository's method to get data. Subscriber updates view on receive result.
     */
    public void loadSectionsState(final String service, String childId, final boolean isCurrent) {
        // Requests are made only for an active view. The outcome arrives asynchronously through
        // setSectionState, or through checkError on failure.
        if (isActive(view)) {

            //--------------additional code for dnevnik----------------------------- can't handle childId
            if (service.equalsIgnoreCase("dnevnik") && User.getInstance(App.getContext()).servicesWithExternalManagement.contains("dnevnik")) {
                // Dnevnik goes to getExternalTariff only when the user's
                // servicesWithExternalManagement contains it. childId is not used on that path,
                // and the early return skips the repository call.
                getExternalTariff(isCurrent);
                return;
            }
            //-------------- -----------------------------------------------------------

            addSubscription(
                (new ChildEventRepository()).loadSectionState(service, childId, isCurrent).subscribe(new Observer<SectionState>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error on this path, HTTP or not, goes straight to checkError, with
                        // no special 404 handling.
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(SectionState sectionState) {
                        // isActive is checked again because the view may have become inactive
                        // while the request was running.
                        if (isActive(view)) {
                            // The kind is set to the requested service name, matching what
                            // getExternalTariff does for dnevnik.
                            sectionState.setKind(service);
                            view.setSectionState(sectionState, isCurrent);
                        }
                    }
                })
            );
        }
    }

}
