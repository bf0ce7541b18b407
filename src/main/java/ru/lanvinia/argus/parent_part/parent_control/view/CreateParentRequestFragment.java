/*
 * Screen for composing a parent request: the user picks a school, then receivers, types a theme
 * and a message, attaches files and sends. The presenter holds the selection and attachment state,
 * while this fragment draws it and forwards clicks. The presenter is created in onViewCreated and
 * calls back through the view interface methods, such as initSchoolSection,
 * onNotifyFilesDataSetChanged and parentRequestCreated. Choosing a school resets the receiver
 * selection, and receivers are picked in a dialog whose items go to the presenter on OK. Files
 * come from the system document picker on API 29+ via onActivityResult, or from a library file
 * picker below that. Uploaded files arrive as EventBus events, received while the subscription is
 * registered between onStart and onStop.
 */
package ru.lanvinia.argus.parent_part.parent_control.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.parent_control.adapters.DialogItemsPicker;
import ru.lanvinia.argus.parent_part.parent_control.adapters.FilesAdapter;
import ru.lanvinia.argus.parent_part.parent_control.adapters.PickedItemsAdapter;
import ru.lanvinia.argus.parent_part.parent_control.models.AttachFile;
import ru.lanvinia.argus.parent_part.parent_control.models.ParentControlRecipientModel;
import ru.lanvinia.argus.parent_part.parent_control.presenters.CreateParentRequestPresenter;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * Implements the presenter's view contract plus the click listeners of the picked-receivers and
 * files adapters, so all three call back into this fragment.
 */
public class CreateParentRequestFragment extends BaseDialogFragment implements
        CreateParentRequestPresenter.CreateParentRequestView, PickedItemsAdapter.ItemPickerClickListener,
        FilesAdapter.FileClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.editTextMessage)
    AppCompatEditText editTextMessage;
    @BindView(R.id.etTheme)
    AppCompatEditText etTheme;
    @BindView(R.id.tvSymbolCount)
    RobotoRegularTextView tvSymbolCount;
    @BindView(R.id.tvThemeSymbolCount)
    RobotoRegularTextView tvThemeSymbolCount;
    @BindView(R.id.tvSchool)
    RobotoRegularTextView tvSchool;
    @BindView(R.id.tvPickReceivers)
    RobotoRegularTextView tvPickReceivers;
    @BindView(R.id.tvChangeSchool)
    RobotoRegularTextView tvChangeSchool;
    @BindView(R.id.listReceivers)
    RecyclerView listReceivers;
    @BindView(R.id.listFiles)
    RecyclerView listFiles;
    @BindView(R.id.tvChangeReceiver)
    RobotoRegularTextView tvChangeReceiver;
    @BindView(R.id.layoutReceiver)
    LinearLayout layoutReceiver;

    /**
     * Created in onViewCreated; every click handler relies on it, so none may run before the view
     * exists.
     */
    CreateParentRequestPresenter presenter;

    /**
     * Kept as a field so the DataUpdater callback can reach the dialog's RecyclerView and onStop
     * can dismiss it; replaced on each onPickReceivers call.
     */
    MaterialDialog receiversDialog;

    /**
     * Matched in onActivityResult to tell the document picker's result apart from any other
     * activity result.
     */
    private final int OPEN_DIRECTORY_REQUEST_CODE = 11;


    /**
     * The arguments bundle stays empty; no data is passed in.
     */
    public static CreateParentRequestFragment newInstance() {
        Bundle args = new Bundle();
        CreateParentRequestFragment fragment = new CreateParentRequestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.create_parent_request_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any use of the @BindView fields, which are null until binding.
        ButterKnife.bind(this, view);

        view.setBackgroundColor(Color.WHITE);

        presenter = new CreateParentRequestPresenter(this);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.md_nav_back);

        // The back arrow goes through onBackNavigation, which asks for confirmation before
        // closing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackNavigation();
            }
        });

        // если учеников нет
        if (FamilyMember.getStudents().size() == 0) {
            // With no students the setup stops here: no list layout managers, no counters and no
            // receiver load.
            return;
        }

        tvPickReceivers.setText(getString(R.string.do_choice));

        listReceivers.setLayoutManager(new LinearLayoutManager(getContext()));
        listFiles.setLayoutManager(new LinearLayoutManager(getContext()));

        // Attachments shown come from the presenter; onNotifyFilesDataSetChanged refreshes this
        // adapter after each change.
        FilesAdapter filesAdapter = new FilesAdapter(presenter.getAttachFiles(), this);

        listFiles.setAdapter(filesAdapter);
        // Hidden while there are no attachments; the same rule is reapplied in
        // onNotifyFilesDataSetChanged.
        listFiles.setVisibility(presenter.getAttachFiles().size() > 0 ? View.VISIBLE : View.GONE);

        editTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the full current length read from the field rather than the change range,
                // e.g. typing "Hi" displays "2".
                tvSymbolCount.setText("" + editTextMessage.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etTheme.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same live length counter for the theme field.
                tvThemeSymbolCount.setText("" + etTheme.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starts loading receivers only after all views and listeners are ready.
        presenter.loadReceivers(false);
    }

    @OnClick({R.id.tvPickReceivers, R.id.tvChangeReceiver})
    public void onPickReceivers() {
        // The picker lists the presenter's receivers with an extra "all receivers" label; its
        // DataUpdater is how the picker asks for its list to be redrawn.
        DialogItemsPicker dialogItemsPicker = new DialogItemsPicker(presenter.getReceivers(), false,
                getString(R.string.all_receivers), new DialogItemsPicker.DataUpdater() {
            @Override
            public void updateDialogItems() {
                // Posting defers the refresh past the current RecyclerView pass; receiversDialog
                // is read at run time, and it is assigned below before show.
                receiversDialog.getRecyclerView().post(new Runnable() {
                    @Override
                    public void run() {
                        receiversDialog.getRecyclerView().getAdapter().notifyDataSetChanged();
                    }
                });
            }
        });


        receiversDialog = new MaterialDialog.Builder(getContext())
                .adapter(dialogItemsPicker, new LinearLayoutManager(getContext()))
                .title(R.string.choice_receivers)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // The whole item list as edited in the dialog is handed to the presenter,
                        // which then reports the selected receivers.
                        ArrayList<ParentControlRecipientModel.Recipient> data = ((DialogItemsPicker) dialog
                                .getRecyclerView().getAdapter()).items;

                        presenter.setSelectedReceivers(data);
                        // A new PickedItemsAdapter is built each time so the list matches the
                        // presenter's current selection.
                        listReceivers.setAdapter(new PickedItemsAdapter(presenter.getSelectedReceivers(),
                                CreateParentRequestFragment.this));

                        receiversVisibility();
                    }
                })
                .positiveColorRes(R.color.primaryColor)
                .negativeColorRes(R.color.primaryColor)
                .build();
        receiversDialog.show();
    }

    /**
     * With one or more selected receivers the list and the change link show and the pick prompt
     * hides; with zero selected the reverse.
     */
    private void receiversVisibility() {
        listReceivers.setVisibility(presenter.getSelectedReceivers().size() > 0 ? View.VISIBLE: View.GONE);
        tvPickReceivers.setVisibility(presenter.getSelectedReceivers().size() > 0 ? View.GONE: View.VISIBLE);
        tvChangeReceiver.setVisibility(presenter.getSelectedReceivers().size() > 0 ? View.VISIBLE: View.GONE);
    }

    @Override
    public void initSchoolSection() {
        // With more than one school the user must choose, shown as a highlighted prompt; otherwise
        // the first school is chosen automatically and the receiver section opens.
        if (presenter.getSchoolsArray().size() > 1) {
            tvSchool.setText(getString(R.string.do_choice));
            tvSchool.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryColor));

        } else {
            tvSchool.setText(presenter.getSchoolsArray().get(0));
            tvSchool.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryText));
            presenter.setSelectedSchool(0);
            // Receivers are cleared whenever a school is set, so a selection never carries over to
            // another school.
            presenter.setSelectedReceivers(new ArrayList<>());
            layoutReceiver.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R.id.tvSchool, R.id.tvChangeSchool})
    public void showSchoolsDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .title(R.string.choice_school)
                .items(presenter.getSchoolsArray())
                .itemsCallbackSingleChoice(presenter.getSelectedSchool() == null ? -1 :
                        presenter.getSchoolsArray().indexOf(presenter.getSelectedSchool().title),
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // which indexes getSchoolsArray, matching the order passed to
                                // items().
                                presenter.setSelectedSchool(which);
                                tvSchool.setText(presenter.getSchoolsArray().get(which));
                                tvSchool.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryText));
                                tvChangeSchool.setVisibility(View.VISIBLE);
                                layoutReceiver.setVisibility(View.VISIBLE);
                                // Switching school empties the receivers, and receiversVisibility
                                // then brings back the pick prompt.
                                presenter.setSelectedReceivers(new ArrayList<>());
                                receiversVisibility();
                                return false;
                            }
                        })
                .negativeColorRes(R.color.secondaryText)
                .negativeText(R.string.cancel)
                .build();

        // Shown under the tag "pick_school" through the base class helper.
        addAndShowDialog("pick_school", dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The receivers dialog is dismissed so it does not outlive the visible screen.
        if (receiversDialog != null && receiversDialog.isShowing()) receiversDialog.dismiss();
        // Unregistering is guarded the same way, so a repeated stop causes no error.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.ivSend)
    public void onSendClick() {
        // Both texts are read at click time; checking and sending are left to the presenter.
        presenter.sendClick(getContext(), editTextMessage.getText().toString(), etTheme.getText().toString());
    }

    @Subscribe
    public void newFileUploaded(final AttachFile file) {
        // EventBus by default delivers on the posting thread, so the add is moved to the main
        // looper, where the presenter can touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                presenter.addNewFile(file);
            }
        });
    }

    /**
     * для апи до 29-го
     */
    FilePickerDialog filePickerDialog;

    @Override
    @OnClick(R.id.tvUploadFile)
    public void showDialogChoosingFile() {
        // Without read permission, the permission is requested and the method returns; the user
        // has to tap again after granting it.
        if (!OtherUtil.checkPermissionForReadExtertalStorage(getContext())) {
            OtherUtil.requestPermissionForReadExtertalStorage((MainActivity) getActivity());
            return;
        }

        // On API 29 (Q) and above the system document picker is used and its result comes to
        // onActivityResult; below that, the library picker browses files directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            intent.setType("*/*");
            startActivityForResult(intent, OPEN_DIRECTORY_REQUEST_CODE);
        }

        else {
            DialogProperties properties = new DialogProperties();

            properties.selection_mode = 1;
            properties.selection_type = 0;
            // Root, error and start directories are all /mnt.
            properties.root = new File("/mnt");
            properties.error_dir = new File("/mnt");
            properties.offset = new File("/mnt");
            // Only files with these extensions are listed in the older picker.
            properties.extensions = new String[]{"jpg", "jpeg", "png", "pdf", "txt", "xls", "doc", "docx", "xlsx"};

            filePickerDialog = new FilePickerDialog(getActivity(), properties, R.style.FilePickerDialog);

            filePickerDialog.setDialogSelectionListener(new DialogSelectionListener() {
                @Override
                public void onSelectedFilePaths(String[] files) {

                    // Chosen paths go to the presenter, which checks their sizes before attaching.
                    presenter.checkFileSizes(getContext(), files);
                }
            });
            filePickerDialog.setTitle("Выберите файл");
            filePickerDialog.setPositiveBtnName("Прикрепить");
            filePickerDialog.setNegativeBtnName("Закрыть");

            filePickerDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code is handled; a cancelled pick is ignored.
        if (requestCode == OPEN_DIRECTORY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The presenter copies the picked document from its URI.
            presenter.copyFile(getContext(), data.getData());
        }
    }

    @Override
    public void onFileRemoveClick(int position) {
        // Removes by adapter position straight from the presenter's list, then refreshes the list
        // and its visibility.
        presenter.getAttachFiles().remove(position);
        onNotifyFilesDataSetChanged();
    }

    @Override
    public void onFileClick(int position) {
        presenter.openFile(getContext(), position);
    }

    @Override
    public void parentRequestCreated() {
        // Closes this screen once the presenter reports that the request was created.
        removeLastFragment();
    }

    @Override
    public void onNotifyFilesDataSetChanged() {
        listFiles.setVisibility(presenter.getAttachFiles().size() > 0 ? View.VISIBLE : View.GONE);
        listFiles.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showToast(int id) {
        // id is a string resource, shown as a long toast.
        Toast.makeText(getContext(), getContext().getString(id), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showModalMessage(String message) {
        MaterialDialog warningDialog = new MaterialDialog.Builder(getContext())
                .title(R.string.warning)
                .content(message)
                .positiveText(R.string.ok)
                .build();
        // Both message overloads share the tag "message" and differ only in taking text or a
        // resource id.
        addAndShowDialog("message", warningDialog);
    }

    @Override
    public void showModalMessage(int message) {
        MaterialDialog warningDialog = new MaterialDialog.Builder(getContext())
                .title(R.string.warning)
                .content(message)
                .positiveText(R.string.ok)
                .build();
        addAndShowDialog("message", warningDialog);
    }

    /**
     * Clicks on a picked receiver do nothing here.
     */
    @Override
    public void onClickItem(int position) {
    }

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        // After the base back handling, a yes/no dialog asks before the request is discarded; only
        // Yes removes this fragment.
        MaterialDialog dialogConfirmExit = new MaterialDialog.Builder(getContext())
                .title(R.string.warning)
                .content(R.string.attension_close_parent_request)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .positiveColorRes(R.color.primaryColor)
                .negativeColorRes(R.color.primaryColor)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        removeLastFragment();
                    }
                })
                .build();
        addAndShowDialog("message_back", dialogConfirmExit);
    }
}
