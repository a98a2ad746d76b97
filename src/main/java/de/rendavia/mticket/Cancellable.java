package de.rendavia.mticket;

/**
 * An interface which allows for an operation to be canceled.
 */
public interface Cancellable {
	
	/**
	 * @return returns true if the current operation has been canceled
	 */
	public boolean isCancelled();
}
