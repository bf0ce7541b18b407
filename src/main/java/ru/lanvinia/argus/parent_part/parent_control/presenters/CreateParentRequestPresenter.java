/*
 * Drives the screen for composing a new parent request: it loads schools and recipients from
 * ParentRequestRepository, keeps the chosen school inside newParentRequest and the chosen
 * recipient ids in selectedReceivers, and collects attachments. Picked files are copied, checked
 * for extension, count and size, then queued with WorkManager for FileUploader, while attachments
 * reported through addNewFile accumulate in attachFiles. sendClick validates the form, copies the
 * selection and attachment ids into newParentRequest and posts it. loadReceivers must have
 * delivered recipientModel before the school and recipient methods run, and a school must be set
 * before getReceivers or getSelectedReceivers.
 */
package ru.lanvinia.argus.parent_part.parent_control.presenters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.network.BaseView;
import ru.lanvinia.argus.parent_part.parent_control.models.AttachFile;
import ru.lanvinia.argus.parent_part.parent_control.models.FileUploader;
import ru.lanvinia.argus.parent_part.parent_control.models.NewParentRequest;
import ru.lanvinia.argus.parent_part.parent_control.models.ParentControlRecipientModel;
import ru.lanvinia.argus.parent_part.parent_control.models.ParentRequestRepository;
import ru.lanvinia.argus.utils.FileUtils;
import ru.lanvinia.argus.utils.OtherUtil;

import rx.Observer;

public class CreateParentRequestPresenter extends Presenter {
    public static final int MAX_FILE_COUNT = 3;
    /**
     * Upper bound compared with the OtherUtil.getFolderSize result for every picked file; a larger
     * result rejects the whole batch.
     */
    public static final double MAX_FILE_SIZE = 5.0;
    NewParentRequest newParentRequest = new NewParentRequest();
    ParentControlRecipientModel recipientModel;
    CreateParentRequestView view;
    /**
     * Ids of recipients ticked in the dialog; a set, so re-ticking an id keeps a single entry, and
     * the choice survives reopening the dialog because getReceivers rebuilds the select flags from
     * it.
     */
    HashSet<Integer> selectedReceivers = new HashSet<>();
    /**
     * Paths of the latest picked batch; replaced wholesale by checkFileSizes and compared by file
     * name with attachFiles to find what is still pending.
     */
    public ArrayList<String> filesForUploading = new ArrayList<>();
    ArrayList<AttachFile> attachFiles = new ArrayList<>();

    public CreateParentRequestPresenter(CreateParentRequestView view) {
        this.view = view;
    }

    /**
     * Fetches schools and recipients; showSchools chooses whether the view opens the school picker
     * right away or only fills the school section once the data arrives.
     */
    public void loadReceivers(boolean showSchools) {
        addSubscription(new ParentRequestRepository().getReceivers()
                .subscribe(new Observer<ParentControlRecipientModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view,e);
                    }

                    @Override
                    public void onNext(ParentControlRecipientModel recipientModel1) {
                        // Stored before the view is called so that the dialog or section can
                        // immediately read schools through getSchoolsArray.
                        recipientModel = recipientModel1;

                        if (showSchools) {
                            view.showSchoolsDialog();
                        } else {
                            view.initSchoolSection();
                        }
                    }
                }));
    }

    public void addNewFile(AttachFile file) {
        attachFiles.add(file);
        view.onNotifyFilesDataSetChanged();
        // The toast appears once every path of the latest batch is attached; attachments are
        // matched by file name, as in getFilesForUploading.
        if (getFilesForUploading().length == 0) {
            view.showToast(R.string.file_loading_completed);
        }
    }

    public ArrayList<AttachFile> getAttachFiles() {
        return attachFiles;
    }

    public ArrayList<String> getSchoolsArray() {
        ArrayList<String> titles = new ArrayList<>();
        for (ParentControlRecipientModel.School school : recipientModel.schools) {
            titles.add(school.title);
        }
        return titles;
    }

    public void copyFile(Context context, Uri uri) {
        // FileUploadHelper returns a File for the content at uri, and that File goes through the
        // same checks as any other picked file.
        checkFileSize(context, FileUploadHelper.Companion.copyFile(context, uri));
    }

    /**
     * Rejects a missing file or one whose extension is outside the allowed set, then passes the
     * single path on as a one-element batch; any exception thrown along the way is reported to the
     * user as a failed attachment.
     */
    public void checkFileSize(Context context, File file) {
        try {
            if (!file.exists()) {
                view.showModalMessage("Не удалось прикрепить файл");
            } else {
                HashSet<String> strings = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "pdf", "txt",
                        "xls", "doc", "docx", "xlsx"));
                // The set holds lowercase entries and the lookup is exact, so the value returned
                // by FileUtils.getFileExtension must match one of them as it stands.
                if (strings.contains(FileUtils.getFileExtension(file.getName()))) {
                    checkFileSizes(context,new String[]{file.getPath()});
                } else {
                    view.showModalMessage("Нельзя прикрепить файл с расширением ."+FileUtils.getFileExtension(file.getName()));
                }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
            view.showModalMessage("Не удалось прикрепить файл");
        }
    }

    /**
     * All-or-nothing: with more than MAX_FILE_COUNT paths, or any file over MAX_FILE_SIZE, a
     * message is shown and nothing is queued; for example four paths stop at the count check
     * before any size is read.
     */
    public void checkFileSizes(Context context, String[] files) {
        if (files.length > MAX_FILE_COUNT) {
            view.showModalMessage(context.getString(R.string.you_can_attach_only_3_files));
            return;
        }

        for(int i=0;i<files.length;i++) {
            File file = new File(files[i]);
            if (OtherUtil.getFolderSize(file) > MAX_FILE_SIZE) {
                view.showModalMessage(context.getString(R.string.file_very_large, file.getName()));
                return;
            }
        }

        // Cleared only after every check has passed, so a rejected batch leaves the previous
        // pending list intact.
        filesForUploading.clear();
        for(int i=0;i<files.length;i++) {
            File file = new File(files[i]);
            filesForUploading.add(file.getPath());
        }

        uploadFile();
    }

    public String[] getFilesForUploading() {
        // Оставляем только файлы, которые ещё не прикреплены
        ArrayList<String> list = new ArrayList<>();
        // Matching is by bare file name, not by path: with pending /a/x.pdf and /b/y.png and an
        // attachment named x.pdf, only /b/y.png is returned.
        HashSet<String> fileNames = new HashSet<>();
        for (AttachFile file : attachFiles) {
            fileNames.add(file.getName());
        }
        for (String filePath : filesForUploading) {
            File file = new File(filePath);
            if (!fileNames.contains(file.getName())) {
                list.add(filePath);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Queues one background job for the still-pending paths, passed as a string array under
     * FILE_PATH_KEY; WorkManager starts it only while a network connection is available, and the
     * job can be looked up by its WORKER_TAG tag.
     */
    public void uploadFile() {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        String[] fileNames = getFilesForUploading();
        Data data = new Data.Builder()
                .put("FILE_PATH_KEY", fileNames)
                .build();

        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(FileUploader.class)
                        .setInputData(data)
                        .setConstraints(constraints)
                        .addTag("WORKER_TAG")
                        .build();

        WorkManager.getInstance().enqueue(request);
    }

    public void openFile(Context context,int position) {
        openFileWithUrl(context,attachFiles.get(position).getUrl());
    }

    /**
     * Images are opened directly by their own URL; anything else is URL-encoded and wrapped in the
     * Google Drive viewer so documents such as pdf or docx render in a browser. The suffix test is
     * case-sensitive, so photo.PNG goes through the viewer.
     */
    public static void openFileWithUrl (Context context,String url) {
        String gdocs = "http://drive.google.com/viewerng/viewer?embedded=true&url="+Uri.encode(url);
        String openUrl = gdocs;
        if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg")) {
            openUrl = url;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, context.getString(R.string.could_not_start_browser), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * schoolPosition indexes recipientModel.schools, the same order getSchoolsArray uses for the
     * titles it returns.
     */
    public void setSelectedSchool(int schoolPosition) {
        newParentRequest.setSchool(recipientModel.schools.get(schoolPosition));
    }

    public ParentControlRecipientModel.School getSelectedSchool() {
        return newParentRequest.getSchool();
    }

    /**
     * Returns the recipients listed for the chosen school and marks each one selected if its id is
     * in selectedReceivers, so earlier choices reappear when the list is shown again.
     */
    public ArrayList<ParentControlRecipientModel.Recipient> getReceivers() {
        ArrayList<ParentControlRecipientModel.Recipient> receiversBySchool = recipientModel.getRecipientsBySchoolId(newParentRequest.getSchool().recipient_ids);

        for (ParentControlRecipientModel.Recipient receiver : receiversBySchool) {
            receiver.setSelect(selectedReceivers.contains(receiver.id));
        }

        return receiversBySchool;
    }

    /**
     * Replaces the whole selection with the ids of the receivers flagged selected, so unticking a
     * recipient removes it.
     */
    public void setSelectedReceivers(ArrayList<ParentControlRecipientModel.Recipient> receivers) {
        selectedReceivers.clear();

        for (ParentControlRecipientModel.Recipient receiver : receivers) {
            if (receiver.isSelect()) {
                selectedReceivers.add(receiver.id);
            }
        }
    }

    /**
     * Filters by the currently chosen school, so ids picked under a previously selected school are
     * left out of this list although they stay in selectedReceivers.
     */
    public ArrayList<ParentControlRecipientModel.Recipient> getSelectedReceivers() {
        ArrayList<ParentControlRecipientModel.Recipient> list = new ArrayList<>();

        for (ParentControlRecipientModel.Recipient receiver : recipientModel.getRecipientsBySchoolId(newParentRequest.getSchool().recipient_ids)) {
            if (selectedReceivers.contains(receiver.id)) {
                list.add(receiver);
            }
        }

        return list;
    }

    /**
     * Checks run in the order message, subject, school, recipients and stop at the first failure;
     * only an empty message is shown as a field error, the rest as toasts.
     */
    public void sendClick(Context context, String message, String subject) {
        // Проверяем длину сообщения
        if (message.length() == 0) {
            view.setError(context.getString(R.string.enter_text_message));
            return;
        }
        // Проверяем длину темы сообщения
        if (subject.length() == 0) {
            view.showToast(context.getString(R.string.enter_text_theme));
            return;
        }
        // Проверка школы
        if (newParentRequest.getSchool() == null) {
            view.showToast(context.getString(R.string.choose_shool));
            return;
        }
        if (selectedReceivers.size() == 0) {
            view.showToast(context.getString(R.string.choose_recipients));
            return;
        }

        // Only now are the selection and text copied into newParentRequest; the set becomes a
        // list, so recipient order is not preserved.
        newParentRequest.setRecipient_ids(new ArrayList<>(selectedReceivers));
        newParentRequest.setSchool_id(newParentRequest.getSchool().id);
        newParentRequest.setContent(message);
        newParentRequest.setSubject(subject);
        // Cleared before refilling so that a second send after an error does not repeat attachment
        // ids.
        newParentRequest.getAttached_files().clear();
        for (AttachFile file : attachFiles) {
            newParentRequest.getAttached_files().add(file.getId());
        }

        view.showProgress();
        addSubscription(new ParentRequestRepository().sendNewRequest(newParentRequest)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        checkError(view,ex);
                    }

                    @Override
                    public void onNext(Object obj) {
                        // Progress is hidden here only on success; the error path is handled by
                        // checkError.
                        view.hideProgress();
                        view.parentRequestCreated();
                    }
                }));
    }

    public interface CreateParentRequestView extends BaseView {
        void showDialogChoosingFile();

        void initSchoolSection();

        void showToast(int MessageId);

        void showToast(String message);

        void showModalMessage(String message);

        void showModalMessage(int MessageId);

        void showSchoolsDialog();

        void onNotifyFilesDataSetChanged();

        void parentRequestCreated();
    }
}
