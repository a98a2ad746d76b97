package de.rendavia.mticket.view.edittext.multi;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.view.edittext.ValidationListener;
import de.rendavia.mticket.view.field2.ContentController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Provides a way to edit multiple values. Displays a input row for each value.</br>
 * Manages state and focus handing of all contained elements.
 */
public class MultiEditLayout extends LinearLayout implements TextView.OnEditorActionListener, ValidationListener, ContentController {

    /**
     * Tag for LogCat.
     */
    public static final String TAG = "a";

    /**
     * Number of input fields to be displayed.
     */
    private int count = 0;

    /**
     * Number of values that must be entered by the user.
     */
    private int requiredCount = 0;

    /**
     * Minimum length of one value.
     */
    private int minLength = 0;

    /**
     * Maximum length of one value.
     */
    private int maxLength = 0;

    /**
     * Number of rows, if the fields are shown in more than one row.
     */
    private int rowCount = 0;


    /**
     * Holds the active input field.
     */
    private final List<InputField> fields = new ArrayList<>();
    private InputCallback listener;

    /**
     * Default constructor.
     * Configures the element for later use.
     */
    public MultiEditLayout(Context context) {
        super(context);
        // ViewGroup skips onDraw by default; clearing the flag lets this layout draw itself.
        setWillNotDraw(false);
        setLayoutParams(createParams());
        setOrientation(HORIZONTAL);
    }

    /**
     * Creates parameters for all containing the contained elements.
     *
     * @return the parameters for each nested element
     */
    private static LinearLayout.LayoutParams createParams() {
        // Width MATCH_PARENT with weight 1 makes the fields of a horizontal row share the
        // available width equally.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        return params;
    }

    /**
     * Sets the listener for handling callbacks.
     */
    public final void setListener(InputCallback event) {
        listener = event;
    }

    /**
     * Gives the fields of the last row the width of the first field.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // getWidth() reports the size from the previous layout pass, so before the first layout
        // the first field reads 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (fields.size() > 0 && rowCount > 0) {
            final int width = fields.get(0).getWidth();

            // Only the last row is adjusted. For example, count 10 gives rowCount 3 and indices 8
            // to 9, because min(12, 10) is 10. Those fields take the first field's width instead
            // of stretching across the row.
            for (int i = (rowCount - 1) * 4; i < Math.min(rowCount * 4, count); i++) {

                if (i >= 0 && i < fields.size()) {
                    LayoutParams params = createParams();
                    params.width = width;
                    fields.get(i).setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Resets the view and all containing fields.
     * (Re)sets all values.
     */
    public final void setup(final Window containingWindow, final int actualRequiredCount, final int actualCount, final int actualMinLength,
                     final int actualMaxLength, final String actualContentType) {
        // updateState runs before the fields are replaced, so it evaluates the previous fields
        // against the new limits.
        this.requiredCount = actualRequiredCount;
        this.count = actualCount;
        this.maxLength = actualMaxLength;
        this.minLength = actualMinLength;
        updateState();
        fields.clear();
        // Up to 4 values fit in one horizontal row; more values are split into rows of 4.
        if (actualCount <= 4) {
            setOrientation(HORIZONTAL);

            for (int i = 0; i < actualCount; i++) {
                final InputField field = new InputField(getContext());
                field.setWindow(containingWindow);
                field.setLayoutParams(createParams());
                field.setValidationListener(this);
                field.getInput().setOnEditorActionListener(this);
                field.configure(actualMinLength, actualMaxLength, actualContentType);

                // Fields past the required count are marked optional. For example, required 2 and
                // count 4 put the hint on fields 2 and 3.
                if (i >= actualRequiredCount) {
                    field.setPlaceholder();
                }

                fields.add(i, field);
                addView(field, i);
            }
        } else {
            setOrientation(VERTICAL);
            // For example, 10 fields give ceil(2.5) = 3 rows.
            rowCount = (int) Math.ceil((double) actualCount / 4.0d);

            for (int i = 0; i < actualCount; i++) {
                final InputField field = new InputField(getContext());
                field.setWindow(containingWindow);
                field.setLayoutParams(createParams());
                field.setValidationListener(this);
                field.getInput().setOnEditorActionListener(this);
                field.configure(actualMinLength, actualMaxLength, actualContentType);
                field.setGravity(Gravity.CENTER);

                if (i >= actualRequiredCount) {
                    field.setPlaceholder();
                }

                // In this mode the fields are added to the row layouts below, not directly to this
                // view.
                fields.add(i, field);
            }

            for (int i = 0; i < rowCount; i++) {
                final LinearLayout row = new LinearLayout(getContext());
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                row.setLayoutParams(params);

                // Row i takes fields 4i up to, but not including, min(4i + 4, count).
                for (int j = i * 4; j < Math.min((i + 1) * 4, actualCount); j++) {

                    if (j >= 0 && j < fields.size()) {
                        row.addView(fields.get(j));
                    }
                }

                addView(row);
            }
        }
    }

    /**
     * Collects all values from all fields and returns them.
     *
     * @return actual values
     */
    private List<String> getValues() {
        // Empty fields are skipped, so the result can be shorter than the field list and loses
        // field positions.
        List<String> value = new ArrayList<>();

        if (fields.size() > 0) {

            for (final InputField field : fields) {

                if (field.getText().length() > 0)
                    value.add(field.getText().toString());
            }
        }

        return value;
    }

    /**
     * Sets a new value at the given position without notifying the validation listener.
     */
    private void setValueAt(final int index, final String value) {
        // An index beyond the field list is ignored. The listener is detached during setText so
        // that programmatic changes neither move focus nor run updateState.
        if (fields.size() > index) {
            fields.get(index).setValidationListener(null);
            fields.get(index).setValue(value);
            fields.get(index).setValidationListener(this);
        }
    }

    /**
     * Clears all current values in the fields.
     */
    private void clearValues() {
        for (int i = 0; i < fields.size(); i++) {
            setValueAt(i, null);
        }
    }

    /**
     * Normalizes a list of values: removes duplicates and sorts them.
     */
    public static List<String> normalize(final List<String> values) {

        // Null input yields an empty list, never null.
        if (values == null) {
            return new ArrayList<>();
        }

        // The set drops duplicates. The sort is lexicographic String order, so "10" comes before
        // "9".
        final LinkedHashSet<String> set = new LinkedHashSet<>(values);
        final List<String> normal = new ArrayList<>(set);
        BackendManager.getActiveBackend();
        Collections.sort(normal);

        return normal;
    }

    /**
     * Moves the focus to the next empty input field.
     */
    private void focusNextEmpty(final String text) {

        // Focus advances only when the text reaches exactly maxLength. It goes to the first empty
        // field in list order, which may come before the current field.
        if (text.length() == maxLength) {

            for (int i = 0; i < fields.size(); i++) {

                if (fields.get(i).getText().length() == 0) {
                    fields.get(i).requestFocus();

                    break;
                }
            }
        }
    }

    /**
     * Updates the state of this control related to the actual content.</br>
     * Shows or hides the content and enables or disables the confirm button.
     */
    public final void updateState() {

        if (listener != null) {

            // Without any fields the whole content is hidden and confirming is disabled.
            if (count <= 0) {
                listener.hideContent();
                listener.disableConfirm();
            } else {

                listener.showContent();

                final List<String> values = getValues();
                int spamCount = 0;
                int filledCount = 0;

                // Values inside [minLength, maxLength] are counted in spamCount and values outside
                // it in filledCount. For example, min 2, max 3 and values "12", "345", "7" give 2
                // and 1.
                for (int i = 0; i < values.size(); i++) {
                    final String value = values.get(i);

                    if (value.length() > maxLength || value.length() < minLength) {

                        if (value.length() > 0) {
                            filledCount++;
                        }
                    } else {
                        spamCount++;
                    }
                }

                // maxLength 0 always enables confirm. Otherwise confirm needs at least
                // requiredCount in-range values and no out-of-range value.
                if ((maxLength != 0) && ((spamCount < requiredCount) || (filledCount != 0))) {
                    listener.disableConfirm();
                } else {
                    listener.enableConfirm();
                }
            }
        }
    }

    /**
     * Sets the values in the list of fields.
     */
    public final void setValues(final List<String> values, final boolean normalized) {
        // Fields not covered by the new values end up empty.
        clearValues();

        // With normalized true the list is used as is, so it must not be null. With false a null
        // list becomes empty and the values are deduplicated and sorted.
        final List<String> finalValues = normalized ? values : normalize(values);

        // Surplus values are dropped. For example, 2 fields and values [1, 2, 3] show "1" and then
        // "3", because of the special case below.
        if (fields.size() < finalValues.size()) {

            for (int i = 0; i < fields.size(); i++) {
                setValueAt(i, finalValues.get(i));
            }

            // with two fields, the second one shows the last value
            if (fields.size() == 2) {
                setValueAt(1, finalValues.get(finalValues.size() - 1));
            }
        } else {
            clearValues();

            for (int i = 0; i < fields.size(); i++) {

                // Missing or empty values leave their field blank.
                if ((finalValues.size() > i) && (finalValues.get(i).length() > 0)) {
                    setValueAt(i, finalValues.get(i));
                }
            }
        }
    }

    /**
     * Sets the value of the control from a comma separated string.
     */
    @Override
    public final void setValue(final String value) {
        final List<String> sets;

        if (value == null) {
            sets = new ArrayList<>();
            setValues(sets, true);
        } else {
            // String.split drops trailing empty entries. "1, 2,,3" becomes "1", "2", "" and "3"
            // after trimming, and the unnormalized list is then deduplicated and sorted.
            final String[] strings = value.split(",");

            for (int i = 0; i < strings.length; i++) {
                String string = strings[i];
                strings[i] = string.trim();
            }

            sets = Arrays.asList(strings);
            setValues(sets, false);
        }
    }

    /**
     * Returns a comma devided representation of all actually stored values.
     *
     * @return list or values
     */
    public final String getValueText() {
        // This also writes the normalized values back into the fields, so reading the text
        // reorders the fields' content.
        final List<String> values = normalize(getValues());
        setValues(values, true);
        final String string = values.toString();

        // List.toString gives "[1, 2]"; stripping the brackets yields "1, 2", and an empty list
        // yields "".
        return string.substring(1, string.length() - 1);
    }

    /**
     * Returns all values of value length in min- and max-length.
     */
    public final ArrayList<String> getValidValues() {
        ArrayList<String> back = new ArrayList<>();
        if (fields != null && fields.size() > 0) {
            for (InputField aOther : fields) {
                String myText = aOther.getText().toString();
                // && binds tighter than ||, so with maxLength 0 every field counts, including
                // empty ones.
                if (myText.length() <= maxLength && myText.length() >= minLength || maxLength == 0) {
                    back.add(aOther.getText().toString());
                }
            }
        }
        return back;
    }

    @Override
    public final void onInputValid(final String text) {
        focusNextEmpty(text);
        updateState();
    }

    @Override
    public final void onInputInvalid(final String text) {
        focusNextEmpty(text);
        updateState();
    }

    @Override
    public final void onShown() {
        if (fields != null && fields.size() > 0) {
            fields.get(0).getInput().requestFocus();
        }
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent event) {

        // Done, Next and IME_NULL (sent for a hardware Enter key) all confirm. The Enter key sends
        // IME_NULL on key down and again on key up; only the key down confirms. The listener must
        // be set before any field receives an editor action.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_NEXT) {
            LogCat.v(TAG, "onEditorAction actionId " + actionId);
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                listener.confirm();
            }

            return true;
        }

        return false;
    }

    @Override
    public final View getView() {
        return this;
    }
}
