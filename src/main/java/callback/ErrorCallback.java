/*
 * Reports an outcome either as plain success or as an error carrying a message.
 */
package callback;

public interface ErrorCallback {
    void onSuccess();
    void onError(String message);
}
