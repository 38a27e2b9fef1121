package model

/** The backend's answer: a status code (200 = done), its data and a message. */
class ApiResponse<T>(private val code: Int, private val data: T?, private val message: String) {
    fun a(): Int = code
    fun b(): T? = data
    fun c(): String = message
}
