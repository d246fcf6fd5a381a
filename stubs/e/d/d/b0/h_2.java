/* Stand-in for Firebase Installations (shrunk name; not served here): one installation per app
 * process, whose token (b) is made locally. */
package e.d.d.b0;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class h_2 {
    private static final h_2 instance = new h_2();
    private final String token = UUID.randomUUID().toString();

    public static h_2 l() {
        return instance;
    }

    /** The token, answered on the main looper with this installation (its b() is the token). */
    public Task<h_2> a(boolean forceRefresh) {
        return new Task<>(() -> this);
    }

    public String b() {
        return token;
    }
}
