/*
 * Callback that receives a list of remote config items in one call.
 */
package callback;

import app.model.ItemList;
import app.model.RemoteConfigItem;

public interface DataCallback {

    void onData(ItemList<RemoteConfigItem> data);
}
