package de.rendavia.mticket;

import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Maps an open fragment request to a fragment instance. This will be
 * later serialized by the {@code FragmentRequestRegistry}.
 */
public final class PendingFragmentRequest {
    /**
     * Weak reference, so a pending browser request does not keep a discarded fragment alive. A
     * cleared reference makes saveState drop the entry.
     */
    final WeakReference<Fragment> fragmentRef;
    final int requestCode;
    final Parcelable data;

    public PendingFragmentRequest(Fragment fragment, int requestCode, Parcelable data) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.requestCode = requestCode;
        this.data = data;
    }
}
