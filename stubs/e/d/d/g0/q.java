/* Stand-in for Firebase Remote Config's value (shrunk name; not part of this program): its text and
 * its source, 0 static (absent), 1 default, 2 remote. */
package e.d.d.g0;

public class q {
    private final String value;
    private final int source;

    q(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String a() {
        return value;
    }

    public int getSource() {
        return source;
    }
}
