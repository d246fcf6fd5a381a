/*
 * JSON-mapped ad parameter with a value, a low value, a delay and a request count.
 */
package com.nf.model;

import shared.json.core.annotation.JsonField;

public class NFParamAd
{
    @JsonField(name = "Value")
    public String Value;
    @JsonField(name = "LowValue")
    public String LowValue;
    @JsonField(name = "Delay")
    public double Delay;
    @JsonField(name = "Requests")
    public int Requests;
}
