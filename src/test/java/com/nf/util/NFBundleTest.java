/*
 * Checks NFBundle's typed keys and its object pool. putValue strips a _int, _long, _double or
 * _bool suffix and stores the parsed value, and reset returns a bundle to a pool that later obtain
 * calls draw from.
 */
package com.nf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NFBundleTest {
    @Test
    public void typedKeysLoseTheirSuffixAndParseTheirValue() {
        NFBundle b = NFBundle.obtain();
        b.putValue("level_int", "12");
        // 9 000 000 000 is beyond int range, so it only fits under a _long key.
        b.putValue("gold_long", "9000000000");
        b.putValue("ecpm_double", "1.5");
        b.putValue("vip_bool", "true");
        // _bool values are parsed as true or false, so yes stores false; the default of true in
        // the check below proves that a value was stored.
        b.putValue("ok_bool", "yes");
        b.putValue("name", "hero");
        Bundle out = b.getBundle();
        assertEquals(12, out.getInt("level"));
        assertEquals(9_000_000_000L, out.getLong("gold"));
        assertEquals(1.5, out.getDouble("ecpm"), 0);
        assertTrue(out.getBoolean("vip"));
        assertFalse(out.getBoolean("ok", true));
        assertEquals("hero", out.getString("name"));
        assertEquals(6, out.size());
        // An _int value that is not a whole number throws NumberFormatException.
        assertThrows(NumberFormatException.class, () -> b.putValue("x_int", "1.5"));
    }

    @Test
    public void resetReturnsTheBundleToThePoolCleared() {
        NFBundle b = NFBundle.obtainStringPersistent("k", "v");
        b.prefix = "p";
        b.reset();
        // The pool hands back the reset bundle with persist, prefix and contents cleared.
        NFBundle again = NFBundle.obtain();
        assertSame(b, again);
        assertFalse(again.persist);
        assertEquals("", again.prefix);
        assertTrue(again.bundle.isEmpty());
        again.reset();
        // obtainPooled(true) does not take the pooled instance, but obtainString does.
        assertNotSame(again, NFBundle.obtainPooled(true));
        assertSame(again, NFBundle.obtainString("k", "v"));
    }
}
