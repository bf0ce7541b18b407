/*
 * Callbacks for opening a homework file and for removing one, with removal identified by row and
 * file positions.
 */
package ru.lanvinia.argus.parent_part.diary.adapters

import ru.lanvinia.argus.parent_part.diary.models.HomeworkFile

interface FileClickListener {
    fun onFileClick(file: HomeworkFile)

    fun onRemoveClick(file: HomeworkFile, parentPosition: Int, filePosition: Int)
}
