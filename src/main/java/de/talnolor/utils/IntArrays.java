package de.talnolor.utils;

/**
 * Helpers for int arrays.
 */
public final class IntArrays {

    private IntArrays() {
    }

    /**
     * The first index of the value in the array, or -1.
     */
    public static int indexOf(int[] array, int value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == value) {
                    return i;
                }
            }
        }
        return -1;
    }
}
