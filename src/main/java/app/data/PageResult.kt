package app.data

/** The outcome of one API call: the parsed body, or why there is none. */
sealed class PageResult<out T> {
    data class Success<out T>(val data: T) : PageResult<T>()

    /** isNetworkError: the server was not reached; code and error come from an HTTP error answer. */
    data class Failure(val isNetworkError: Boolean, val code: Int?, val error: ErrorBody?) : PageResult<Nothing>()
}

/** The JSON body of an error answer, e.g. {"message": "Unauthenticated. Invalid Master token."}. */
class ErrorBody(val message: String? = null)
