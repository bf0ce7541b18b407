/*
 * Holds an attached file's id together with its nullable approval time string.
 */
package ru.lanvinia.argus.parent_part.diary.models

data class AnswerFileStatusModel(val id: Int, val attached_file_id: Int, val approved_at: String?)
