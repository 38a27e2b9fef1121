package model

/** The backend's answer: a status code (200 = done), its data and a message. */
class ApiResponse<T>(val code: Int, val data: T?, val message: String)
