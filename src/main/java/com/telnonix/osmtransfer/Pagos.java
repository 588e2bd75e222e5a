/*
 * Runs an in-app purchase through the Play Billing library and records the result in local
 * preferences. comprar stores the wanted product ID and connects a new BillingClient, and every
 * later step is a callback on this object. On setup, owned purchases of that product are
 * acknowledged first. Details for both product IDs are then fetched, and the purchase dialog is
 * launched for the one that matches. A finished purchase returns through onPurchasesUpdated, which
 * acknowledges again, and each successful acknowledgement sets the PRO or LITE flag chosen by the
 * stored product ID.
 */
package com.telnonix.osmtransfer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class Pagos implements PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener, AcknowledgePurchaseResponseListener{

    private Context contextPago;
    /**
     * Null until the first OK sku-details response; it then holds whatever list the store returned
     * for the two requested IDs.
     */
    private List<SkuDetails> misProductos;
    /**
     * Set by comprar and read by validaCompra, getSkuIdDetails and the acknowledgement callback,
     * so it must be set before any callback fires.
     */
    private String skuId;
    /**
     * A new client is built on every comprar call, and all callbacks use whichever client was
     * built last.
     */
    private BillingClient billingClient;

    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public Pagos(Context context){
        this.contextPago = context;


        // Private preferences file where acknowledged purchases are stored as the booleans PRO and
        // LITE.
        sharedPreferences = contextPago.getSharedPreferences("OSMTransferinAppPrefs", contextPago.MODE_PRIVATE);
    }

    /**
     * Returns at once; connecting, querying, the dialog and acknowledgement all happen later in
     * the listener callbacks below.
     */
    public void comprar(String skuId){
        this.skuId = skuId;
        configurarBillingClient();
    }

    private void configurarBillingClient(){
        // This object is both the purchase-update listener given to setListener and the connection
        // listener given to startConnection.
        billingClient = BillingClient.newBuilder(contextPago)
                .enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(this);
    }

    private void consultaProductos(){

        List<String> productIds = new ArrayList<>();
        // Both product IDs are always queried, whatever skuId is; getSkuIdDetails later picks the
        // entry whose getSku equals skuId.
        productIds.add("com.telnonix.osmtransferpro");
        productIds.add("com.telnonix.osmtransferlite");


        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(productIds).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(builder.build(), this);
    }

    private void muestraDialogoCompra(){
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(getSkuIdDetails()).build();
        // contextPago must be an Activity here; any other Context makes this cast throw
        // ClassCastException.
        billingClient.launchBillingFlow((Activity)contextPago, flowParams);
    }

    private SkuDetails getSkuIdDetails(){
        // Null until onSkuDetailsResponse has stored a list.
        if(misProductos == null){
            return null;
        }

        for(SkuDetails skuDetails: misProductos){
            if(skuId.equals(skuDetails.getSku())){
                return skuDetails;
            }
        }
        return null;
    }

    private void consumeCompras(){
        Purchase.PurchasesResult queryPurchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // validaCompra runs its own second query and passes only if skuId is owned in PURCHASED
        // state, so if only the lite product is owned while skuId is the pro ID, nothing is
        // acknowledged.
        if(queryPurchases.getResponseCode() == BillingClient.BillingResponseCode.OK && validaCompra()){
            List<Purchase> mComprasInApp = queryPurchases.getPurchasesList();
            if(mComprasInApp != null && !mComprasInApp.isEmpty()){
                for(Purchase purchase: mComprasInApp){ // posiblemente solo va a ber un elemento
                    // Purchases in pending or unspecified state are skipped, so only completed
                    // ones are acknowledged.
                    if(purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED){
                        continue;
                    }
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken( ))
                            .build();
                    // Each call produces its own onAcknowledgePurchaseResponse, so with several
                    // purchased items the flag for skuId is written once per item.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                }
            }
        }

    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Runs before the readiness check, so owned purchases are acknowledged on every setup,
        // reconnects included.
        consumeCompras(); // siempre reconozco la compra al iniciar si estaba registrada
        if(!billingClient.isReady()){
            Toast.makeText(contextPago, "PLAY STORE INCOMPATIBLE", Toast.LENGTH_LONG).show();
        }else{
            if(verificaResponseCode(billingResult.getResponseCode()) == BillingClient.BillingResponseCode.OK){
                consultaProductos(); // como siempre me mantengo conectado al play store puedo preguntar por los productos disponibles en la tienda
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Reconnects the same client; when that succeeds, onBillingSetupFinished runs again,
        // querying the products and launching the purchase dialog once more.
        billingClient.startConnection(this);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // A null purchase list is ignored even when the code is OK.
        if(verificaResponseCode(billingResult.getResponseCode()) == BillingClient.BillingResponseCode.OK){ // solo entra si la compra fue autorizada
            if(list != null){
                if(validaCompra()){
                    Log.i("RAUL: (Pagos)","Compra encontrada en servidor");
                }else{
                    Log.i("RAUL: (Pagos)","Compra no encontrada posible hacker");
                }
                // Works from a new queryPurchases call rather than the list passed in.
                consumeCompras();
            }
        }
    }

    /**
     * Shows a toast for timeout, billing unavailable, item unavailable and general error codes.
     * Every path returns the code it was given: USER_CANCELED, for example, breaks silently and
     * returns USER_CANCELED. So comparing the result to OK is the same as comparing the raw code.
     */
    private int verificaResponseCode(int responseCode){
        switch(responseCode){
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                Toast.makeText(contextPago, "\u26A0 \uFE0FTIMEOUT", Toast.LENGTH_LONG).show();
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                break;
            case BillingClient.BillingResponseCode.OK:
                return BillingClient.BillingResponseCode.OK;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                Toast.makeText(contextPago, "\u26A0 BILLING UNAVAILABLE", Toast.LENGTH_LONG).show();
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                Toast.makeText(contextPago, "\u26A0 ITEM UNAVAILABLE", Toast.LENGTH_LONG).show();
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                break;
            case BillingClient.BillingResponseCode.ERROR:
                Toast.makeText(contextPago, "\u26A0 ERROR IN PAYMENT. TRY AGAIN.", Toast.LENGTH_LONG).show();
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                return BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                break;
        }
        return responseCode;
    }

    private boolean validaCompra(){
        Purchase.PurchasesResult queryPurchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> mComprasInApp = queryPurchases.getPurchasesList();
        if(mComprasInApp != null && !mComprasInApp.isEmpty()){
            for(Purchase purchase: mComprasInApp){ // posiblemente solo va a ber un elemento
                // Both the product ID and the PURCHASED state must match; a pending purchase of
                // the right product returns false.
                if(purchase.getSku().equals(skuId) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){ // si encuentras el producto comprado en el dispositivo
                    Log.i("RAUL: (Pagos)","Compra para restaurar");
                    return true;
                }
            }
        }
        Log.i("RAUL: (Pagos)","Compra no comprada anteriormente");
        return false; // no lo has comprado
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        if(verificaResponseCode(billingResult.getResponseCode()) == BillingClient.BillingResponseCode.OK){
            if(list != null){
                misProductos = list;
                // Launches the dialog only after the product list is stored, because
                // getSkuIdDetails reads misProductos.
                muestraDialogoCompra();
            }else{
                Toast.makeText(contextPago, "NO SKU DETAILS LIST", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
            editor = sharedPreferences.edit();
            // The flag is chosen from skuId, the product passed to comprar, not from the purchase
            // just acknowledged; any other ID writes nothing.
            if(skuId.equals("com.telnonix.osmtransferpro")){
                editor.putBoolean("PRO", true);
                editor.apply();
                Toast.makeText(contextPago, "Welcome to OSM Transfer PRO! \uD83C\uDF89", Toast.LENGTH_LONG).show();
            }else if(skuId.equals("com.telnonix.osmtransferlite")){
                editor.putBoolean("LITE", true);
                editor.apply();
                Toast.makeText(contextPago, "Welcome to OSM Transfer LITE! \uD83C\uDF89", Toast.LENGTH_LONG).show();
            }
        }else{
            // Failure is only logged and no flag is set; the next setup's consumeCompras will try
            // to acknowledge again.
            Log.i("RAUL: (Pagos)","Error al consumir compra, responseCode: " + billingResult.getResponseCode());
        }
    }
}
