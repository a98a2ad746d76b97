/*
 * Moves Parcelable values and collections through Android Parcels. It copies a value by writing it
 * into a parcel and reading it back. It writes a collection as a size followed by its elements,
 * with -1 for a null collection, and reads such a list back with the same layout.
 */
package de.rendavia.mticket.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;

public final class ParcelableUtils
{
  @Nullable
  public static <T extends Parcelable> T copyParcelable(@NonNull Parcel dataSpace,
                                                        @Nullable T value,
                                                        @Nullable ClassLoader loader)
  {
    //noinspection ConstantConditions
    if (value == null)
    {
      return null;
    }

    // Writing starts at position 0, so any earlier contents of the parcel are overwritten; the
    // parcel serves only as scratch space.
    dataSpace.setDataPosition(0);

    dataSpace.writeParcelable(value, 0);
    // The position is reset so the read starts at the value just written; the result is a new
    // object, not the one passed in.
    dataSpace.setDataPosition(0);

    return dataSpace.readParcelable(loader);
  }

  public static void writeParcelableCollection(@NonNull Parcel dest,
                                               @Nullable Collection<? extends Parcelable> collection,
                                               int flags)
  {
    //noinspection ConstantConditions
    if (collection == null)
    {
      // -1 marks a null collection so it can be told apart from an empty one of size 0.
      dest.writeInt(-1);
    }
    else
    {
      dest.writeInt(collection.size());
      for (Parcelable parcelable : collection)
      {
        //noinspection ConstantConditions
        dest.writeParcelable(parcelable, flags);
      }
    }
  }

  @Nullable
  public static <T extends Parcelable> ArrayList<T> readParcelableList(@NonNull Parcel src,
                                                                       @Nullable ClassLoader loader)
  {
    // A negative size gives null, matching the -1 written for a null collection.
    int size = src.readInt();
    //noinspection ConstantConditions
    return size < 0 ? null : readParcelablesInto(src, new ArrayList<T>(size), size, loader);
  }

  /**
   * Reads exactly unreadChildren elements in order and adds them to the given collection, which is
   * also returned.
   */
  @NonNull
  private static <T extends Parcelable, C extends Collection<? super T>> C readParcelablesInto(@NonNull Parcel src,
                                                                                               @NonNull C outCollection,
                                                                                               int unreadChildren,
                                                                                               @Nullable ClassLoader loader)
  {
    while (unreadChildren > 0)
    {
      outCollection.add(src.<T>readParcelable(loader));
      --unreadChildren;
    }
    return outCollection;
  }
}
