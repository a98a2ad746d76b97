/*
 * Callback told when a product sync finishes, or when it fails with an int errorResId.
 */
package de.rendavia.mticket;

public interface ProductSyncListener {

  void onProductSyncFinished();
  void onProductSyncFailed(final int errorResId);

}
