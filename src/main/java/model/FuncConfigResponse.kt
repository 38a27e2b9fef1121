package model

/** The backend's function switches: each key with its status (1 = on). */
class FuncConfigResponse(val items: List<FuncItem>) {
    class FuncItem(val key: String, val status: Int)
}
