/*
 * Receives one result value, such as the Boolean from the vehicle check.
 */
package elvetix.markymark.com.smsairesponder2.listener;

public interface ValueCallback<T> {
    void onValue(T value);
}
