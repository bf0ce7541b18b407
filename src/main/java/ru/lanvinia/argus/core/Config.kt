/*
 * Companion properties derive per-build settings from BuildConfig.APPLICATION_ID through getters,
 * so each read re-evaluates the comparison. The two flags each test one exact ID, and the three
 * strings map two known IDs to their own values.
 */
package ru.lanvinia.argus.core

import ru.lanvinia.argus.BuildConfig

class Config {

    companion object {
        val isKirgiz:Boolean
            get() = BuildConfig.APPLICATION_ID == "kg.iss.school"
        val isRosOhrana:Boolean
            get()  = BuildConfig.APPLICATION_ID == "ru.rosohrana.school"
        /**
         * Any other ID, including the one isKirgiz checks, falls to the else value.
         */
        val pushService:String
            get() =
        when(BuildConfig.APPLICATION_ID){
            "ru.lanvinia.argus"->"innovat.firebase"
            "ru.rosohrana.school"->"rosohranatelecom-2.firebase"
            else->"elmektep.firebase"
        }
        val yandexMetricaUUID:String
            get() =
        when(BuildConfig.APPLICATION_ID){
            "ru.lanvinia.argus"->"YANDEX_METRICA_API_KEY_1"
            "ru.rosohrana.school"->"YANDEX_METRICA_API_KEY_2"
            else->"YANDEX_METRICA_API_KEY_3"
        }

        val uUID:String
            get() =
        when(BuildConfig.APPLICATION_ID){
            "ru.lanvinia.argus"->"APP_UUID_1"
            "ru.rosohrana.school"->"APP_UUID_2"
            else->"APP_UUID_3"
        }

    }
}
