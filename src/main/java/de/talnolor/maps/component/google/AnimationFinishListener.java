/*
 * Tells the tile source of the owning callback that a camera animation has ended.
 * onAnimationFinished is called whether the animation completes or is cancelled.
 */
package de.talnolor.maps.component.google;

/**
 * Simple listener that forwards animation events to the tile source.
 */
class AnimationFinishListener implements com.google.android.gms.maps.GoogleMap.CancelableCallback {

    final CameraAnimationCallback animationCallback;

    AnimationFinishListener(CameraAnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }

    @Override
    public void onFinish() {
        animationCallback.tileSource.onAnimationFinished();
    }

    @Override
    public void onCancel() {
        animationCallback.tileSource.onAnimationFinished();
    }
}
