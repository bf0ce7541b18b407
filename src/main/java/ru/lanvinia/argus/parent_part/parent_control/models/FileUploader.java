package ru.lanvinia.argus.parent_part.parent_control.models;

import android.content.Context;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.internal.LinkedTreeMap;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import ru.lanvinia.argus.network.ApiModule;
import ru.lanvinia.argus.utils.FileUtils;

/**
 * Uploads the files of a parent request in the background. The paths come in the input key
 * "FILE_PATH_KEY"; each file goes as the multipart part "file", and for each file the server
 * stores ({id, name, url}) an AttachFile is posted on EventBus.
 */
public class FileUploader extends Worker {

    public static final String FILE_PATH_KEY = "FILE_PATH_KEY";
    /**
     * The attached-files resource, the same one an attached file is deleted from by id.
     */
    public static final String UPLOAD_URL = "/rest/data/attached/files";

    public FileUploader(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Every path is tried; the work fails if any file could not be uploaded.
     */
    @NonNull
    @Override
    public Result doWork() {
        String[] paths = getInputData().getStringArray(FILE_PATH_KEY);
        if (paths == null) return Result.success();
        boolean failed = false;
        for (String path : paths) {
            File file = new File(path);
            try {
                String mimeType = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(FileUtils.getFileExtension(file.getName()).toLowerCase());
                if (mimeType == null) mimeType = "application/octet-stream";
                RequestBody body = RequestBody.create(MediaType.parse(mimeType), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
                Response<ArrayList<LinkedTreeMap<String, String>>> response =
                        ApiModule.getArgusApi().uploadFile(UPLOAD_URL, part).execute();
                if (!response.isSuccessful() || response.body() == null) {
                    failed = true;
                    continue;
                }
                for (LinkedTreeMap<String, String> item : response.body()) {
                    int id = (int) Double.parseDouble(item.get("id"));
                    EventBus.getDefault().post(new AttachFile(id, item.get("name"), item.get("url")));
                }
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
        }
        return failed ? Result.failure() : Result.success();
    }
}
