/*
 * Callback that receives a single int result.
 */
package callback;

public interface IntCallback {
    void onResult(int result);
}
