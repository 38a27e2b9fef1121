/*
 * Result callback giving untyped, possibly null data or an error message.
 */
package app.ads

interface RequestCallback {
    fun onSuccess(data: Any?)
    fun onError(message: String)
}
