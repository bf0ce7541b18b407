/*
 * Runs the signed-in main screen: one fragment container switched by a bottom menu, a side drawer
 * listing students, and handling for pushes, the virtual card, offers and e-mail checks. Section
 * switches replace every fragment, while sub-screens are stacked on top. The "current" fragment is
 * always the last one the FragmentManager lists, and most callbacks downcast it to forward events.
 * Each resume re-authenticates: success refreshes students, currency, store settings, the virtual
 * card and finances, and a 401 logs out. For parents, each section change fetches offers, and an
 * unaccepted offer must be accepted before user info and the e-mail check run.
 */
package ru.lanvinia.argus.main_activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenravel.libesmartvirtualcard.external.CardMode;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.ArrayList;
import java.util.HashSet;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.BaseActivity;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.interfaces.HTTPRequestCallback;
import ru.lanvinia.argus.interfaces.OnUpdateScreen;
import ru.lanvinia.argus.network.DeleteGCMToken;
import ru.lanvinia.argus.network.GetNewVersion;
import ru.lanvinia.argus.parent_part.account_detail.view.ChangeMailActivity;
import ru.lanvinia.argus.parent_part.additional_menu.AdditionalMenuFragment;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaMainFragment;
import ru.lanvinia.argus.parent_part.diary.DiaryMainFragment;
import ru.lanvinia.argus.parent_part.events_section.view.EventMainFragment;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.my_children.view.MyChildrenMainFragment;
import ru.lanvinia.argus.parent_part.network.AuthRequest;
import ru.lanvinia.argus.parent_part.network.GetFinancesRequest;
import ru.lanvinia.argus.parent_part.network.GetUserInfo;
import ru.lanvinia.argus.parent_part.new_auth.view.AuthContainerActivity;
import ru.lanvinia.argus.parent_part.new_tariffs.view.SectionTariffMainFragment;
import ru.lanvinia.argus.parent_part.offers.Offer;
import ru.lanvinia.argus.parent_part.parent_control.view.CreateParentRequestFragment;
import ru.lanvinia.argus.parent_part.parent_finances.FinancesMainFragment;
import ru.lanvinia.argus.parent_part.passages_section.view.PassagesMainFragment;
import ru.lanvinia.argus.parent_part.payment_section.main.view.MainPaymentFragment;
import ru.lanvinia.argus.parent_part.virtual_cards.view.StudentVirtualCardFragment;
import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.Prefs;
import ru.lanvinia.argus.utils.StudentsMenuHelper;
import ru.lanvinia.argus.utils.esmart.ESmart;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class MainActivity extends BaseActivity implements StudentsMenuHelper.OnStudentChangeListener, BottomMenu.FragmentChanger,
        HTTPRequestCallback, MainActivityView, OnKeyboardVisibilityListener {
    /**
     * Top-level sections: Back on any of them returns to the main section instead of going back
     * inside the stack. Matching uses exact classes, so subclasses of these fragments are not
     * included.
     */
    static HashSet<Class> mainSections = new HashSet<>();

    static {
        mainSections.add(DiaryMainFragment.class);
        mainSections.add(PassagesMainFragment.class);
        mainSections.add(CafeteriaMainFragment.class);
        mainSections.add(AdditionalMenuFragment.class);
    }

    public final static int READ_STORAGE_PERMISSION_REQUEST_CODE = 111;
    /**
     * Compared with the "code" extra of the returned data in onActivityResult, not with the
     * request code.
     */
    public final static int CHANGE_EMAIL_REQUEST_CODE = 1111;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.bottomNavigation)
    BottomNavigationView bottomNavigation;

    /**
     * Created in onCreate after ButterKnife has bound bottomNavigation, so it is null before that.
     */
    BottomMenu bottomMenu;

    /**
     * Created in onCreate; its results come back through the MainActivityView methods below, such
     * as setOffers, updateEventsComplete and showEnterEmailDialog.
     */
    public MainPresenter presenter;

    /**
     * Handles import-status broadcasts from the virtual-card library, registered locally in
     * onCreate and unregistered in onDestroy. Result 2 saves and enables the returned group and
     * turns on advertising; result 3 dumps the groups and reports failure to the card screen.
     */
    private BroadcastReceiver importMessages = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Log.e("aa", "intent is null");
                return;
            }

            if (intent.hasExtra(Intent.EXTRA_RETURN_RESULT)) {
                // The fallback is returned only when the extra is not an int; it equals neither 2
                // nor 3, so neither branch runs for it.
                int importResult = intent.getIntExtra(Intent.EXTRA_RETURN_RESULT, -100500);
                // 2 - импорт завершён успешно
                if (importResult == 2) {
                    // The group id is saved under "ESMART_GROUP_ID" before the group is enabled.
                    String groupId = intent.getStringExtra("EXTRA_GROUP_ID");
                    Prefs.putString(MainActivity.this, "ESMART_GROUP_ID", groupId);
                    ESmart.enableGroup(MainActivity.this, groupId);

                    // Touch-as-card mode is set first; advertising is then switched on the
                    // active-group condition only if it is not already running.
                    LibEsmartVirtualCard.setCardMode(CardMode.TOUCH_AS_CARD);
                    if (!LibEsmartVirtualCard.isAdvertisementStarted()) {
                        LibEsmartVirtualCard.switchAdvertiseByActiveGroupCondition();
                    }
                    // Reaches the user only if the virtual-card fragment is on top; otherwise the
                    // message is dropped.
                    sendErrorToVirtualCard(getString(R.string.esmart_init_success), false);
                }

                // 3 - ошибка импорта
                if (importResult == 3) {
                    Log.e("aa", "LibEsmartVirtualCard.IMPORT_ERROR");
                    ESmart.printGroups(MainActivity.this);
                    sendErrorToVirtualCard("Не удалось инициализировать виртуальную карту", true);
                }
            }

            // Runs for every result value, including ones other than 2 and 3, logging it and
            // dumping the groups.
            if (intent.hasExtra(Intent.EXTRA_RETURN_RESULT)) {
                Log.e("aa", "EXTRA_RETURN_RESULT " + intent.getIntExtra(Intent.EXTRA_RETURN_RESULT, -100500));
                ESmart.printGroups(MainActivity.this);
            }

            if (intent.hasExtra(Intent.EXTRA_SUBJECT)) {
                Log.e("aa", "Intent.EXTRA_SUBJECT " + intent.getStringExtra(Intent.EXTRA_SUBJECT));
            }
        }
    };

    /**
     * Listens for the library's BLE service events. Advertising is re-evaluated only when
     * BLE_State is 1027; every state is logged.
     */
    private BroadcastReceiver BTChangeStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("Activity")) {
                Log.e("aa", "пришел интент от считки ");
            }

            if (intent.hasExtra("BLE_State")) {
                int state = intent.getIntExtra("BLE_State", -1);
                if (state == 1027) {
                    LibEsmartVirtualCard.switchAdvertiseByActiveGroupCondition();
                }
                Log.e("aa", "BLE STATE " + state);
            }
        }
    };

    /**
     * Registered in onResume for "new_event" broadcasts and unregistered in onPause, so it fires
     * only while the screen is resumed. It refreshes the event count, and when the events section
     * is on top, it calls that fragment's onStudentChange.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getEventsCount();
            if (getCurrentFragment().getClass() == EventMainFragment.class) {
                ((StudentsMenuHelper.OnStudentChangeListener) getCurrentFragment()).onStudentChange();
            }
        }
    };

    /*Переменная используется в категориях для подсчитывания количества нажатий для
    выхода из приложения.
     */
    public int pressCount = 0;

    /**
     * Set by setOffers to the first offer not yet accepted; the accept button and the PDF link
     * read it after the dialog is shown.
     */
    Offer offerNotAccepted = null;

    /**
     * Order matters: views are bound before the presenter and BottomMenu use them, and students
     * are parsed before the push intent looks up student ids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        presenter = new MainPresenter(this);

        // Without a stored studentId, the id of the first value the parsed map yields is saved,
        // and only the pref is written here. With a stored id, it becomes the current student;
        // Integer.parseInt throws if the stored text is not a number.
        FamilyMember.parseStudents(Prefs.getString(this, "students", ""));

        if (Prefs.getString(this, "studentId") == null) {
            if (FamilyMember.getStudents().size() > 0) {
                Prefs.putString(this, "studentId", FamilyMember.getStudents().values().toArray(new FamilyMember[]{})[0].getId() + "");
            }
        } else {
            FamilyMember.setCurrentStudentId(Integer.parseInt(Prefs.getString(this, "studentId")));
        }

        bottomMenu = new BottomMenu(this, getMenuInflater(), this, bottomNavigation);
        // Presenter work starts after BottomMenu exists, since later callbacks may update the
        // menu.
        presenter.registerFCM(this);

        presenter.checkParentControlVisibility();

        // A launch intent is handled like one delivered to onNewIntent.
        initFromPush(getIntent());
        // The reply arrives in httpCallbackSuccess as a GetNewVersion.
        new GetNewVersion(this, this).send(this);

        // Both receivers use the local broadcast manager and must be unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter(IntentActions.BLE_SERVICE_EVENT);
        // Перехватываем все сообщения с переданным фильтром
        LocalBroadcastManager.getInstance(this).registerReceiver(BTChangeStateReceiver, intentFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(importMessages,
                new IntentFilter(IntentActions.IMPORT_STATUS_UPDATE));


        // The listener is this activity, so the bottom bar hides while the keyboard is up.
        setKeyboardVisibilityListener(this);
        hideKeyboard();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Keyboard shown hides the bar (GONE), and keyboard hidden shows it again.
        bottomNavigation.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public void hideBottomMenu() {
        bottomNavigation.setVisibility(View.GONE);
    }

    public void showBottomMenu() {
        bottomNavigation.setVisibility(View.VISIBLE);
    }


    public void updateBottomBar() {
        bottomMenu.updateMenu();
    }

    /**
     * Detects the soft keyboard on every global layout by comparing the root view height with the
     * visible window frame. The threshold is 100 dp, plus 48 dp from Lollipop on. The listener is
     * told only when the shown/hidden state flips.
     */
    private void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        final View parentView = findViewById(R.id.drawer_layout);
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean alreadyOpen;
            private final int defaultKeyboardHeightDP = 100;
            private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);
            private final Rect rect = new Rect();

            @Override
            public void onGlobalLayout() {
                // Converts the dp threshold to pixels: at density 3.0, 148 dp gives 444 px. A root
                // of 2400 px with a visible frame of 1500 px gives a diff of 900, which is at
                // least 444, so the keyboard counts as shown.
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
                parentView.getWindowVisibleDisplayFrame(rect);
                int heightDiff = parentView.getRootView().getHeight() - (rect.bottom - rect.top);
                boolean isShown = heightDiff >= estimatedKeyboardHeight;

                // Layout passes happen often; without this check, the callback would fire on every
                // pass instead of only on transitions.
                if (isShown == alreadyOpen) {
                    return;
                }
                alreadyOpen = isShown;
                onKeyboardVisibilityListener.onVisibilityChanged(isShown);
            }
        });
    }

    /**
     * Passes a virtual-card init message to the card fragment when it is on top. isError picks
     * virtualCardInitError or virtualCardInitSuccess, so this also carries the success text.
     */
    private void sendErrorToVirtualCard(String error, boolean isError) {
        if (getCurrentFragment() != null)
            if (getCurrentFragment() instanceof StudentVirtualCardFragment) {
                if (isError) {
                    ((StudentVirtualCardFragment) getCurrentFragment()).virtualCardInitError(error);
                } else {
                    ((StudentVirtualCardFragment) getCurrentFragment()).virtualCardInitSuccess(error);
                }

            }
    }

    /**
     * The count is loaded through the presenter and delivered back via updateEventsComplete.
     */
    public void getEventsCount() {
        presenter.getEventCount(this);
    }

    @Override
    public void updateEventsComplete() {
        if (getCurrentFragment() != null && getCurrentFragment() instanceof BaseFragment.EventCountUpdater) {
            ((BaseFragment.EventCountUpdater) getCurrentFragment()).onUpdateEventCount();
        }
        bindListStudentsDrawer();
    }

    @Override
    public void updateCartCount() {
        if (getCurrentFragment() != null) {
            if (getCurrentFragment() instanceof AdditionalMenuFragment) {
                ((AdditionalMenuFragment) getCurrentFragment()).onUpdateCartCount();
            }

        }
    }

    /**
     * Дернул ное событие. Кто то принес уведомление или
     * еще что то
     */
    private void initFromPush(Intent intent) {
        // Intents without a "type" extra are not treated as pushes. Parent-owned pushes open
        // events in parent mode without touching the student. Otherwise student_id must be present
        // and in the loaded student map; it becomes the current student, is persisted, and the
        // events screen is updated.
        if (intent.getStringExtra("type") == null) {
            return;
        }

        // The owner is compared case-insensitively, so "Parent" also matches.
        if (intent.hasExtra("owner") && intent.getStringExtra("owner").equalsIgnoreCase("parent")) {
            updateCurrentScreenByPush(true);
            return;
        }

        String studentIdString = intent.getStringExtra("student_id");
        if (studentIdString == null) return;

        // Если ID пуштого студента не найден в списке студентов
        // Ничего не делаем
        if (FamilyMember.getStudents().get(Integer.parseInt(studentIdString)) == null) return;
        Log.e("aa", "initFromPush " + studentIdString + "  " + FamilyMember.getStudents().get(Integer.parseInt(studentIdString)).getFirstName());

        // The current id and the "studentId" pref are set together, so onCreate restores this same
        // student later.
        int newStudentId = Integer.parseInt(studentIdString);
        FamilyMember.setCurrentStudentId(newStudentId);
        Prefs.putString(this, "studentId", studentIdString);

        updateCurrentScreenByPush(false);
    }

    /**
     * If events are already on top, they update in place. Otherwise the static isParent flag is
     * set before BottomMenu shows the section.
     */
    private void updateCurrentScreenByPush(boolean isParent) {
        if (getCurrentFragment() != null && getCurrentFragment() instanceof EventMainFragment) {
            ((EventMainFragment) getCurrentFragment()).updateScreenByPush(isParent);
        } else {
            EventMainFragment.isParent = isParent;
            bottomMenu.showEventSection();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && data.getIntExtra("code", 0) == CHANGE_EMAIL_REQUEST_CODE) {
            presenter.checkEmail(this);
        }
    }

    public void bindListStudentsDrawer() {
        // Rebuilds the drawer's student list through StudentsMenuHelper; it is called after auth,
        // finances and event-count updates.
        StudentsMenuHelper.bindList(this);
    }

    /**
     * Non-parents get no drawer: the icon is hidden and the drawer is locked closed. Parents get a
     * click handler that opens the drawer from the END side.
     */
    public void setDrawerIcon(@NonNull View drawerIcon) {
        if (!User.getInstance(this).isParent()) {
            drawerIcon.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            return;
        }

        drawerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.END);
            }
        });
    }

    /**
     * Re-authenticates on every resume when online, using the stored login and password; the
     * result is handled in httpCallbackSuccess or httpCallbackError.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (NetworkUtil.isOnline(this)) {
            new AuthRequest(this, this).send(User.getInstance(this).getLogin(), User.getInstance(this).getPassword());
        } else {
            Toast.makeText(this, "Нет подключения к интернету", Toast.LENGTH_SHORT).show();
        }

        bindListStudentsDrawer();

        // Registration is paired with onPause; the two must stay balanced, since
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        registerReceiver(mMessageReceiver, new IntentFilter("new_event"));
        getEventsCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mMessageReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initFromPush(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 10 - запрос разрешений для виртуальной карты
        if (requestCode == 10 && getCurrentFragment() != null) {
            if (getCurrentFragment() instanceof StudentVirtualCardFragment)
                ((StudentVirtualCardFragment) getCurrentFragment()).checkVirtualCard(grantResults.length > 0 && grantResults[0] == 0);
        }

        // When storage access is granted and the parent-request form is on top, the file chooser
        // opens. When it is denied, the toast shows whatever fragment is on top.
        if (requestCode == READ_STORAGE_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (getCurrentFragment() != null) {
                    if (getCurrentFragment() instanceof CreateParentRequestFragment) {
                        ((CreateParentRequestFragment) getCurrentFragment()).showDialogChoosingFile();
                    }
                }
            } else {
                Toast.makeText(this, "Для прикрепления к файлам необходимо разрешить доступ", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Override
    public void onChangeFragment(BaseFragment fragment) {
        // Если текущий фрагмент совпадает с передаваемым, то не перезаписываем его
        if (getCurrentFragment() != null && getCurrentFragment().getClass() == fragment.getClass()) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        for (Fragment childFragment : fragmentManager.getFragments()) {
            fragmentManager.beginTransaction().remove(childFragment).commit();
        }
        // commit() runs later, not at once, so getCurrentFragment immediately afterwards may still
        // return the old list.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();

        pressCount = 0;

        if (User.getInstance(this).isParent()) {
            presenter.getOfferList();
        } else {
            new GetUserInfo(this, this).send();

        }

    }

    @Override
    public void addFragmentToStack(BaseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.content_frame, fragment).addToBackStack(null).commit();
        bottomMenu.updateMenu();
    }

    /*Удаление последнего фрагмента из стека
     */
    public void removeLastFragment() {
        // popBackStackImmediate runs synchronously, so the menu updates and the onUpdate call
        // below already see the new top fragment. This is the same as removeLastFragment(true).
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
        bottomMenu.updateMenuSelected(getCurrentFragment());
        updateAdditionalMenu();
        updateLastFragment(true);
    }

    /**
     * Like removeLastFragment(), but callOnUpdate = false skips the OnUpdateScreen refresh of the
     * revealed fragment.
     */
    public void removeLastFragment (boolean callOnUpdate) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
        bottomMenu.updateMenuSelected(getCurrentFragment());
        updateAdditionalMenu();
        updateLastFragment(callOnUpdate);
    }

    /**
     * Does nothing when update is false or the top fragment does not implement OnUpdateScreen.
     */
    private void updateLastFragment(boolean update) {
        if (!update) return;
        Fragment lastFragment = getCurrentFragment();
        if (lastFragment instanceof OnUpdateScreen) {
            ((OnUpdateScreen) lastFragment).onUpdate();
        }
    }

    /**
     * Rebuilds AdditionalMenuFragment's menu when it is on top, for example after a stacked screen
     * is popped.
     */
    public void updateAdditionalMenu() {
        Fragment f = getCurrentFragment();
        if (f instanceof AdditionalMenuFragment) {
            ((AdditionalMenuFragment) f).initMenu();
        }
    }

    /**
     * Counts all fragments attached to the manager, not back-stack entries.
     */
    public int getStackSize() {
        return getSupportFragmentManager().getFragments().size();
    }

    /**
     * Treats the last fragment in the manager's list as the visible one and returns null when none
     * is attached; every "current fragment" check in this class relies on it.
     */
    private Fragment getCurrentFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getFragments().size() > 0) {
            return fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1);
        }
        return null;
    }

    /**
     * Разлогинивание пользователя
     */
    public void logout() {
        // Stops the virtual card, clears the password, asks the server to delete the push token,
        // and clears the auth token, parent-control flags and selected student before opening the
        // auth screen and finishing. If the token deletion fails, httpCallbackError also finishes.
        ESmart.stopEsmart(this);
        User.getInstance(this).setPassword("");
        new DeleteGCMToken(this, this).send();
        App.setAuthToken(null);

        Prefs.putBoolean(this, "HAVE_PARENT_REQUESTS", false);
        Prefs.putBoolean(this, "SHOW_PARENT_CONTROL_SECTION", false);

        Prefs.putString(this, "authToken", null);

        Prefs.putString(this, "studentId", null);
        startActivity(new Intent(this, AuthContainerActivity.class));
        finish();
    }

    public void changeFragmentToFinances() {
        // Finances are stacked over the current section, while tariffs and payments below replace
        // every fragment.
        addFragmentToStack(FinancesMainFragment.newInstance());
    }

    public void changeFragmentToTariff() {
        onChangeFragment(SectionTariffMainFragment.newInstance());
    }


    public void changeFragmentToMain() {
        // Main, passages, diary, cafeteria and events are opened through BottomMenu rather than
        // onChangeFragment directly.
        bottomMenu.changeFragmentToMain();
    }

    public void changeFragmentToPassages() {
        bottomMenu.changeFragmentToPassages();
    }

    public void changeFragmentToPayments() {
        onChangeFragment(MainPaymentFragment.newInstance());
    }

    public void changeFragmentToDiary() {
        bottomMenu.changeFragmentToDiary();
    }

    public void changeFragmentToCafeteria() {
        bottomMenu.changeFragmentToCafeteria();
    }

    public void showEventSection() {
        bottomMenu.showEventSection();
    }


    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START) || drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
        } else {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment == null) {
                super.onBackPressed();
                return;
            }

            if (mainSections.contains(currentFragment.getClass())) {
                bottomMenu.changeFragmentToMain();
                return;
            }

            if (currentFragment instanceof MyChildrenMainFragment) {
                if (pressCount == 0) {
                    // First press: pressCount goes from 0 to 1 and only the toast is shown.
                    Toast.makeText(this, getText(R.string.back_press_message), Toast.LENGTH_SHORT).show();
                    pressCount++;
                    return;
                } else {
                    pressCount = 0;
                    super.onBackPressed();
                    return;
                }
            }

            if (getCurrentFragment() != null) {
                ((BaseFragment) getCurrentFragment()).onBackNavigation();
            }
        }
    }

    @Override
    public void onStudentChange() {
        bottomMenu.updateMenu();
        bottomMenu.updateMenuSelected(getCurrentFragment());
        if (getCurrentFragment() != null) {
            // В принцпе можно вызвать и в BaseFragment, но если возникат проблемы то будут вызовы бесконечные
            ((StudentsMenuHelper.OnStudentChangeListener) getCurrentFragment()).onStudentChange();
        }
    }

    @Override
    public void httpCallbackSuccess(ResponseHandlerInterface httpResponse) {
        if (httpResponse.getClass() == AuthRequest.class) {
            // Students are re-parsed only when the raw auth response differs from the one stored
            // under "authData", so an unchanged login skips the rebinding.
            String lastAuth = Prefs.getString(this, "authData", "");
            AuthRequest authRequest = (AuthRequest) httpResponse;
            if (!lastAuth.equals(authRequest.authResponse.toString())) {
                Prefs.putString(this, "authData", authRequest.authResponse.toString());
                FamilyMember.parseStudents(Prefs.getString(this, "students", ""));
                if (Prefs.getString(this, "studentId") != null && FamilyMember.getStudents().size() > 0) {
                    if (FamilyMember.getStudents().get(Integer.parseInt(Prefs.getString(this, "studentId"))) != null) {
                        FamilyMember.setCurrentStudentId(Integer.parseInt(Prefs.getString(this, "studentId")));
                    } else {
                        // If the stored id is no longer among the students, for example "42" when
                        // the keys are {7, 9}, the first key in the map's key-set order becomes
                        // current and is written back to the pref.
                        FamilyMember.setCurrentStudentId(new ArrayList<>(FamilyMember.getStudents().keySet()).get(0));
                        Prefs.putString(this, "studentId", FamilyMember.getCurrentStudentId() + "");
                    }
                }
                bindListStudentsDrawer();
            }

            // The country code is stored and then read back to set the local currency.
            Prefs.putString(this, LocalCurrency.CURRENCY_COUNTRY, authRequest.authResponse.optString("countryIsoCode"));
            LocalCurrency.setCurrency(this, Prefs.getString(this, LocalCurrency.CURRENCY_COUNTRY));

            // These steps run after every successful auth, changed or not.
            presenter.getStoreSettings();
            initEsmart();

            // Its success rebinds the drawer and calls onUpdateMoney on the top fragment if that
            // fragment is a BaseFragment.
            new GetFinancesRequest(this, this).send();
        }

        if (httpResponse.getClass() == GetFinancesRequest.class) {
            bindListStudentsDrawer();
            if (getCurrentFragment() != null && getCurrentFragment() instanceof BaseFragment) {
                ((BaseFragment) getCurrentFragment()).onUpdateMoney();
            }
        }

        if (httpResponse.getClass() == GetNewVersion.class) {
            GetNewVersion getNewVersion = (GetNewVersion) httpResponse;
            // A dialog appears only when the server reports a newer version and the message is not
            // empty.
            if (getNewVersion.versionIsNew()) {
                showMessageNewVersion(getNewVersion.getMessage());
            }
        }

        if (httpResponse instanceof GetUserInfo) {
            presenter.checkEmail(this);
        }
    }

    private void initEsmart() {
        // The card service is restarted only when the virtual card was already set up; otherwise
        // nothing starts here.
        if (ESmart.virtualCardIsInit(this)) {
            ESmart.restartEsmart(getApplication());
        }
    }

    private void showMessageNewVersion(String message) {
        // An empty message shows no dialog.
        if (message.length() == 0)
            return;

        MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .title("Новая версия")
                .customView(R.layout.description_new_version, true)
                .positiveText("Обновить")
                .negativeText("Позже")
                .positiveColorRes(R.color.primaryColor)
                .negativeColorRes(R.color.primaryColor)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        final String appPackageName = getPackageName();
                        try {
                            // Opens the app's store page through the market scheme and falls back
                            // to the web store page when no app handles that scheme.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build();
        RobotoRegularTextView messageText = (RobotoRegularTextView) materialDialog.getCustomView().findViewById(R.id.description_new_version);
        // The message is HTML and is rendered into the custom layout's text view.
        messageText.setText(Html.fromHtml(message));
        materialDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Both local receivers are removed and the card library is shut down before
        // super.onDestroy().
        LocalBroadcastManager.getInstance(this).unregisterReceiver(BTChangeStateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(importMessages);
        LibEsmartVirtualCard.shutdown();
        super.onDestroy();
    }

    @Override
    public void httpCallbackError(ResponseHandlerInterface httpResponse, int statusCode, Throwable t) {
        // Логика для обработки истечения времени SessionID.
        if (httpResponse.getClass() == AuthRequest.class) {
            // Only a 401 on auth forces a re-login; other auth failures are ignored.
            if (statusCode == 401) {
                Prefs.putString(this, "authToken", null);
                Toast.makeText(this, "Необходима повторная авторизация", Toast.LENGTH_LONG).show();
                logout();
            }
        }
        // Failure to delete the push token, which logout sends, still clears the token and closes
        // the screen.
        if (httpResponse.getClass() == DeleteGCMToken.class) {
            Prefs.putString(this, "authToken", null);
            finish();
            return;
        }
    }


    /**
     * Errors and progress reported by the presenter are not shown on this screen.
     */
    @Override
    public void setError(long error) {

    }

    @Override
    public void setError(String error) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    public void hideKeyboard() {
        // Скрываем клавиатуру
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void setOffers(ArrayList<Offer> offers) {
        // No offers, or all accepted, moves on to GetUserInfo and then the e-mail check. Otherwise
        // the first unaccepted offer is shown: for [accepted A, unaccepted B, unaccepted C], B is
        // shown.
        if (offers.size() == 0) {
            new GetUserInfo(this, this).send();
            return;
        }
        offerNotAccepted = null;

        for (int i = 0; i < offers.size(); i++) {
            if (!offers.get(i).isAccepted()) {
                offerNotAccepted = offers.get(i);
                break;
            }
        }

        if (offerNotAccepted == null) {
            new GetUserInfo(this, this).send();
            return;
        }

        // The dialog can't be cancelled and does not dismiss itself, so the user must accept or
        // decline; declining logs out.
        MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .title("Договор-оферта")
                .customView(R.layout.offer_view_layout, true)
                .cancelable(false)
                .autoDismiss(false)
                .positiveText("Принимаю")
                .negativeText("Не Принимаю")
                .positiveColorRes(R.color.primaryColor)
                .negativeColorRes(R.color.primaryColor)
                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        boolean isChecked = ((AppCompatCheckBox) dialog.getCustomView().findViewById(R.id.checkbox)).isChecked();
                        // With the box unchecked, a toast is shown and the dialog stays open,
                        // because autoDismiss is off.
                        if (!isChecked) {
                            Toast.makeText(MainActivity.this, "Для принятия оферты необходимо отметить галочку", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Passes the full list and the accepted offer's id to the presenter before
                        // closing.
                        presenter.offerAccepted(offers, offerNotAccepted.getId());
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        logout();
                    }
                }).build();

        materialDialog.show();
        // The custom view is looked up after show() and filled in afterwards.
        View view = materialDialog.getCustomView();
        RobotoRegularTextView mainText = (RobotoRegularTextView) view.findViewById(R.id.tvMainText);
        RobotoRegularTextView viewPdfTextChecker = (RobotoRegularTextView) view.findViewById(R.id.tvViewPdf);

        // ORs the underline flag into the existing paint flags, so the other flags are kept.
        viewPdfTextChecker.setPaintFlags(viewPdfTextChecker.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewPdfTextChecker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offer's URL is encoded and opened in the browser through an online document
                // viewer.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(offerNotAccepted.getUrl())));
                startActivity(browserIntent);
            }
        });

        // The offer's change text is HTML.
        mainText.setText(Html.fromHtml(offerNotAccepted.getChanges()));
    }


    @Override
    public boolean isActive() {
        // Returns false once finish() has been called.
        return !isFinishing();
    }

    @Override
    public void showEnterEmailDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.warning)
                .content(R.string.need_email)
                .cancelable(false)
                .positiveColorRes(R.color.primaryColor)
                .negativeColorRes(R.color.primaryColor)
                .positiveText("Указать e-mail")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ChangeMailActivity.start(MainActivity.this);
                    }
                })
                .negativeText("выйти")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        logout();
                    }
                })
                .build()
                .show();

    }
}
