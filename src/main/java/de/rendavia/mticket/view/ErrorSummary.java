package de.rendavia.mticket.view;

import de.rendavia.mticket.device.GraphicText;
import de.rendavia.mticket.model.validation.ValidationError;
import de.rendavia.mticket.view.field2.FormField;

import java.util.List;

/**
 * Abstraction for a form field error.
 */
public class ErrorSummary {

    /** The field this error is bound to, maybe {@code null} if that is unknown. */
    private FormField view;

    /** The error detail. */
    private ValidationError error;

    /**
     * Creates new ErrorSummary detached from any field.
     */
    public ErrorSummary(ValidationError error) {
        this(null, error);
    }

    /**
     * Default constructor.
     *
     * @param view
     *         Our field view, possibly null
     * @param error
     *         The error instance
     */
    public ErrorSummary(FormField view, ValidationError error) {
        this.view = view;
        this.error = error;
    }

    /**
     * Joins the error summaries into a summary string.
     *
     * @param errorList
     *         The errors to consider
     *
     * @return A usable summary, never {@code null}
     */
    public static String joinErrors(List<ErrorSummary> errorList) {
        // A null list throws; an empty one gives the empty string.
        if (errorList.size() <= 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (ErrorSummary item : errorList) {
            if (item.view != null) {
                String label = item.view.getFieldModel().getLabel();
                // The label prefix is added only when the view is known and its label is
                // printable. Each error itself must be non-null.
                if (GraphicText.isPrintable(label)) {
                    sb.append(label);
                    sb.append(": ");
                }
            }
            sb.append(item.error.getErrorMessage());
            sb.append("\n");
        }
        // Drops the final newline. At least one entry was appended, so the length is positive. Two
        // errors give "Name: required\nexpired".
        sb.setLength(sb.length() - 1);

        return sb.toString();
    }

    @Override
    public String toString() {
        return ErrorSummary.class.getSimpleName() + "{viewType=" + view + " error=" + error + "}";
    }
}
