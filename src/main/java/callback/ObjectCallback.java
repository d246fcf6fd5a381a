/*
 * Callback that receives one untyped value; GameActivity ignores the value.
 */
package callback;

public interface ObjectCallback {
    void onValue(Object value);
}
