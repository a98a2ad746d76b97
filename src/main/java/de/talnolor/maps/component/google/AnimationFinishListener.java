package de.talnolor.maps.component.google;

/**
 * Simple listener that forwards animation events to the tile source.
 */
class AnimationFinishListener implements com.google.android.gms.maps.d {

    final CameraAnimationCallback animationCallback;

    AnimationFinishListener(CameraAnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }

    /**
     * Both callbacks send the same notification, so the tile source cannot tell them apart.
     */
    @Override
    public void a() {
        animationCallback.tileSource.onAnimationFinished();
    }

    @Override
    public void b() {
        animationCallback.tileSource.onAnimationFinished();
    }
}
