/* Stand-in for Firebase Remote Config's settings and their builder (shrunk names; not part of this
 * program). The fetch reads a local file, so there is no fetch interval or time-out to honour and the
 * settings carry nothing. */
package e.d.d.g0;

public class p {

    public static class b_2 {
        public b_2 d(long seconds) {
            return this;
        }

        public b_2 e(long seconds) {
            return this;
        }

        public p c() {
            return new p();
        }
    }
}
