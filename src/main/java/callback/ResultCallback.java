/*
 * Callback reporting an int status code and a reason; ConsentManager passes null reasons.
 */
package callback;

public interface ResultCallback {
    void onCallBack(int code, String reason);
}
