/*
 * A ModelBase holding a growable list of items; add appends each one in order.
 */
package app.model;

import com.nf.model.ModelBase;

import java.util.ArrayList;
import java.util.List;

public class ItemList<K> extends ModelBase {
    @e.a.a.m.b_2(name = "mValue")
    public List<K> items = new ArrayList<K>();
    public void add(K item) {
        items.add(item);
    }
}
