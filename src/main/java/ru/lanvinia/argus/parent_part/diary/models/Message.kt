/*
 * Holds text with an integer position; the text can be replaced.
 */
package ru.lanvinia.argus.parent_part.diary.models

data class Message(val position: Int, var message: String) {

}
