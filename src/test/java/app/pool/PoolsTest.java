/*
 * Covers ThreadPool, ObjectPoolManager and ObjectPools. ThreadPool runs each task on a worker
 * renamed after the task and returns its RunnableTask wrapper to the object pool with fields
 * cleared; after shutdown it runs tasks on the caller's thread. ObjectPoolManager hands released
 * items out again, and with poolEnabled on it rejects a second release of one item. ObjectPools
 * builds an object from its JSON key for situation 7, then returns that cached object for the key
 * under situation 0 too.
 */
package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoolsTest {
    @Test
    public void threadPoolRunsNamedPooledTasksThenRunsInlineWhenShutDown() throws Exception {
        List<String> names = new ArrayList<>();
        Runnable record = () -> names.add(Thread.currentThread().getName());
        // One worker, so the two tasks run one after the other on the same thread.
        ThreadPool.init(1);
        ThreadPool.submit("load", record);
        ThreadPool.submit("save", record);
        // Shutting down and waiting ensures both tasks have finished before their names are read.
        ThreadPool.executor.shutdown();
        ThreadPool.executor.awaitTermination(10, TimeUnit.SECONDS);
        // While a task runs, the thread is named with the task name, the worker's own name in
        // brackets, then # and a number.
        assertTrue(names.get(0), names.get(0).matches("load\\(pool-\\d+-thread-1\\)#\\d+"));
        // Swapping the four-letter task name is enough, so the worker part and # number match the
        // first task's.
        assertEquals("save" + names.get(0).substring(4), names.get(1));
        // The wrapper that ran a task sits idle in the pool with its task and name cleared.
        RunnableTask idle = (RunnableTask) ObjectPoolManager.getPool(RunnableTask.class).idleItems.peek();
        assertNull(idle.task);
        assertNull(idle.taskName);
        String caller = Thread.currentThread().getName();
        // After shutdown the task runs inline on the submitting thread.
        ThreadPool.submit("late", record);
        assertEquals(caller, names.get(2));
    }

    @Test
    public void queueReusesReleasedItemsAndRejectsDoubleReleaseWhenEnabled() {
        PoolItem item = ObjectPoolManager.acquire(PoolItem.class);
        // No idle item exists yet, so a second acquire creates a new object.
        assertNotSame(item, ObjectPoolManager.acquire(PoolItem.class));
        ObjectPoolManager.release(item);
        // A released item is the next one acquired.
        assertSame(item, ObjectPoolManager.acquire(PoolItem.class));

        // With poolEnabled set, releasing an item that is already idle throws, and the pool still
        // holds it once.
        ObjectPoolManager.poolEnabled = true;
        ObjectPoolManager.release(item);
        assertThrows(RuntimeException.class, () -> ObjectPoolManager.release(item));
        assertEquals(1, ObjectPoolManager.getPool(PoolItem.class).idleItems.size());
        // With it off, the double release is accepted, and the same item comes back from two
        // acquires in a row.
        ObjectPoolManager.poolEnabled = false;
        ObjectPoolManager.release(item);
        assertSame(item, ObjectPoolManager.acquire(PoolItem.class));
        assertSame(item, ObjectPoolManager.acquire(PoolItem.class));
    }

    @Test
    public void objectPoolsBuildFromJsonOnlyForSituationSevenAndCache() {
        // Situation 0 builds nothing for an unseen key, while 7 parses the JSON into a new object.
        assertNull(ObjectPools.acquire("{\"mReleaseTime\":5}", 0, PoolItem.class));
        PoolItem built = ObjectPools.acquire("{\"mReleaseTime\":5}", 7, PoolItem.class);
        assertEquals(5, built.mReleaseTime);
        // The built object is cached under its key string and returned even for situation 0.
        assertSame(built, ObjectPools.acquire("{\"mReleaseTime\":5}", 0, PoolItem.class));
        // An empty key builds nothing even with 7, and only one object was ever added.
        assertNull(ObjectPools.acquire("", 7, PoolItem.class));
        assertEquals(1, ObjectPools.getPool(PoolItem.class).addCount);
    }
}
