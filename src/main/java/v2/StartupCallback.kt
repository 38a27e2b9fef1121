package v2

interface StartupCallback {
    /** 1: config loaded, 2: config not loaded, 3: device blocked. */
    fun onResult(code: Int)
}
