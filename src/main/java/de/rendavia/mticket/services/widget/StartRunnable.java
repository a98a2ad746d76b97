package de.rendavia.mticket.services.widget;

/**
 * Runs a widget update on the worker thread; unless it waits for a location, the update is
 * finished right after.
 */
final class StartRunnable implements Runnable {

    private final ProductsUpdate update;

    StartRunnable(ProductsUpdate update) {
        this.update = update;
    }

    @Override
    public void run() {
        if (!update.performProductsUpdate()) {
            update.finish();
        }
    }
}
