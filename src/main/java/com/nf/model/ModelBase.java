/*
 * Pooled model base whose toString is its JSON form; toJSString swaps double quotes for single
 * quotes, turning {"a":1} into {'a':1}.
 */
package com.nf.model;

import androidx.annotation.NonNull;

import shared.json.core.JsonUtils;
import shared.json.core.annotation.JsonField;
import app.pool.PoolItem;

public class ModelBase extends PoolItem
{
    @JsonField(serialize = false)
    @NonNull
    public String toJSString() {
        //转义
        return toString().replace("\"", "'");
    }
            
    @Override
    @JsonField(serialize = false)
    @NonNull
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
