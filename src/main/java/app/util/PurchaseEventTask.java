/*
 * Runnable that reports a purchase when run. It sends two events through AnalyticsHolder.logger
 * and one START_TRIAL event through Branch. The order id, currency, price and description are read
 * with optString and optLong from the purchase and product objects passed to the constructor.
 */
package app.util;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bridedex.master.turnon.FMApplication;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;

public final class PurchaseEventTask implements Runnable {
    public final Purchase orderInfo;
    public final SkuDetails productInfo;

    public PurchaseEventTask(final Purchase orderInfo, final SkuDetails productInfo) {
        this.orderInfo = orderInfo;
        this.productInfo = productInfo;
    }

    @Override
    public void run() {
        Bundle fbBundle = new Bundle();
        fbBundle.putString("fb_order_id", this.orderInfo.c.optString("orderId"));
        fbBundle.putString("fb_currency", this.productInfo.b.optString("price_currency_code"));
        // The price is stored in micros, so dividing by 1,000,000 gives whole units: 4990000
        // micros logs 4.99. AnalyticsHolder.logger is used without a null check, so it must be
        // assigned before run.
        AnalyticsHolder.logger.f("StartTrial", this.productInfo.b.optLong("price_amount_micros") / 1000000.0, fbBundle);

        Bundle impressionBundle = new Bundle();
        impressionBundle.putString("fb_content_type", "video");
        impressionBundle.putString("fb_currency", this.productInfo.b.optString("price_currency_code"));
        // Unlike the first event, this one logs a fixed value of 89.99 rather than the product
        // price.
        AnalyticsHolder.logger.f("AdImpression", 89.99, impressionBundle);

        new BranchEvent(BRANCH_STANDARD_EVENT.START_TRIAL)
                .setTransactionID(this.orderInfo.c.optString("orderId"))
                .setDescription(this.productInfo.b.optString("description"))
                .addCustomDataProperty("registrationID", "12345")
                .logEvent(FMApplication.instance);
    }
}
