/*
 * Sorts payment methods into titled groups for display. groupPayments filters the list, and
 * addToGroup puts each method it keeps into either the stored group or the possible group,
 * creating that group the first time it is needed. Group titles come from string resources through
 * the Context, so groups are matched by their localized title text.
 */
package de.rendavia.mticket.buyticket.payment;

import android.content.Context;

import de.rendavia.mticket.model.checkout3.PaymentMethod;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates {@link PaymentGroup}s from a list of {@link PaymentMethod}.
 * {@link PaymentMethod}s are sorted into the groups.
 */
public class PaymentGrouper {

    private static final String TAG = PaymentGrouper.class.getSimpleName();

    private PaymentGrouper() {
        // hide
    }

    public static ArrayList<PaymentGroup> groupPayments(Context context, boolean isPaysafecardEnabled, List<PaymentMethod> paymentList) {
        final ArrayList<PaymentGroup> groups = new ArrayList<PaymentGroup>();

        if (paymentList != null) {

            for (final PaymentMethod method : paymentList) {
                if (method == null) {
                    continue;
                }

                // only add if standalone or if payment is stored
                if (isPaysafecardEnabled || method.isStorableStandalone() || method.isStored()) {
                    // A method is kept when the flag is set, when it can be stored standalone, or
                    // when it is already stored. Null entries are skipped, and a null list gives
                    // an empty result.
                    addToGroup(context, groups, method);
                }
            }
        }

        return groups;
    }

    private static void addToGroup(Context context, List<PaymentGroup> groups, PaymentMethod method) {
        final String groupTitle = method.isStored() ? context.getString(R.string.stored_payments) : context.getString(
                R.string.possible_payments);

        // Groups keep the order in which they first appear: for [possible A, stored B, possible C]
        // the result is possible [A, C], then stored [B].
        for (final PaymentGroup group : groups) {
            if (group.getTitle().equals(groupTitle)) {
                group.addPayment(method);
                return;
            }
        }

        final PaymentGroup group = new PaymentGroup(groupTitle);
        group.addPayment(method);
        groups.add(group);
    }
}
