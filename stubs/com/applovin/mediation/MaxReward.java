/* Stand-in for the AppLovin MAX SDK (not part of this program): a reward granted by a rewarded ad (the program only
 * passes it on). */
package com.applovin.mediation;

public class MaxReward {
}
