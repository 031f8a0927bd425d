/*
 * Callback receiving each purchase update's response code and purchase list.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseListener{

    void onPurchaseResult(int code, List<Purchase> list);
}
