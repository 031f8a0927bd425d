// Stand-in for Branch's BranchEvent (not the real SDK): logging an event writes it, with its data,
// to the device log under the tag "BranchEvent"; no network.
package io.branch.referral.util;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BranchEvent {
    private final JSONObject data = new JSONObject();

    public BranchEvent(BRANCH_STANDARD_EVENT event) {
        put("name", event.name());
    }

    public BranchEvent setTransactionID(String transactionId) {
        return put("transaction_id", transactionId);
    }

    public BranchEvent setDescription(String description) {
        return put("description", description);
    }

    public BranchEvent addCustomDataProperty(String name, String value) {
        return put(name, value);
    }

    public boolean logEvent(Context context) {
        Log.i("BranchEvent", data.toString());
        return true;
    }

    private BranchEvent put(String name, String value) {
        try {
            data.put(name, value);
        } catch (JSONException exception) {
            throw new IllegalArgumentException(exception);
        }
        return this;
    }
}
