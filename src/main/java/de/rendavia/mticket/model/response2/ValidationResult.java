/*
 * Holds a username, a message and a list of validation errors from a validation response, with
 * has-checks that treat blank text and empty lists as absent. Unlike its neighbours, this class is
 * not Parcelable.
 */
package de.rendavia.mticket.model.response2;

import android.text.TextUtils;

import de.rendavia.mticket.model.validation.ValidationError;

import java.util.ArrayList;
import java.util.List;

public class ValidationResult {

    private String username;
    private String message;
    private String password;
    /**
     * Starts as an empty list, so hasErrors is false until errors are assigned; its null check
     * only matters if the field is later set to null.
     */
    private List<ValidationError> errors = new ArrayList();

    public final boolean hasUsername() {
        String str = this.username;
        // isGraphic rejects empty and whitespace-only names; hasMessage applies the same rule.
        return str != null && TextUtils.isGraphic(str);
    }

    public final String getUsername() {
        return this.username;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean hasMessage() {
        String str = this.message;
        return str != null && TextUtils.isGraphic(str);
    }

    public final List<ValidationError> getErrors() {
        return this.errors;
    }

    public final boolean hasErrors() {
        List<ValidationError> list = this.errors;
        return list != null && list.size() > 0;
    }
}
