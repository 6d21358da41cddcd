// Stand-in for com.google.android.gms:play-services-pay (not served): the availability status value the app reads.
package com.google.android.gms.pay;

public @interface PayApiAvailabilityStatus {
    int AVAILABLE = 0;
}
