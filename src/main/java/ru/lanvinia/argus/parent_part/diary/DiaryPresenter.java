/*
 * Decides whether the diary section is available and passes the result to a DiaryView as a
 * SectionState. Users with an external service are checked through their current tariff: its
 * status, or a 404, becomes a SectionState built here. All other users get the SectionState
 * produced by BaseRepository.checkSectionState. Both paths end in initSections, except for errors
 * handed to checkError.
 */
package ru.lanvinia.argus.parent_part.diary;

import retrofit2.adapter.rxjava.HttpException;

import ru.lanvinia.argus.parent_part.models.BaseRepository;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.network.BaseView;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffDetail;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffsRepository;
import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.TargetUtils;

import rx.Observer;

public class DiaryPresenter extends Presenter {
  DiaryView view;


  public DiaryPresenter(DiaryView view) {
    this.view = view;
  }

  public interface DiaryView extends BaseView {
    void initSections(SectionState section);

  }

  /**
   * The external-service branch ignores name and reload and shows no progress of its own.
   */
  public void getSectionState(String name, final boolean reload) {

    User mUser = User.getInstance(App.getContext());
    if (mUser.haveExternalService()) {
      getExternalTariff();
    } else if (isActive(view)) {
      view.showProgress();
      BaseRepository repository = new BaseRepository();
      addSubscription(repository.checkSectionState(name, reload).subscribe(new Observer<SectionState>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
          checkError(view, e);
        }

        @Override
        public void onNext(SectionState o) {
          // The view is checked again because it may have become inactive while the request was
          // running.
          if (isActive(view)) {
            view.hideProgress();
            view.initSections(o);
          }
        }
      }));
    }
  }


  public void getExternalTariff() {
    if (isActive(view)) {
      TariffsRepository repository = new TariffsRepository();
      addSubscription(repository.getCurrentTariff("dnevnik", -1).subscribe(new Observer<TariffDetail>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
          if (e instanceof HttpException) {
            HttpException httpError = (HttpException) e;

            // A 404 produces the same disabled state and connect prompt as a disconnected tariff;
            // other HTTP codes go to checkError.
            if (httpError.code() == 404) {
              view.hideProgress();
              SectionState sectionState = new SectionState(false);

              // The Kirgiz target gets a longer message and a different button title from the one
              // other targets receive.
              if (TargetUtils.isKirgiz()) {
                sectionState.setMessage("Для просмотра расписания, домашнего задания и оценок необходимо подключить услугу");
                sectionState.setAction_title("Подключить услугу");
              } else {

                sectionState.setMessage("Для просмотра оценок необходимо подключить тариф");
                sectionState.setAction_title("Подключить тариф");
              }

              sectionState.setSkip_action(false);
              view.initSections(sectionState);
            } else {
              checkError(view, e);
            }
          } else {
            // Non-HTTP errors also reach checkError.
            checkError(view, e);
          }
        }

        @Override
        public void onNext(TariffDetail o) {

          // The section starts disabled. The status is compared ignoring case, so "CONNECTED"
          // enables it. "disconnected", any other value or a null status leaves it disabled with
          // the connect prompt, because equalsIgnoreCase called on the literal returns false for
          // null.
          SectionState sectionState = new SectionState(false);

          if ("connected".equalsIgnoreCase(o.getStatus())) {
            // For a connected tariff only enabled changes; message, action title and skip_action
            // keep whatever SectionState(false) sets.
            sectionState.setEnabled(true);
          } else if ("disconnected".equalsIgnoreCase(o.getStatus())) {
            sectionState.setEnabled(false);
            sectionState.setSkip_action(false);
            if (TargetUtils.isKirgiz()) {
              sectionState.setMessage("Для просмотра расписания, домашнего задания и оценок необходимо подключить услугу");
              sectionState.setAction_title("Подключить услугу");
            } else {
              sectionState.setMessage("Для просмотра оценок необходимо подключить тариф");
              sectionState.setAction_title("Подключить тариф");
            }
          } else {
            // Unrecognised statuses are handled exactly like a disconnected tariff.
            sectionState.setEnabled(false);
            sectionState.setSkip_action(false);
            if (TargetUtils.isKirgiz()) {
              sectionState.setMessage("Для просмотра расписания, домашнего задания и оценок необходимо подключить услугу");
              sectionState.setAction_title("Подключить услугу");
            } else {
              sectionState.setMessage("Для просмотра оценок необходимо подключить тариф");
              sectionState.setAction_title("Подключить тариф");
            }
          }


          // Progress is hidden before initSections, in the same order as the other success paths.
          view.hideProgress();
          view.initSections(sectionState);
        }
      }));
    }
  }


}
