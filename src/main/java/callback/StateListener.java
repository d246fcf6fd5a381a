/*
 * Listener with one notification when something is shown and one when hidden.
 */
package callback;

public interface StateListener {

    void onShow();

    void onHide();
}
