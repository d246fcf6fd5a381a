package app.ads.mediation;

public class CallbackCounter {

    public Runnable onIdle; // Runnable to call if/when count hits 0
    public int count = 0;

    public CallbackCounter() {
        count = 0;
    }

    /** Increase the count. */
    public synchronized void increment() {
        ++count;
    }

    /** Decrease the count. Will trigger onIdle if it hits 0. */
    public synchronized void decrement() {
        --count;
        runIfIdle();
    }

    /** Sets what Runnable to call if/when the counter reaches 0. */
    public void setIdleCallback(Runnable onIdle) {
        this.onIdle = onIdle;
        runIfIdle();
    }

    public final void runIfIdle() {
        // Uses <= 0, so onIdle runs on every decrement at or below zero, not only once.
        if (count <= 0 && onIdle != null) {
            onIdle.run();
        }
    }
}
