/*
 * Reads an array resource into the resource ids of its entries, using 0 for any entry that is not
 * a resource reference, and recycles the TypedArray before returning.
 */
package de.talnolor.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AnyRes;
import android.support.annotation.ArrayRes;

public class ResourceArrayUtils {
    @AnyRes
    public static int[] getResourceIds(Context context, @ArrayRes int resArrayId) {
        TypedArray array = context.getResources().obtainTypedArray(resArrayId);
        int[] ids = new int[array.length()];

        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }

        array.recycle();

        return ids;
    }
}
