// Stand-in for MobSDK (com.mob): privacy-consent call (no-op) and the SDK context.
package com.mob;

import android.content.Context;

public class MobSDK {

    /** Nothing is collected, so there is nothing to switch on or off; the callback is not called. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
    }

    /** The app never initialises the SDK with a context, so there is none: returns null. */
    public static Context getContext() {
        return null;
    }
}
