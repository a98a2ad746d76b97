package de.talnolor.maps;

/**
 * Callback of a camera update that is told when the camera animation has ended.
 */
public interface TileSource {
    void onAnimationFinished();
}
