/* Stand-in for a shrunk class of the myTracker SDK (not part of this program); no member is called. */
package com.my.tracker.obfuscated;

public class m0 {
}
