/*
 * Prints the outcome of BillingManager's acknowledge call to standard output, labelling the
 * result's a field as the code; PurchaseTest captures that output to check which code came back.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Receives the result of BillingManager's acknowledge call and prints it.
 */
public class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final BillingManager manager;

    public AcknowledgeListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        System.out.println("onAcknowledgePurchaseResponse code = " + billingResult.a + ", " + billingResult.b);
    }
}
