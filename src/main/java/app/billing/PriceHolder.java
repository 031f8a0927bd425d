package app.billing;

/**
 * The subscription price that the trial screens show; the price listeners store the store's price
 * here once it answers.
 */
public class PriceHolder {
    /**
     * Shown until the store's price arrives; Host.reset restores this starting value between
     * tests.
     */
    public static String price = "$9.99";
}
