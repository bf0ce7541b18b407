/*
 * Holds one mark's value and an optional description.
 */
package ru.lanvinia.argus.parent_part.diary.models

data class DiaryMark(val value: String, val description: String?)
