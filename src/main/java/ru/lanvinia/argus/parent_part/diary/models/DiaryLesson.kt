/*
 * Models one diary lesson. The constructor takes fixed lesson data, and mutable properties are
 * filled in later with times, marks, homework and the student's solution. Computed getters turn a
 * missing homework or solution model into an empty list. The mark helpers join mark values into a
 * comma-separated string and pick a badge background from it.
 */
package ru.lanvinia.argus.parent_part.diary.models

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import ru.lanvinia.argus.R

data class DiaryLesson(
    val n: Int,
    val title: String,
    val schedule_id: Int,
    val subject: String?,
    val homework: String?,
) {
    var start: String? = null
    var finish: String? = null
    var cabinet_number: String? = null

    var marks: ArrayList<DiaryMark>? = null

    var homework_solution_schedule_id: Int? = null
    var homework_assignment_schedule_ids: ArrayList<Int> = ArrayList()

    var homeWorkFileModel: HomeworkModel? = null
    var studentWorkFileModel: SolutionHomeworkModel? = null
    var videomeet_link: String? = null

    var expand: Boolean = false

    /**
     * Returns a new empty list when no homework model is set; otherwise returns the model's own
     * list.
     */
    val homeworkFiles: ArrayList<HomeworkFile> get() {
        return when (homeWorkFileModel == null) {
            true -> ArrayList()
            false -> homeWorkFileModel!!.attached_files
        }
    }

    val studentHomeWorkFiles: ArrayList<HomeworkFile> get() {
        return when (studentWorkFileModel == null) {
            true -> ArrayList()
            false -> studentWorkFileModel!!.attached_files
        }
    }

    /**
     * Appends each value plus a comma, then cuts the last comma. With withoutDescription set, only
     * marks lacking a description are kept. For example, values 5 and 4 give "5,4". No marks gives
     * an empty string, never null.
     */
    fun getMarksString(withoutDescription: Boolean = false): String? {
        var marksString = ""
        (marks ?: listOf()).forEach {
            if (withoutDescription) {
                if (it.description.isNullOrEmpty()) marksString = "$marksString${it.value},"
            } else {
                marksString = "$marksString${it.value},"
            }
        }
        if (marksString.isNotEmpty()) marksString = marksString.substring(0, marksString.length - 1)
        return marksString
    }

    val marksWithDescription: ArrayList<DiaryMark> get() {
        val list = (marks ?: listOf()).filter { !it.description.isNullOrEmpty() }
        return ArrayList(list)
    }

    fun getMarkBackground(context: Context): Drawable? {
        // Red when the joined marks contain either of these letters; green otherwise, including
        // when there are no marks.
        return if ((getMarksString() ?: "").contains("Н") || (getMarksString() ?: "").contains("О")) {
            ContextCompat.getDrawable(context, R.drawable.circle_background_red)
        } else {
            ContextCompat.getDrawable(context, R.drawable.circle_background_green)
        }
    }
}
