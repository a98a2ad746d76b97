package de.rendavia.mticket.buyticket.listeners;

/**
 * {@link Runnable} for refreshing the product.
 *
 */
final class RefreshRunnable implements Runnable {
    private final ProductFragment fragment;

    RefreshRunnable(final ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment is held until this runnable is discarded. Each run asks for a new price
        // when one is pending.
        ProductFragment.refreshPrice(fragment);
    }
}
