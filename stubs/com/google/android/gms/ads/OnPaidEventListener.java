// Stand-in for the Mobile Ads paid-event listener (no ad is ever shown, so it never fires).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
