/*
 * Solution counterpart of homework; its attached files don't affect equality.
 */
package ru.lanvinia.argus.parent_part.diary.models

data class SolutionHomeworkModel(
    var id: Int,
    val schedule_id: Int,
) {
    var attached_files: ArrayList<HomeworkFile> = ArrayList()
}
