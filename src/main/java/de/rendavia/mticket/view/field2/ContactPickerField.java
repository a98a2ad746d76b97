/*
 * Presents a checkbox that offers a choice between entering contact data by hand and taking it
 * from the address book, and shows or hides the form fields of its block to match. When the box is
 * checked (value "true"), the block's FormFactory-typed fields are hidden and cleared; when it is
 * unchecked they are shown and cleared. The first visibility change collects those fields into
 * childFields, and later changes reuse that list. The dialog built here opens the system contact
 * picker through the fragment host when the address book button is chosen. The field adds nothing
 * to map requests and counts as valid only while unchecked.
 */
package de.rendavia.mticket.view.field2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.PermissionUtils;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.factory.FormFactory;
import de.rendavia.mticket.view.field.FieldView;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class ContactPickerField extends DialogFieldBase implements Verifiable {

    private static final String logTag = "ai";
    /**
     * Filled on the first onConnectionChanged call and reused afterwards, so fields added to the
     * block later are not picked up.
     */
    private final ArrayList<LayoutField> childFields;
    /**
     * False until the first onConnectionChanged call; it chooses between collecting the block's
     * fields and reusing the collected list.
     */
    private boolean childrenHidden;

    public ContactPickerField(LayoutField layoutField) {
        super(layoutField);


        this.childFields = new ArrayList<LayoutField>();
        this.childrenHidden = false;
    }

    @Override
    protected final void applyChecked() {
        // Ticks the widget directly instead of going through setValue, so construction never
        // reaches the setValue override, which uses childFields before this constructor has
        // assigned it.
        this.getCheckbox().setChecked(true);
    }

    @Override
    public final void bindWidget(final FieldView fieldView) {
        super.bindWidget(fieldView);
        // After the toggle in the base bindWidget, an unchecked box combined with granted contacts
        // permission leads to showError.
        if (!this.isChecked() && PermissionUtils.hasContactsPermission(this.getHostContext())) {
            this.showError();
        }
    }
    @Override
    public final void refresh() {
        // Reapplies child visibility from the current checkbox state and clears the children's
        // values, for example hiding them again when the box is still checked.
        this.onConnectionChanged(this.isChecked());
    }

    @Override
    public final void setValue(final String s) {
        // s must be non-null. The literals "true" and "false" are stored unchanged and drive the
        // children directly.
        if (s.equals("true") || s.equals("false")) {
            super.setValue(s);
            this.onConnectionChanged(Boolean.parseBoolean(s));
        }
        else {
            String checkedValue;
            // Any other text is treated as contact data: exactly "{}" stores "true" and hides the
            // children, while any non-empty object such as {"name":"x"} stores "false" and shows
            // them.
            if (s.equals("{}")) {
                checkedValue = "true";
            }
            else {
                checkedValue = "false";
            }
            super.setValue(checkedValue);
            this.onConnectionChanged(s.equals("{}"));
        }
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // The negative button is the address book button set in buildDialog.
        if (n == DialogInterface.BUTTON_NEGATIVE) {
            // The dialog is dismissed before the picker opens; super.onClick still runs afterwards
            // for every button, this one included.
            dialogInterface.dismiss();
            this.getFragmentHost().showContactPicker();
        }
        super.onClick(dialogInterface, n);
    }

    @Override
    public final void buildDialog(final AlertDialog.Builder builder) {
        // A null title removes the label title that a builder may already carry, so only the
        // chooser message is shown.
        builder.setTitle((CharSequence)null);
        builder.setMessage((CharSequence)this.getHostContext().getResources().getString(R.string.contact_chooser_title));
        builder.setPositiveButton(R.string.contact_chosser_insert_manually, (DialogInterface.OnClickListener)this);
        builder.setNegativeButton(R.string.contact_chooser_address_book, (DialogInterface.OnClickListener)this);
    }

    @Override public final boolean isValid() {
        // Validity is the reverse of the checkbox: the form passes only while the box is
        // unchecked.
        return !this.isChecked();
    }
    private void onConnectionChanged(final boolean b) {
        // Checked means the children are hidden: true gives View.GONE and false gives
        // View.VISIBLE.
        final int visibility = b ? View.GONE : View.VISIBLE;
        if (this.childrenHidden) {
            final Iterator<LayoutField> iterator = this.childFields.iterator();
            while (iterator.hasNext()) {
                final LayoutField layoutField = iterator.next();
                layoutField.setVisibility(visibility);
                // Each child's value is cleared on every change, so switching modes always drops
                // what was entered before.
                layoutField.getViewType().clearValue();
            }
        }
        else {
            this.childrenHidden = true;
            Iterator<LayoutField> iterator = this.getHostView().getBlock().getFields().iterator();
            while (iterator.hasNext()) {
                final LayoutField layoutField = iterator.next();
                // Only fields whose field type is a FormFactory are collected and toggled; all
                // others are left alone and logged.
                if (layoutField.getFieldType() instanceof FormFactory) {
                    layoutField.setVisibility(visibility);
                    layoutField.getViewType().clearValue();
                    this.childFields.add(layoutField);
                }
                else {
                    LogCat.w(ContactPickerField.logTag, "setChildVisibility: viewType=" + layoutField.getViewType());
                }
            }
        }
    }
    /**
     * Left empty so that this field adds no entry to map-based requests; the JSON path through
     * fillRequest is still inherited.
     */
    @Override public final void addToRequest(final Map<String, String> map, final boolean b) {
        // EMPTY
    }
}
