/*
 * Holds one analytics event rule read from JSON and computes its derived keys lazily. GetEventKey
 * builds a key from the event name, the time type and an ecpm range condition, caches it in
 * EventKey, and rewrites Evaluator on that first build. SetKeyValue then derives the index and
 * Singular keys from that key. GetFirebaseList and GetSingularList parse JSON number arrays on
 * first use and cache the result.
 */
package com.nf.model;

import shared.json.core.JsonUtils;
import shared.json.core.annotation.JsonField;
import app.util.StringUtils;

import java.util.List;

public class AnalyticsConfig
{
    @JsonField(name = "EventName")
    public String EventName;
    @JsonField(name = "TimeType")
    public int TimeType = 0;
    @JsonField(name = "TimeValue")
    public int TimeValue = 0;
    @JsonField(name = "ConditionType")
    public int ConditionType = 0;
    @JsonField(name = "Evaluator")
    public String Evaluator = "";
    @JsonField(name = "FirebaseValue")
    public String FirebaseValue = "";
    @JsonField(name = "SingularValue")
    public String SingularValue = "";
    @JsonField(name = "Status")
    public int Status = 1;

    /**
     * Derived keys filled in by SetKeyValue, not read from the JSON fields.
     */
    public transient String EventKey;
    public transient String EventKeyIdx;
    public transient String EventSingularKey;
    public transient String EventSingularKeyIdx;
    private transient List<Double> mFirebaseList;
    private transient List<Double> mSingularList;
           
    public String GetEventKey()
    {
        // The key is built once and then reused until EventKey is emptied.
        if (StringUtils.isEmpty(EventKey))
        {
            // The builder comes from StringUtils, so it is cleared before and after use; otherwise
            // leftover text would leak into or out of this key.
            StringUtils.getBuilder().setLength(0);
            StringUtils.getBuilder().append(EventName);
            //对于一天来说，就简单的叫Day就可以
            if (TimeType == 101)
            {
                StringUtils.getBuilder().append("Day");
            }
            else if(TimeType == 102)
            {
                // For example, TimeType 102 with TimeValue 24 appends "New24h"; time types other
                // than 101 and 102 append nothing.
                StringUtils.getBuilder().append("New");
                StringUtils.getBuilder().append(TimeValue);
                StringUtils.getBuilder().append("h");
            }

            // ecpm 区间条件
            if (ConditionType == 50401)
            {
                StringUtils.getBuilder().append("Ecpm");
                // For a two-token split such as ["ecpm","0.5"] the key gains "Ecpm0_5e"; with four
                // tokens both bounds appear, joined by "to"; any other count yields only "Ecpme".
                String[] tokens = StringUtils.split(Evaluator);
                switch (tokens.length)
                {
                    case 2:
                    {
                        StringUtils.getBuilder().append(tokens[1].replace('.', '_'));
                        break;
                    }
                    case 4:
                    {
                        StringUtils.getBuilder().append(tokens[1].replace('.', '_'));
                        StringUtils.getBuilder().append("to");
                        StringUtils.getBuilder().append(tokens[3].replace('.', '_'));
                        break;
                    }
                }
                StringUtils.getBuilder().append("e");
                // This rewrite happens only when the key is not yet cached.
                Evaluator = Evaluator.replace("ecpm", "#{ecpm}");
            }
            EventKey = StringUtils.getBuilder().toString();
            StringUtils.getBuilder().setLength(0);
        }
        return EventKey;
    }

    public List<Double> GetFirebaseList()
    {
        if (null == mFirebaseList)
        {
            // A blank value leaves the list null, so parsing is tried again on the next call.
            if (!StringUtils.isBlank(FirebaseValue))
            {
                mFirebaseList = JsonUtils.parseList(FirebaseValue, Double.class);
            }
        }
        return mFirebaseList;
    }

    public List<Double> GetSingularList()
    {
        if (null == mSingularList)
        {
            if (!StringUtils.isBlank(SingularValue))
            {
                mSingularList = JsonUtils.parseList(SingularValue, Double.class);
            }
        }
        return mSingularList;
    }

    public void SetKeyValue()
    {
        // For example, the key "PurchaseDay" gives "PurchaseDayIdx", "PurchaseDayS" and
        // "PurchaseDaySIdx".
        EventKey = GetEventKey();
        EventKeyIdx = EventKey + "Idx";
        EventSingularKey = EventKey + "S";
        EventSingularKeyIdx = EventSingularKey + "Idx";
    }
}
