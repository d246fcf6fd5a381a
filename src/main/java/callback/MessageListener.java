/*
 * Callback that receives an Android Message; GameActivity routes these to onUnityMessage.
 */
package callback;

import android.os.Message;

public interface MessageListener {
    void onMessage(Message message);
}
