/*
 * Callbacks a lesson row raises to upload a new file or open a video conference.
 */
package ru.lanvinia.argus.parent_part.diary.adapters

import ru.lanvinia.argus.parent_part.diary.models.DiaryLesson

interface LessonClickListener {
    fun uploadNewFile(item: DiaryLesson, position: Int)
    fun onVideoConferenceClick(item: DiaryLesson)
}
