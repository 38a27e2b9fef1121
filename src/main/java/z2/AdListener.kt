package z2

/** What happens to a splash ad; every step does nothing unless overridden. */
open class AdListener {
    open fun onStart() {}

    open fun onFinish() {}

    open fun onError(desc: String) {}

    open fun onClose(closeType: Int) {}
}
