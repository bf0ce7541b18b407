/*
 * Loads a student's diary lessons for a date, then enriches them through a chain of requests, each
 * launched on the IO dispatcher after the previous one succeeds: homework assignment files, then
 * the student's submitted solutions, then approval statuses of submitted files. getLessons
 * replaces the shared lessons list, and each later step mutates it in place. Only the last step
 * publishes the list through liveData. Attaching a file, given as a path or as a content URI
 * copied into the cache, uploads it and reruns the status step, whose result goes to
 * adapterUpdater with the row position instead. Failed requests post to errorLiveData, and the
 * chain stops there.
 */
package ru.lanvinia.argus.parent_part.diary.models

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.haroldadmin.cnradapter.NetworkResponse
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.io.IOUtils
import ru.lanvinia.argus.core.BaseViewModel
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.parent_part.models.FamilyMember
import ru.lanvinia.argus.utils.OtherUtil

class DiaryViewModel(val repository: DiaryRepository) : BaseViewModel() {
    /**
     * Carries the whole enriched lesson list once the chain finishes, and also the validation
     * errors from checkFileSize and checkFileSizes.
     */
    val liveData = MutableLiveData<State<ArrayList<DiaryLesson>>>()
    /**
     * Carries per-row updates as a Message built with the affected lesson position, used after an
     * attach or a removal; it also receives Loading and upload errors from attachFileToHomework.
     */
    val adapterUpdater = MutableLiveData<State<Message>>()
    /**
     * getLessons replaces this list, and IO coroutines then mutate it in place; the positions
     * passed to the attach and remove methods index into it.
     */
    var lessons: ArrayList<DiaryLesson> = arrayListOf()

    /**
     * Compared with the result of OtherUtil.getFolderSize and shown in the error text, for example
     * as 5.0мб.
     */
    private val max_file_size = 5.0 // mb

    fun getLessons(studentId: Int, date: String, clearCache: Boolean) {
        // A failure anywhere in the chain posts only to errorLiveData, not to liveData.
        liveData.postValue(State.loading())

        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.getLessons(studentId, date, clearCache)) {
                is NetworkResponse.Success -> {
                    // The response body becomes the list that every later step reads and mutates,
                    // and getHomeworkFiles starts the next step.
                    lessons = response.body
                    getHomeworkFiles()
                }
                is NetworkResponse.NetworkError -> errorLiveData.postValue(getStringError(response))
                is NetworkResponse.ServerError -> errorLiveData.postValue(getStringError(response))
                else -> errorLiveData.postValue(getStringError(response))
            }
        }
    }

    private fun getAssignmentScheduleIds(): ArrayList<Int> {
        val ids = arrayListOf<Int>()
        lessons.forEach {
            // Flattens every lesson's assignment ids; duplicates across lessons are kept.
            ids.addAll(it.homework_assignment_schedule_ids)
        }
        return ids
    }

    private fun getSolutionsScheduleIds(): ArrayList<Int> {
        val ids = arrayListOf<Int>()
        lessons.forEach {
            // Lessons with a null solution schedule id add nothing, so the result can be shorter
            // than lessons.
            if (it.homework_solution_schedule_id != null) it.homework_solution_schedule_id?.let { it1 -> ids.add(it1) }
        }
        return ids
    }

    private fun getHomeworkFiles() {
        viewModelScope.launch(Dispatchers.IO) {

            // With no ids the request is skipped and the chain continues with an empty list, so
            // lessons without homework still reach liveData.
            if (getAssignmentScheduleIds().size == 0) {
                successHomeworkFiles(arrayListOf())
                return@launch
            }

            when (val response = repository.getHomeworkFiles(getAssignmentScheduleIds())) {
                is NetworkResponse.Success -> {
                    successHomeworkFiles(response.body.data)
                }
                is NetworkResponse.NetworkError -> errorLiveData.postValue(getStringError(response))
                is NetworkResponse.ServerError -> errorLiveData.postValue(getStringError(response))
                else -> errorLiveData.postValue(getStringError(response))
            }
        }
    }

    fun successHomeworkFiles(homeWorkModels: ArrayList<HomeworkModel>) {
        val mapped = HashMap<Int, HomeworkModel>()
        homeWorkModels.forEach {
            // Keyed by schedule_id; a later model with the same id replaces an earlier one.
            mapped[it.schedule_id] = it
        }

        lessons.forEach {
            // Each id overwrites homeWorkFileModel, so a lesson with ids [3, 7] ends with the
            // model for 7, or null if 7 has no entry, even when 3 has one.
            it.homework_assignment_schedule_ids.forEach { id ->
                it.homeWorkFileModel = mapped[id]
            }
        }

        getUserFilesFiles()
    }

    private fun getUserFilesFiles() {
        viewModelScope.launch(Dispatchers.IO) {
            // The student id comes from FamilyMember.getCurrentStudentId here, not from the
            // studentId given to getLessons.
            val childId = FamilyMember.getCurrentStudentId()

            if (getSolutionsScheduleIds().size == 0) {
                fileSolutionsSuccess(arrayListOf())
                return@launch
            }

            when (val response = repository.getStudentAttachedFiles(childId, getSolutionsScheduleIds())) {
                is NetworkResponse.Success -> {
                    fileSolutionsSuccess(response.body.data)
                }
                is NetworkResponse.NetworkError -> errorLiveData.postValue(getStringError(response))
                is NetworkResponse.ServerError -> errorLiveData.postValue(getStringError(response))
                else -> errorLiveData.postValue(getStringError(response))
            }
        }
    }

    fun fileSolutionsSuccess(arr: ArrayList<SolutionHomeworkModel>) {
        val mapped = HashMap<Int, SolutionHomeworkModel>()
        arr.forEach {
            mapped[it.schedule_id] = it
        }
        lessons.forEach {
            // A lesson whose solution id is null, or has no matching model, gets null here.
            it.studentWorkFileModel = mapped[it.homework_solution_schedule_id]
        }

        // attachFile=false makes the final step publish the whole list to liveData.
        getAnswerFileStatuses(false, 0)
    }

    private fun getFileIds(): ArrayList<Int> {
        val ids = arrayListOf<Int>()
        lessons.forEach { lesson ->
            lesson.studentHomeWorkFiles.forEach {
                ids.add(it.id)
            }
        }
        return ids
    }

    private fun getAnswerFileStatuses(attachFile: Boolean, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // With no attached files the request is skipped, so the chain still ends by publishing
            // the list.
            if (getFileIds().size == 0) {
                fileStatusesSuccess(attachFile, position, arrayListOf())
                return@launch
            }

            when (val response = repository.getFileResults(getFileIds())) {
                is NetworkResponse.Success -> {
                    fileStatusesSuccess(attachFile, position, response.body.data)
                }
                is NetworkResponse.NetworkError -> errorLiveData.postValue(getStringError(response))
                is NetworkResponse.ServerError -> errorLiveData.postValue(getStringError(response))
                else -> errorLiveData.postValue(getStringError(response))
            }
        }
    }

    fun fileStatusesSuccess(attachFile: Boolean, position: Int, arr: ArrayList<AnswerFileStatusModel>) {
        val map = HashMap<Int, Boolean>()
        arr.forEach {
            // A file counts as approved when its status has any non-null approved_at.
            map[it.attached_file_id] = it.approved_at != null
        }

        lessons.forEach {
            it.studentHomeWorkFiles.forEach {
                // Files missing from the response are marked not approved, so an empty result sets
                // every flag to false.
                val status = map[it.id] ?: false
                it.approved = status
            }
        }

        // Only the upload path passes true; then only the row position is posted, and the list
        // itself is not reposted.
        if (attachFile) {
            adapterUpdater.postValue(State.success(Message(position, "")))
        } else {
            liveData.postValue(State.Success(lessons))
        }
    }

    fun checkFileSize(f: File, model: DiaryLesson, position: Int) {

        if (!f.exists()) {
            liveData.postValue(State.error("Не удалось загрузить файл"))
            return
        }

        val availableFormats = setOf("jpg", "jpeg", "png", "pdf", "txt", "xls", "doc", "docx", "xlsx")

        // The extension is compared exactly as written, so "JPG", or a name with no dot, is
        // rejected.
        if (!availableFormats.contains(f.extension)) {
            liveData.postValue(State.error("Нельзя прикрепить файл с расширением .${f.extension}"))
            return
        }

        // Validation errors go to liveData and replace the lesson list state held there.
        if (OtherUtil.getFolderSize(f) > max_file_size) {
            liveData.postValue(
                    State.error(
                            "Файл ${f.name} имеет слишком большой размер. Максимальный размер файла ${max_file_size}мб.",
                    ),
            )
            return
        }

        attachFileToHomework(f.path, model, position)
    }

    fun checkFileSizes(files: Array<String>, item: DiaryLesson, position: Int) {
        // All sizes are checked first. The return inside the inline forEach leaves checkFileSizes
        // itself, so one oversized file stops the whole batch from being attached. Existence and
        // extension are not checked here.
        files.forEach {
            val f = File(it)
            if (OtherUtil.getFolderSize(f) > max_file_size) {
                liveData.postValue(
                        State.error(
                                "Файл ${f.name} имеет слишком большой размер. Максимальный размер файла ${max_file_size}мб.",
                        ),
                )
                return
            }
        }
        files.forEach {
            // Each path starts its own upload, and each success reruns the status step for the
            // same position.
            attachFileToHomework(it, item, position)
        }
    }

    // Helper function to query and return file name based on URI
    fun ContentResolver.getFileName(fileUri: Uri): String {
        var name = ""
        // If the cursor is null, the name stays empty.
        val returnCursor = this.query(fileUri, null, null, null, null)
        if (returnCursor != null) {
            val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // Only the first row of the query result is read.
            returnCursor.moveToFirst()
            name = returnCursor.getString(nameIndex)
            returnCursor.close()
        }
        return name
    }
    fun copyFile(context: Context, file: Uri, model: DiaryLesson, position: Int) {
        // A URI that yields no descriptor ends the method without any message.
        val parcelFileDescriptor = context.contentResolver.openFileDescriptor(file, "r", null) ?: return
        // use closes the descriptor and both streams even if the copy throws; the block's last
        // value is the copied File.
        val outputFile = parcelFileDescriptor.use { pfd ->
            FileInputStream(pfd.fileDescriptor).use { inputStream ->
                val cacheDir = context.cacheDir
                // only the last path segment is used so the copy stays inside the cache directory
                val outputFile = File(cacheDir, File(context.contentResolver.getFileName(file)).name)
                FileOutputStream(outputFile).use { outputStream ->
                    IOUtils.copy(inputStream, outputStream)
                }
                outputFile
            }
        }

        // The cached copy goes through the same checks as a picked file, and its path is uploaded
        // if it passes.
        checkFileSize(outputFile, model, position)
    }

    fun attachFileToHomework(file: String?, item: DiaryLesson, position: Int) {
        val childId = FamilyMember.getCurrentStudentId()

        adapterUpdater.postValue(State.Loading())

        viewModelScope.launch(Dispatchers.IO) {
            // file must be non-null; a null path throws inside the coroutine.
            val response = repository.addFile(item, childId, file!!)
            if (response is State.Success) {
                removeCopyFile(file)
                // The returned model replaces the row's solution model, and the statuses are then
                // fetched again with attachFile=true.
                lessons[position].studentWorkFileModel = response.data
                getAnswerFileStatuses(true, position)
            }
            if (response is State.Error) {
                adapterUpdater.postValue(State.error(response.message))
            }
        }
    }

    fun removeCopyFile(file: String) {
        val f = File(file)
        // deleteOnExit removes the file only when the virtual machine terminates normally, not at
        // this call.
        f.deleteOnExit()
    }

    fun removeFile(file: HomeworkFile, parentPosition: Int, filePosition: Int) {
        // setValue, unlike postValue, must be called on the main thread.
        liveData.value = State.Loading()

        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.removeFile(file.id)) {
                is NetworkResponse.Success -> {
                    // filePosition indexes attached_files of that row's solution model; if that
                    // model is null, this line throws.
                    lessons[parentPosition].studentWorkFileModel!!.attached_files.removeAt(filePosition)
                    adapterUpdater.postValue(State.success(Message(parentPosition, "Файл удалён")))
                }
                is NetworkResponse.NetworkError -> errorLiveData.postValue(getStringError(response))
                is NetworkResponse.ServerError -> errorLiveData.postValue(getStringError(response))
                else -> errorLiveData.postValue(getStringError(response))
            }
        }
    }
}
