/* Stand-in for Firebase Remote Config's real-time update (shrunk name; not part of this program):
 * b() gives the updated keys. */
package e.d.d.g0;

import java.util.Set;

public interface l_2 {
    Set<String> b();
}
