package de.rendavia.mticket.common;

import android.location.Location;
import android.support.annotation.NonNull;

import de.rendavia.mticket.model.location.BaseLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Utilities for location based information.
 *
 */
public final class LocationUtils
{
  /**
   * Returns a new list ordered nearest first, and the input list is left unchanged. Arrays.sort is
   * stable for objects, so locations at equal distances keep their input order.
   */
  @NonNull
  public static List<BaseLocation> sortByDistance(@NonNull final List<BaseLocation> list,
                                                  @NonNull final Location currentLocation)
  {
    final double currentLatitude = currentLocation.getLatitude();
    final double currentLongitude = currentLocation.getLongitude();
    final int locationsSize = list.size();

    if (locationsSize <= 1)
    {
      // Return a copy, as the sorted case does
      return new ArrayList<>(list);
    }

    // We need to do multiple comparisons for each element, create a cached array that
    // already contains all distances for the upcoming comparisons.
    final float[] distances = new float[locationsSize];
    // distanceBetween writes the distance in meters into index 0, so one array is reused for all
    // elements.
    final float[] results = new float[1];
    for (int i = 0; i < locationsSize; ++i)
    {
      final BaseLocation location = list.get(i);

      Location.distanceBetween(currentLatitude, currentLongitude, location.getLat(), location.getLon(), results);
      distances[i] = results[0];
    }

    // Sort the indices by their cached distance, then build the result list from them.
    final Integer[] indices = new Integer[locationsSize];
    for (int i = 0; i < locationsSize; ++i)
    {
      indices[i] = i;
    }

    // The comparator only reads cached distances, so each distance is computed once instead of on
    // every comparison.
    Arrays.sort(indices, new Comparator<Integer>()
    {
      @Override
      public final int compare(final Integer lhs, final Integer rhs)
      {
        final float lhsDistance = distances[lhs];
        final float rhsDistance = distances[rhs];
        return lhsDistance < rhsDistance ? -1 : lhsDistance == rhsDistance ? 0 : 1;
      }
    });

    final ArrayList<BaseLocation> result = new ArrayList<>(locationsSize);
    for (int i = 0; i < locationsSize; ++i)
    {
      result.add(list.get(indices[i]));
    }

    return result;
  }
}
