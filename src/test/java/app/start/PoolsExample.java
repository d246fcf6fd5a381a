package app.start;

import app.pool.ObjectPoolManager;
import app.pool.ObjectPools;
import app.pool.PoolItem;
import app.pool.ThreadPool;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A caller's use of app.pool: two named tasks on ThreadPool, an object taken from the pools and given back. */
@RunWith(RobolectricTestRunner.class)
public class PoolsExample {
    public static class Item extends PoolItem {
        public String name;

        @Override
        public String toString() {
            return "Item(" + name + ")@" + Integer.toHexString(System.identityHashCode(this));
        }
    }

    @Test
    public void run() throws InterruptedException {
        String[] threads = new String[2];
        CountDownLatch done = new CountDownLatch(2);
        for (int i = 0; i < 2; i++) {
            int n = i;
            ThreadPool.submit("task-" + n, () -> { threads[n] = Thread.currentThread().getName(); done.countDown(); });
        }
        done.await();
        System.out.println("task-0 ran on " + threads[0] + ", task-1 ran on " + threads[1]);
        // ObjectPools builds the object from its JSON key (place situation 7) and keeps it under that key.
        String key = "{\"name\":\"from-key\"}";
        PoolItem taken = ObjectPools.acquire(key, 7, Item.class);
        System.out.println("ObjectPools took " + taken + ", same key again: " + ObjectPools.acquire(key, 0, Item.class));
        // ObjectPools has no release; an object is given back through ObjectPoolManager.
        Item item = (Item) ObjectPoolManager.acquire(Item.class);
        item.name = "first-use";
        ObjectPoolManager.release(item);
        System.out.println("gave back " + item + ", next acquire: " + ObjectPoolManager.acquire(Item.class));
    }
}
