/*
 * A one-method hook passed to MainActivity.subscribe; PurchaseTest passes an empty lambda for it.
 */
package billing.iab.callback;

/** Called when a subscribe ends: bought, or not possible on this device. */
public interface PurchaseCallback {
    void close();
}
