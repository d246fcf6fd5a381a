/*
 * Checks how Prefs.addEventJson turns event rules into AnalyticsConfig keys. The event name is
 * followed by a time part taken from TimeType and TimeValue and an ecpm part taken from the
 * Evaluator, and the Idx, S and SIdx keys are derived from that base key.
 */
package com.nf.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.prefs.Prefs;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsConfigTest {
    @Test
    public void keysFromTimeTypeAndEcpmRule() {
        Prefs p = new Prefs();
        // Single quotes keep the JSON readable here and are swapped for double quotes before
        // parsing.
        p.addEventJson(("[{'EventName':'Ad','TimeType':102,'TimeValue':24,'ConditionType':50401,"
                + "'Evaluator':'ecpm>0.5&&ecpm<2','SingularValue':'[1,2.5]'},"
                + "{'EventName':'Ad','TimeType':101,'ConditionType':50401,'Evaluator':'ecpm>=3'},"
                + "{'EventName':'Ad','ConditionType':50401,'Evaluator':'ecpm'}]").replace('\'', '"'));
        List<AnalyticsConfig> c = p.getConfigs("Ad");
        AnalyticsConfig a = c.get(0);
        // TimeType 102 with TimeValue 24 gives New24h, and ecpm>0.5&&ecpm<2 gives Ecpm0_5to2e,
        // with the dot turned into an underscore.
        assertEquals("AdNew24hEcpm0_5to2e", a.EventKey);
        assertEquals("AdNew24hEcpm0_5to2eIdx", a.EventKeyIdx);
        assertEquals("AdNew24hEcpm0_5to2eS", a.EventSingularKey);
        assertEquals("AdNew24hEcpm0_5to2eSIdx", a.EventSingularKeyIdx);
        // Each ecpm in the evaluator is wrapped as #{ecpm}.
        assertEquals("#{ecpm}>0.5&&#{ecpm}<2", a.Evaluator);
        assertEquals(List.of(1.0, 2.5), a.GetSingularList());
        assertNull(a.GetFirebaseList());
        assertEquals(1, a.Status);
        // TimeType 101 gives Day and a missing TimeType gives nothing; >=3 becomes 3, and a bare
        // ecpm leaves only Ecpme.
        assertEquals("AdDayEcpm3e", c.get(1).EventKey);
        assertEquals("AdEcpme", c.get(2).EventKey);
    }
}
