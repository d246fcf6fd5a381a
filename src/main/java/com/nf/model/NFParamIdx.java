/*
 * JSON-mapped pair binding an integer Idx to a string Value.
 */
package com.nf.model;

import shared.json.core.annotation.JsonField;

public class NFParamIdx
{
    @JsonField(name = "Idx")
    public int Idx;
    @JsonField(name = "Value")
    public String Value;
}
