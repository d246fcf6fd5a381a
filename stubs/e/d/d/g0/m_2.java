/* Stand-in for Firebase Remote Config's real-time update listener (shrunk name; not part of this
 * program): a(update) on an update, b(exception) on an error. */
package e.d.d.g0;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

public interface m_2 {
    void a(l_2 update);

    void b(FirebaseRemoteConfigException exception);
}
