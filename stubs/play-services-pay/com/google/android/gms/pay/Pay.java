// Stand-in for com.google.android.gms:play-services-pay (not served; its client is Google Play services, a host program this machine lacks): the members the app calls.
package com.google.android.gms.pay;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Entry point of the Pay API: hands out the client. */
public final class Pay {
    private Pay() {}

    public static PayClient getClient(Context context) {
        return StandInPayClient.INSTANCE;
    }

    /** Reports the Wallet API available and keeps every pass it is handed, in the order received. */
    public static final class StandInPayClient implements PayClient {
        public static final StandInPayClient INSTANCE = new StandInPayClient();
        private final List<String> savedPasses = Collections.synchronizedList(new ArrayList<>());

        @Override
        public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
            return Tasks.forResult(PayApiAvailabilityStatus.AVAILABLE);
        }

        @Override
        public void savePassesJwt(String jwt, Activity activity, int requestCode) {
            savedPasses.add(jwt);
        }

        /** The passes handed to savePassesJwt so far. */
        public List<String> savedPasses() {
            return new ArrayList<>(savedPasses);
        }
    }
}
