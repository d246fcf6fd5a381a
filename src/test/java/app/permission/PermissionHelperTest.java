/*
 * Checks how PermissionHelper requests runtime permissions and routes the answers. A location
 * request marks a request as pending on the game manager. The activity's result callback then
 * hands the outcome to the callback and to the NFLocation channel as a Permission push, and clears
 * the flag. On an annotated host activity, only the first callback registered for a code is
 * called. Callbacks get 2 for a denial and 1 when everything is already granted, and the latter
 * arrives at request time.
 */
package app.permission;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import app.AppRun;
import app.core.ServiceHub;
import com.nf.notification.NFNotification;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    /**
     * The values of PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED, written out.
     */
    private static final int OK = 0;
    private static final int NO = -1;

    /**
     * Activity whose annotated methods log each call together with the code they receive.
     */
    public static class Host extends Activity {
        final List<String> calls = new ArrayList<>();

        @PermissionGranted(requestCode = 7)
        void granted(int code) { calls.add("granted " + code); }

        @PermissionDenied(requestCode = 99000)
        void denied(int code) { calls.add("denied " + code); }
    }

    @Test
    public void locationRequestReportsToCallbackAndLocationChannel() {
        Activity a = AppRun.start().get();
        List<String> pushed = new ArrayList<>();
        // Records each push on the NFLocation channel as method name plus arguments.
        NFNotification.register("NFLocation", (m, args) -> pushed.add(m + Arrays.toString(args)));
        List<Integer> results = new ArrayList<>();
        PermissionHelper.requestWithCallback(a, 99004, ACCESS_FINE_LOCATION, results::add);
        // The request goes to the system under the caller's code.
        assertEquals(99004, shadowOf(a).getLastRequestedPermission().requestCode);
        assertTrue(ServiceHub.getGameManager().isPermissionRequestPending());
        // the system's answer comes through the activity
        a.onRequestPermissionsResult(99004, new String[]{ACCESS_FINE_LOCATION}, new int[]{NO});
        // A denial reaches the callback as 2 and the location channel as Permission with code and
        // result.
        assertEquals("[2]", results.toString());
        assertEquals("[Permission[99004, 2]]", pushed.toString());
        // The result clears the pending flag that the request set.
        assertFalse(ServiceHub.getGameManager().isPermissionRequestPending());
    }

    @Test
    public void resultsRouteToAnnotatedHostMethodsAndOneCallbackPerCode() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        String[] perms = {CAMERA, RECORD_AUDIO};
        List<Integer> results = new ArrayList<>();
        PermissionHelper.requestPermissionsWithCallback(host, 7, perms, results::add);
        // A second callback for the same code; the final [2] shows it never runs, so the first
        // registration stands.
        PermissionHelper.requestPermissionsWithCallback(host, 7, perms, r -> results.add(-r));
        PermissionHelper.handleResult(host, 7, perms, new int[]{OK, NO});
        PermissionHelper.handleResult(host, 7, perms, new int[0]); // cancelled
        PermissionHelper.handleResult(host, 8, perms, new int[]{OK, OK});
        // The partial denial and the empty result both reach the denied method with code 7; code
        // 8's full grant calls neither method.
        assertEquals("[denied 7, denied 7]", host.calls.toString());
        // The first callback ran once, for the partial denial.
        assertEquals("[2]", results.toString());
        // Once the permissions are already granted, a new request answers its callback with 1 at
        // once, with no system result needed.
        shadowOf(host.getApplication()).grantPermissions(perms);
        PermissionHelper.requestPermissionsWithCallback(host, 9, perms, results::add);
        assertEquals("[2, 1]", results.toString());
    }
}
