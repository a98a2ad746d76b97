/*
 * Holds a server checkout answer: a transaction key, general, account and payment validation
 * errors, account form blocks, offered payment methods, the priced cart and its cart hash. Most
 * getters return the lists exactly as stored, while the has checks go through ListUtils.isEmpty.
 * Two payment-method helpers pick a method, one to preselect and one to use for a quick checkout,
 * and both give priority to the method flagged as default. The class is a Parcelable whose
 * constructor reads fields in the order writeToParcel writes them.
 */
package de.rendavia.mticket.model.checkout2;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.PaymentStatusChecker;
import de.rendavia.mticket.common.ListUtils;
import de.rendavia.mticket.common.ParcelableUtils;
import de.rendavia.mticket.consent.EntryFilter;
import de.rendavia.mticket.model.cart.LayoutBlock;
import de.rendavia.mticket.model.cart.LayoutField;
import de.rendavia.mticket.model.checkout3.PaymentMethod;
import de.rendavia.mticket.model.validation.ValidationError;

import java.util.Iterator;
import java.util.List;

public class Checkout implements Parcelable {
    private final static String TAG = Checkout.class.getSimpleName();

    private String transaction_key;

    private List<ValidationError> errors;

    private List<LayoutBlock> account_fields;

    private List<ValidationError> account_errors;

    private List<ValidationError> payment_errors;

    private List<PaymentMethod> payment_methods;

    private Cart cart;

    /** Hash of the request cart this answer prices; sent back with the next request. */
    private String cart_hash;

    public String getCartHash() {
        return cart_hash;
    }

    public String getTransactionKey() {
        return transaction_key;
    }

    /**
     * Drops only the key, so later calls to getTransactionKey return null while the rest of the
     * answer stays.
     */
    public void clearTransactionKey(){
        transaction_key = null;
    }

    public boolean hasErrors() {
        return !ListUtils.isEmpty(errors);
    }

    public List<ValidationError> getErrors() {
        return errors;
    }

    public boolean hasAccountErrors() {
        return !ListUtils.isEmpty(account_errors);
    }

    public List<ValidationError> getAccountErrors() {
        return account_errors;
    }

    public boolean hasAccountFields() {
        return !ListUtils.isEmpty(account_fields);
    }

    public List<LayoutBlock> getAccountFields() {
        return account_fields;
    }

    public boolean hasPaymentMethods() {
        return !ListUtils.isEmpty(payment_methods);
    }

    public List<PaymentMethod> getPaymentMethods() {
        return payment_methods;
    }

    public void setPaymentMethods(List<PaymentMethod> methods) {
        this.payment_methods = methods;
    }

    private PaymentMethod findDefaultPaymentMethod() {
        // Returns the first method flagged as default. It returns null when no method is flagged
        // or the list is empty or null.
        Iterator<PaymentMethod> it = ListUtils.nullToEmpty(payment_methods).iterator();
        while (it.hasNext()) {
            final PaymentMethod paymentMethod = it.next();
            if (paymentMethod.isDefaultMethod()) {
                return paymentMethod;
            }
        }

        return null;
    }

    public PaymentMethod getPreferredPaymentMethod() {
        if (hasPaymentMethods()) {
            // A single offered method is returned even if it is not flagged as default. With
            // several methods the first default one wins, and with several and no default the
            // result is null. For methods A and B where only B is default, B is returned.
            if (payment_methods.size() == 1) {
                return payment_methods.get(0);
            } else if (findDefaultPaymentMethod() != null) {
                return findDefaultPaymentMethod();
            }
        }

        return null;
    }

    public PaymentMethod findAvailablePaymentMethod(PaymentStatusChecker statusChecker) {
        // A default method is returned at once, skipping the quick-checkout and availability
        // checks below and never touching statusChecker.
        PaymentMethod result = findDefaultPaymentMethod();

        if (result == null && payment_methods != null) {
            Iterator<PaymentMethod> it = payment_methods.iterator();
            loop_method:
            while (it.hasNext()) {
                final PaymentMethod method = it.next();
                // Only methods that support quick checkout are considered, in list order. The
                // first one with no blocking field and an availability result of zero is returned.
                if (method.isQuickCheckoutSupported()) {
                    // if payment method has needed fields for quick checkout, skip that method
                    for (LayoutBlock block : ListUtils.nullToEmpty(method.getLayoutBlocks())) {
                        for (LayoutField field : ListUtils.nullToEmpty(block.getFields())) {
                            if (EntryFilter.isVisible(field) && EntryFilter.isAlwaysVisible(field)) {
                                // The labelled continue leaves both field loops and moves on to
                                // the next payment method.
                                continue loop_method;
                            }
                        }
                    }

                    // Only exactly 0 counts as available; any other value moves on. If no method
                    // qualifies, result is still null from the default lookup.
                    if (statusChecker.checkAvailability(method.getNeededFeatures()) == 0) {
                        return method;
                    }
                }
            }
        }

        return result;
    }

    public Cart getCart() {
        return cart;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the parcel layout and must stay in step with the Parcel
        // constructor below. The cart is written as a nested Parcelable.
        dest.writeString(this.transaction_key);
        ParcelableUtils.writeParcelableCollection(dest, this.errors, flags);
        ParcelableUtils.writeParcelableCollection(dest, this.account_errors, flags);
        ParcelableUtils.writeParcelableCollection(dest, this.account_fields, flags);
        ParcelableUtils.writeParcelableCollection(dest, this.payment_errors, flags);
        ParcelableUtils.writeParcelableCollection(dest, this.payment_methods, flags);
        dest.writeParcelable(this.cart, flags);
        dest.writeString(this.cart_hash);
    }

    protected Checkout(Parcel in) {
        this.transaction_key = in.readString();
        this.errors = ParcelableUtils.readParcelableList(in, ValidationError.class.getClassLoader());
        this.account_errors = ParcelableUtils.readParcelableList(in, LayoutBlock.class.getClassLoader());
        this.account_fields = ParcelableUtils.readParcelableList(in, LayoutBlock.class.getClassLoader());
        this.payment_errors = ParcelableUtils.readParcelableList(in, ValidationError.class.getClassLoader());
        this.payment_methods = ParcelableUtils.readParcelableList(in, PaymentMethod.class.getClassLoader());
        this.cart = in.readParcelable(Cart.class.getClassLoader());
        this.cart_hash = in.readString();
    }

    public static final Parcelable.Creator<Checkout> CREATOR = new Parcelable.Creator<Checkout>() {
        @Override
        public Checkout createFromParcel(Parcel source) {
            return new Checkout(source);
        }

        @Override
        public Checkout[] newArray(int size) {
            return new Checkout[size];
        }
    };
}
