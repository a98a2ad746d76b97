package de.rendavia.mticket.model.checkout3;

import android.os.Parcelable;

import de.rendavia.mticket.model.validation.ValidationError;

import java.util.Collections;
import java.util.List;

/**
 * A shop answer that offers payment methods, possibly with errors of the request.
 */
public interface MethodsContainer extends Parcelable {

    List<PaymentMethod> getMethods();

    default List<ValidationError> getErrors() {
        return Collections.emptyList();
    }

    default boolean hasErrors() {
        return getErrors() != null && !getErrors().isEmpty();
    }
}
