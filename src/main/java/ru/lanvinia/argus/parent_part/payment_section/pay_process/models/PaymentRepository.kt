/*
 * Fetches the payment kinds for one student as a cold flow: it picks one of three request forms,
 * retries on network errors, then turns the final response into a State. Collectors get loading
 * first, then at most one success or error. All the upstream work, both requests and delays, runs
 * on the IO dispatcher.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.models

import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.lanvinia.argus.core.BaseRepositoryKt
import ru.lanvinia.argus.core.BaseViewModel
import ru.lanvinia.argus.core.State
import ru.lanvinia.argus.parent_part.models.User
import ru.lanvinia.argus.parent_part.payment_section.pay_process.view.PayProcessActivity
import ru.lanvinia.argus.utils.App

class PaymentRepository : BaseRepositoryKt() {

    /**
     * The student id is compared with the signed-in user's id: if they match, the primary endpoint
     * is used; EXTRA_ALL_CHILDREN sends the cafeteria request with no parameters; any other id
     * sends it with student_id.
     */
    fun getPaymentKinds(clearCache: Boolean, studentId: Int): Flow<State<PaymentTypeResponse>> = flow {
        // If clearCache is false, a cache header built from halfHourCacheTime is sent; otherwise
        // NO_CACHE is sent.
        val requestHeader = if (!clearCache) {
            getCacheHeader(halfHourCacheTime)
        } else {
            NO_CACHE
        }
        // Loading is emitted before any request, so the UI shows it even while retries wait.
        emit(State.loading())

        // Each request is retried on network errors with a doubling delay (100 ms up to 1 s)
        val response = if (studentId != User.getInstance(App.getContext()).userId) {
            if (studentId == PayProcessActivity.EXTRA_ALL_CHILDREN) {
                run {
                    var currentDelay = 100L
                    // The loop makes RETRY_TIME - 1 attempts and the call after it makes one more.
                    // The waits between attempts run 100, 200, 400, 800 ms, then stay capped at
                    // 1000.
                    repeat(RETRY_TIME - 1) {
                        val networkResponse =
                            api.getCafeteriaPaymentMethods(HashMap(), requestHeader)
                        if (networkResponse !is NetworkResponse.NetworkError) {
                            return@run networkResponse
                        }
                        delay(currentDelay)
                        currentDelay = (currentDelay * 2.0).toLong()
                            .coerceAtMost(1000L)
                    }
                    // This last attempt is returned whatever it holds, even another NetworkError.
                    api.getCafeteriaPaymentMethods(HashMap(), requestHeader)
                }
            } else {
                val params = HashMap<String, String>()
                // The id is sent as its decimal string, for example 42 becomes "42".
                params["student_id"] = "$studentId"
                run {
                    var currentDelay = 100L
                    repeat(RETRY_TIME - 1) {
                        val networkResponse =
                            api.getCafeteriaPaymentMethods(params, requestHeader)
                        if (networkResponse !is NetworkResponse.NetworkError) {
                            return@run networkResponse
                        }
                        delay(currentDelay)
                        currentDelay = (currentDelay * 2.0).toLong()
                            .coerceAtMost(1000L)
                    }
                    api.getCafeteriaPaymentMethods(params, requestHeader)
                }
            }
        } else {
            run {
                var currentDelay = 100L
                repeat(RETRY_TIME - 1) {
                    val networkResponse = api.getPrimaryPaymentMethods(requestHeader)
                    if (networkResponse !is NetworkResponse.NetworkError) {
                        return@run networkResponse
                    }
                    delay(currentDelay)
                    currentDelay = (currentDelay * 2.0).toLong()
                        .coerceAtMost(1000L)
                }
                api.getPrimaryPaymentMethods(requestHeader)
            }
        }

        // A response of any other NetworkResponse kind emits nothing, so the flow ends after
        // loading.
        if (response is NetworkResponse.Success) {
            emit(State.success(response.body))
        } else if (response is NetworkResponse.ServerError) {
            emit(State.error(BaseViewModel.getStringError(response)))
        } else if (response is NetworkResponse.NetworkError) {
            emit(State.error(BaseViewModel.getStringError(response)))
        }
    }.flowOn(Dispatchers.IO)

}
