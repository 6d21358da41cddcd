// Stand-in for com.google.android.gms:play-services-pay (not served): the Pay client interface with the members the app calls.
package com.google.android.gms.pay;

import android.app.Activity;
import com.google.android.gms.tasks.Task;

public interface PayClient {
    /** What availability is asked for. */
    @interface RequestType {
        int SAVE_PASSES = 2;
    }

    /** Resolves to one of {@link PayApiAvailabilityStatus}. */
    Task<Integer> getPayApiAvailabilityStatus(@RequestType int requestType);

    /** Saves the passes described by a signed JWT. */
    void savePassesJwt(String jwt, Activity activity, int requestCode);
}
