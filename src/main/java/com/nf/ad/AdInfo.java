package com.nf.ad;

import e.a.a.m.b_2;

/**
 * One ad event as Unity receives it (JSON text). Status is the event code (1 closed, with the
 * reward for a rewarded type; 2 not ready; 8 show requested; 9 clicked; 10 loaded; 17 revenue ...);
 * IsEnd marks the events that end a show request. Keys are b_2 names, which the JSON text keeps.
 */
public class AdInfo {
    @b_2(name = "Status")
    public int mStatus;
    @b_2(name = "Type")
    public int mType;
    @b_2(name = "PlaceId")
    public String mPlaceId;
    @b_2(name = "Msg")
    public String mMsg;
    @b_2(name = "IsEnd")
    public boolean mIsEnd;
    @b_2(name = "IsReady")
    public boolean mIsReady;
    @b_2(name = "AdUnitId")
    public String mAdUnitId = "";
    @b_2(name = "Revenue")
    public double mRevenue;
}
