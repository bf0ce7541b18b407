/*
 * Base ViewModel that exposes a string LiveData for errors and a shared helper that turns a failed
 * NetworkResponse into a message.
 */
package ru.lanvinia.argus.core

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.haroldadmin.cnradapter.NetworkResponse
import ru.lanvinia.argus.utils.NetworkUtil

open class BaseViewModel : ViewModel() {
    val errorLiveData = MutableLiveData<String>()

    companion object{
        // Network errors get NetworkUtil's no-argument message, and server errors hand the
        // response to NetworkUtil; any other response, including success, gets the fixed fallback
        // text.
        fun getStringError(response: NetworkResponse<Any, Any>) :String {
            return if (response is NetworkResponse.NetworkError) {
                NetworkUtil.getErrorString()
            } else if (response is NetworkResponse.ServerError) {
                NetworkUtil.getErrorString(response)
            } else {
                "Произошла непредвиденная ошибка"
            }
        }
    }
}
