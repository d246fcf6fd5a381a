/*
 * JSON-mapped pair binding an integer Type to a string Value.
 */
package com.nf.model;

import shared.json.core.annotation.JsonField;

public class NFParamType
{
    @JsonField(name = "Type")
    public int Type;
    @JsonField(name = "Value")
    public String Value;
}
