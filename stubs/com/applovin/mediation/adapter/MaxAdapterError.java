/* Stand-in for the AppLovin MAX SDK (not part of this program): an error an adapter reports to MAX; the
 * network's own code and message can be carried inside one of the base errors. */
package com.applovin.mediation.adapter;

import com.applovin.mediation.MaxError;

public class MaxAdapterError extends MaxError {
    public static final MaxAdapterError NO_FILL = new MaxAdapterError(204, "No Fill");
    public static final MaxAdapterError BAD_REQUEST = new MaxAdapterError(400, "Bad Request");
    public static final MaxAdapterError AD_NOT_READY = new MaxAdapterError(409, "Ad Not Ready");
    public static final MaxAdapterError INTERNAL_ERROR = new MaxAdapterError(500, "Internal Error");

    private MaxAdapterError(int code, String message) {
        super(code, message);
    }

    public MaxAdapterError(MaxAdapterError base, int networkCode, String networkMessage) {
        super(base.getCode(), base.getMessage() + " (network error " + networkCode + ": " + networkMessage + ")");
    }
}
