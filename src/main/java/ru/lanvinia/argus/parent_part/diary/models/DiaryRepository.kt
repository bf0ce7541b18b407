/*
 * Loads a student's diary lessons, homework files, attached solutions and their file statuses, and
 * uploads or removes answer files, all through the api inherited from BaseRepositoryKt. Each
 * network call is retried only while it returns a NetworkError, at most RETRY_TIME - 1 extra
 * times, with a pause that starts at 100 ms, doubles, and is capped at 1000 ms. Server errors and
 * successes are returned at once. addFile first ensures the lesson has an answer model, then
 * uploads the file and wraps the outcome in a State.
 */
package ru.lanvinia.argus.parent_part.diary.models

import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.lanvinia.argus.core.BaseRepositoryKt
import ru.lanvinia.argus.core.BaseViewModel
import ru.lanvinia.argus.core.MyCustomServerError
import ru.lanvinia.argus.core.RestListResponse
import ru.lanvinia.argus.core.RestResponse
import ru.lanvinia.argus.core.State
import java.io.File

class DiaryRepository : BaseRepositoryKt() {

    suspend fun getLessons(
        studentId: Int,
        date: String, clearCache: Boolean = false
    ): NetworkResponse<ArrayList<DiaryLesson>, MyCustomServerError> {
        val prefs = HashMap<String, String>()
        // With clearCache true the request asks for NO_CACHE; otherwise the header comes from
        // dayCacheTime. The !! below throws if the chosen value is null.
        val cacheControl = if(clearCache) NO_CACHE else getCacheHeader(dayCacheTime)
        prefs["Cache-Control"] = cacheControl!!

        var result = api.getLessons(studentId, date, prefs)
        // Attempts in total are at most RETRY_TIME; if RETRY_TIME is 1 or less, the loop never
        // runs and the first result is returned.
        var repeatCount = RETRY_TIME - 1
        var repeatTime = 100L
        while (repeatCount > 0 && result is NetworkResponse.NetworkError) {
            repeatCount--
            delay(repeatTime)
            // Pauses run 100, 200, 400, 800 ms, then 1000 ms for every later retry.
            repeatTime = (repeatTime * 2).run { if (this > 1000L) 1000L else this }
            result = api.getLessons(studentId, date, prefs)
        }
        return result
    }

    /**
     * Same retry and backoff as getLessons, but no cache header is sent.
     */
    suspend fun getHomeworkFiles(scheduleIds: ArrayList<Int>): NetworkResponse<RestListResponse<HomeworkModel>, MyCustomServerError> {
        var result = api.getHomeworkFiles(scheduleIds)
        var repeatCount = RETRY_TIME - 1
        var repeatTime = 100L
        while (repeatCount > 0 && result is NetworkResponse.NetworkError) {
            repeatCount--
            delay(repeatTime)
            repeatTime = (repeatTime * 2).run { if (this > 1000L) 1000L else this }
            result = api.getHomeworkFiles(scheduleIds)
        }
        return result
    }

    suspend fun getStudentAttachedFiles(
        studentId: Int,
        scheduleIds: ArrayList<Int>
    ): NetworkResponse<RestListResponse<SolutionHomeworkModel>, MyCustomServerError> {
        // The api takes the schedule ids first and the student id second, the reverse of this
        // method's parameters.
        var result = api.getStudentAttachedFiles(scheduleIds, studentId)
        var repeatCount = RETRY_TIME - 1
        var repeatTime = 100L
        while (repeatCount > 0 && result is NetworkResponse.NetworkError) {
            repeatCount--
            delay(repeatTime)
            repeatTime = (repeatTime * 2).run { if (this > 1000L) 1000L else this }
            result = api.getStudentAttachedFiles(scheduleIds, studentId)
        }
        return result
    }

    suspend fun getFileResults(fileIds: ArrayList<Int>): NetworkResponse<RestListResponse<AnswerFileStatusModel>, MyCustomServerError> {
        // Asks for the status of each given solution file id.
        var result = api.getSolutionFilesStatus(fileIds)
        var repeatCount = RETRY_TIME - 1
        var repeatTime = 100L
        while (repeatCount > 0 && result is NetworkResponse.NetworkError) {
            repeatCount--
            delay(repeatTime)
            repeatTime = (repeatTime * 2).run { if (this > 1000L) 1000L else this }
            result = api.getSolutionFilesStatus(fileIds)
        }
        return result
    }

    suspend fun addFile(
        item: DiaryLesson,
        studentId: Int,
        path: String
    ): State<SolutionHomeworkModel> {

        // The answer model is created only once per lesson; it is stored on the item, so later
        // uploads reuse its id.
        if(item.studentWorkFileModel == null){
            val map = HashMap<String, Int>()
            // homework_solution_schedule_id is used when present; otherwise schedule_id is used.
            map["schedule_id"] = item.homework_solution_schedule_id ?: item.schedule_id
            map["student_id"] = studentId

            // Creating the model is not retried; any non-success result returns an error before
            // the upload starts.
            when(val result = api.createHomeworkAnswerModel(map)){
                is NetworkResponse.Success -> {
                    // Throws if a successful response has no data.
                    item.studentWorkFileModel = result.body.data!!
                }
                is NetworkResponse.ServerError -> return State.Error(BaseViewModel.getStringError(result))
                is NetworkResponse.NetworkError -> return State.Error(BaseViewModel.getStringError(result))
                else -> return State.Error(BaseViewModel.getStringError(result))
            }

        }


        val file = File(path)
        val mediaType = "File/*".toMediaTypeOrNull()
        val requestBody = RequestBody.create(mediaType, file)
        // The part is sent under the form field "file", with the file's own name.
        val fileMap = MultipartBody.Part.createFormData("file", file.name, requestBody)
        // The same multipart part is sent again on each retry.
        var result = api.attachAnswerFileToHomework(item.studentWorkFileModel!!.id, fileMap)
        var repeatCount = RETRY_TIME - 1
        var repeatTime = 100L
        while (repeatCount > 0 && result is NetworkResponse.NetworkError) {
            repeatCount--
            delay(repeatTime)
            repeatTime = (repeatTime * 2).run { if (this > 1000L) 1000L else this }
            result = api.attachAnswerFileToHomework(item.studentWorkFileModel!!.id, fileMap)
        }
        return when (result) {
            is NetworkResponse.Success -> {
                val items = result.body.data
                State.success(items!!)
            }
            is NetworkResponse.ServerError -> State.Error(BaseViewModel.getStringError(result))
            is NetworkResponse.NetworkError -> State.Error(BaseViewModel.getStringError(result))
            else -> State.error("Произошла непредвиденная ошибка")
        }
    }

    /**
     * Returns the raw response, so callers handle errors themselves.
     */
    suspend fun removeFile(attachFileId: Int): NetworkResponse<Unit, MyCustomServerError> {
        var result = api.removeAnswerAttachFile(attachFileId)
        var repeatCount = RETRY_TIME - 1
        var repeatTime = 100L
        while (repeatCount > 0 && result is NetworkResponse.NetworkError) {
            repeatCount--
            delay(repeatTime)
            repeatTime = (repeatTime * 2).run { if (this > 1000L) 1000L else this }
            result = api.removeAnswerAttachFile(attachFileId)
        }
        return result
    }
}
