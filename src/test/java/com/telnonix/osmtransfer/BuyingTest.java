/*
 * Drives purchases from About's two buttons through Pagos to the PRO and LITE flags in tiers(),
 * with BillingClient.ownedPurchases() deciding what the store reports as owned. The cases cover an
 * empty store, an owned item, an item in the wrong state or of the other product, and the toasts
 * for failed billing answers.
 */
package com.telnonix.osmtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.telnonix.osmtransfer.device.Device;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BuyingTest extends AppTestCase {

    @Test
    public void withNothingOwnedBuyingEndsUnpaid() {
        About about = start(About.class, (String) null);

        // Both buttons are pressed before a single settle; with nothing owned neither flag is set
        // and no toast appears.
        about.findViewById(R.id.comprarPro).performClick();
        about.findViewById(R.id.comprarLite).performClick();
        Device.settle();

        assertFalse(tiers().getBoolean("PRO", false));
        assertFalse(tiers().getBoolean("LITE", false));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void anOwnedItemIsAcknowledgedAndSetsItsTier() {
        buy("com.telnonix.osmtransferpro", R.id.comprarPro);

        assertTrue(tiers().getBoolean("PRO", false));
        assertFalse(tiers().getBoolean("LITE", false));
        assertEquals("Welcome to OSM Transfer PRO! \uD83C\uDF89", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyAPurchasedItemOfTheAskedProductCounts() {
        // A pending PRO and a purchased LITE are owned, yet pressing PRO must ignore both: the
        // first isn't purchased and the second is the other product.
        BillingClient.ownedPurchases().add(new Purchase("com.telnonix.osmtransferpro", Purchase.PurchaseState.PENDING, "pending"));
        BillingClient.ownedPurchases().add(new Purchase("com.telnonix.osmtransferlite", Purchase.PurchaseState.PURCHASED, "lite"));
        About about = start(About.class, (String) null);

        about.findViewById(R.id.comprarPro).performClick();
        Device.settle();

        assertFalse(tiers().getBoolean("PRO", false));
        assertFalse(tiers().getBoolean("LITE", false));
    }

    @Test
    public void failedAnswersShowTheirMessage() {
        Pagos pagos = new Pagos(start(About.class, (String) null));
        int[] codes = {BillingClient.BillingResponseCode.SERVICE_TIMEOUT, BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, BillingClient.BillingResponseCode.ERROR};
        // Messages pair with codes by index, so both arrays must keep the same order and length.
        String[] messages = {"\u26A0 \uFE0FTIMEOUT", "\u26A0 BILLING UNAVAILABLE", "\u26A0 ITEM UNAVAILABLE", "\u26A0 ERROR IN PAYMENT. TRY AGAIN."};
        for (int i = 0; i < codes.length; i++) {
            // Calling the listener directly with a null purchase list checks each failure code
            // without going through the store.
            pagos.onPurchasesUpdated(new BillingResult(codes[i]), null);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }

        // An OK answer with a null details list still gives an error toast.
        pagos.onSkuDetailsResponse(new BillingResult(BillingClient.BillingResponseCode.OK), null);
        assertEquals("NO SKU DETAILS LIST", ShadowToast.getTextOfLatestToast());

        int shown = ShadowToast.shownToastCount();
        // A user cancel shows no toast and sets no tier, which the unchanged toast count proves.
        pagos.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.USER_CANCELED), null);
        assertEquals(shown, ShadowToast.shownToastCount());
        assertFalse(tiers().getBoolean("PRO", false));
    }
}
