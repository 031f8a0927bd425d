package app.util;

import android.os.Bundle;

import c.a.a.a.i;
import c.a.a.a.k;

import com.bridedex.master.turnon.FMApplication;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;

/**
 * Logs one purchase as two events through AnalyticsHolder.logger and one Branch START_TRIAL event.
 * AnalyticsHolder.logger and FMApplication.instance must be set before run.
 */
public final class PurchaseEventTask implements Runnable {
    public final i orderInfo;
    public final k productInfo;

    public PurchaseEventTask(final i orderInfo, final k productInfo) {
        this.orderInfo = orderInfo;
        this.productInfo = productInfo;
    }

    @Override
    public void run() {
        final i order = this.orderInfo;
        final k product = this.productInfo;
        Bundle fbBundle = new Bundle();
        fbBundle.putString("fb_order_id", order.c.optString("orderId"));
        fbBundle.putString("fb_currency", product.b.optString("price_currency_code"));
        // Divides by a double so the fraction is kept, e.g. 4990000 micros gives 4.99.
        AnalyticsHolder.logger.f("StartTrial", product.b.optLong("price_amount_micros") / 1000000.0, fbBundle);

        final k trialProduct = this.productInfo;
        Bundle fbBundlex = new Bundle();
        fbBundlex.putString("fb_content_type", "video");
        fbBundlex.putString("fb_currency", trialProduct.b.optString("price_currency_code"));
        AnalyticsHolder.logger.f("AdImpression", 89.99, fbBundlex);

        new BranchEvent(BRANCH_STANDARD_EVENT.START_TRIAL)
                .setTransactionID(this.orderInfo.c.optString("orderId"))
                .setDescription(this.productInfo.b.optString("description"))
                .addCustomDataProperty("registrationID", "12345")
                .logEvent(FMApplication.instance);
    }
}
