package app.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs {@link Session} (the app under Robolectric, driven from stdin) through
 * JUnitCore, or the example class named by the first argument (exec.args).
 */
public final class Start {
    public static void main(String[] args) throws ClassNotFoundException {
        Result r = new JUnitCore().run(args.length > 0 ? Class.forName("app.start." + args[0]) : Session.class);
        for (Failure f : r.getFailures()) {
            System.out.println("SESSION FAILURE: " + f.getTestHeader());
            System.out.println(f.getTrace());
        }
        System.out.println("session finished ok=" + r.wasSuccessful());
        System.out.flush();
        // Robolectric leaves non-daemon threads behind; exit so exec:java returns.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
