/*
 * Describes an attached homework file and picks a drawable icon from the ending of its URL.
 */
package ru.lanvinia.argus.parent_part.diary.models

import ru.lanvinia.argus.R

data class HomeworkFile(val url: String, val id: Int, val name: String) {
    /**
     * The suffix match is case-sensitive, so "photo.PNG" gives null.
     */
    val icon: Int? get() {
        return when {
            url.endsWith("png")
                    || url.endsWith("jpg")
                    || url.endsWith("jpeg") -> R.drawable.file_icon_image

            url.endsWith("pdf") -> R.drawable.file_icon_pdf

            url.endsWith("doc")
                    || url.endsWith("docx") -> R.drawable.file_icon_word

            url.endsWith("xls")
                    || url.endsWith("xlsx") -> R.drawable.file_icon_excel

            else -> null
        }
    }

    /**
     * These flags are declared outside the constructor, so equals and hashCode ignore them.
     */
    var studentFile: Boolean = false
    var approved: Boolean = false
}
