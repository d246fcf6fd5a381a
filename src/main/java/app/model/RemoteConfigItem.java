/*
 * One remote-config entry filled by RemoteConfigManager.applyConfig with key, value, source and a
 * data type derived from the key.
 */
package app.model;

import com.nf.model.ModelBase;

public class RemoteConfigItem extends ModelBase {
    @e.a.a.m.b_2(name = "mSource")
    public int source = 0;
    @e.a.a.m.b_2(name = "mKey")
    public String key = "";
    @e.a.a.m.b_2(name = "mValue")
    public String value = "";

    public transient int cachedSource = 0;
    public transient boolean cached = false;
    @e.a.a.m.b_2(name = "mDataType")
    public int dataType = 0;
}
