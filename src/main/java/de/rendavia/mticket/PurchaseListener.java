/*
 * Callback told when a purchase finishes or when it is interrupted.
 */
package de.rendavia.mticket;

public interface PurchaseListener {
	public void onPurchaseFinished();
	
	public void onPurchaseInterrupted();
}
