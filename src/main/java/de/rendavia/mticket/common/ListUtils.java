/*
 * Offers small list helpers: emptiness checks, factories for modifiable and unmodifiable lists,
 * null-to-empty conversion, fixed-size partitioning and filling with one repeated value.
 */
package de.rendavia.mticket.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.rendavia.mticket.model.cart.LayoutBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListUtils
{
  public static boolean isEmpty(@Nullable List<?> list)
  {
    // Returns true for a null list as well as for an empty one.
    return list == null || list.size() <= 0;
  }

  public static boolean allItemsEmpty(@NonNull List<LayoutBlock> list)
  {
    // An empty list returns true; a block whose field list is null counts as empty.
    for (LayoutBlock item : list)
    {
      if (!ListUtils.isEmpty(item.getFields()))
      {
        return false;
      }
    }
    return true;
  }

  @NonNull
  public static <T> List<T> unmodifiableListOf(@NonNull T... values)
  {
    final int size = values.length;
    if (size == 0)
    {
      // The shared immutable empty list is returned, not a new instance.
      return Collections.emptyList();
    }

    ArrayList<T> list = new ArrayList<>(size);
    for (T value : values)
    {
      list.add(value);
    }

    // The values are copied into a new list first, so later changes to the argument array do not
    // show through the wrapper.
    return Collections.unmodifiableList(list);
  }

  @NonNull
  public static <T> ArrayList<T> arrayListOf(@NonNull T... values)
  {
    final int size = values.length;
    if (size == 0)
    {
      return new ArrayList<>();
    }

    ArrayList<T> list = new ArrayList<>(size);
    for (T value : values)
    {
      list.add(value);
    }

    return list;
  }

  @NonNull
  public static <T> List<T> nullToEmpty(@Nullable List<T> list)
  {
    // A non-null list is returned as it is, not copied.
    return list == null ? Collections.<T>emptyList() : list;
  }

  @SuppressWarnings("CollectionWithoutInitialCapacity")
  @NonNull
  public static <T> List<List<T>> partition(@Nullable List<T> list, int desiredSize)
  {
    final List<List<T>> result = new ArrayList<>();
    // The size is checked before the list, so a null list with a size of 0 still throws.
    if (desiredSize <= 0)
    {
      throw new IllegalArgumentException("desiredSize must be 1 or greater");
    }
    else if (list == null)
    {
      return result;
    }
    for (int i = 0; i < list.size(); i += desiredSize)
    {
      // Each part is a subList view backed by the original list; 5 items with size 2 give ranges
      // [0,2), [2,4) and [4,5).
      result.add(list.subList(i, Math.min(i + desiredSize, list.size())));
    }
    return result;
  }

  public static <T> void fillWith(@NonNull List<T> list, @NonNull T value, int size)
  {
    for (int i = 0; i < size; i++)
    {
        // Inserting at index i puts the copies at positions 0 to size-1, ahead of any existing
        // elements; a size of 0 or less adds nothing.
        list.add(i, value);
    }
  }
}
