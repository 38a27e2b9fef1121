package model

/** The backend's function switches: each key with its status (1 = on). */
class FuncConfigResponse(private val items: List<FuncItem>) {
    fun a(): List<FuncItem> = items

    class FuncItem(private val key: String, private val status: Int) {
        fun a(): String = key
        fun b(): Int = status
    }
}
