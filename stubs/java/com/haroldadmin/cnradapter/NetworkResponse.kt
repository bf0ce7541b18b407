/*
 * Stand-in for the outside library com.haroldadmin.cnradapter (not served by any registry here),
 * written from this project's callers: ArgusApiKt's suspend functions return NetworkResponse<S, E>,
 * and the repositories and view models branch on Success (body), ServerError, NetworkError and,
 * in their "else" branches, any other failure (UnknownError).
 */
package com.haroldadmin.cnradapter

import java.io.IOException

sealed class NetworkResponse<out S : Any, out E : Any> {

    /** A 2xx answer; body is the converted response body (Unit for an empty body). */
    data class Success<S : Any>(val body: S, val code: Int) : NetworkResponse<S, Nothing>()

    /** A non-2xx answer; body is the error body converted to E, or null when it could not be read. */
    data class ServerError<E : Any>(val body: E?, val code: Int) : NetworkResponse<Nothing, E>()

    /** The request did not reach the server or its answer was cut off. */
    data class NetworkError(val error: IOException) : NetworkResponse<Nothing, Nothing>()

    /** Any other failure, such as a body that could not be converted. */
    data class UnknownError(val error: Throwable) : NetworkResponse<Nothing, Nothing>()
}
