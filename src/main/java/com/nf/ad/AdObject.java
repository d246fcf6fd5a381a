package com.nf.ad;

import shared.json.core.annotation.JsonField;

/**
 * One config ad from a remote "_ad_json" value, e.g.
 * {"Key":"level_end","Type":3,"Idx":1,"PlaceId":"level_end","AdConfigData":{"RefreshTime":20}}.
 * Key names it for ShowConfigAd/CloseConfigAd/CheckConfigAd; RefreshTime (seconds, 0 = none)
 * replaces the base retry delay of the ad with that Type and Idx.
 */
public class AdObject {
    @JsonField(name = "Key")
    public String mKey;
    @JsonField(name = "Type")
    public int mType;
    @JsonField(name = "Idx")
    public int mIdx = 1;
    @JsonField(name = "PlaceId")
    public String mPlaceId = "";
    @JsonField(name = "AdConfigData")
    public AdConfigData mAdConfigData;

    public static class AdConfigData {
        @JsonField(name = "RefreshTime")
        public int RefreshTime;
    }
}
