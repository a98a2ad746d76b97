/*
 * Text input field whose widget takes masked password text and reports editor actions back to the
 * field itself; everything else comes from TextInputField.
 */
package de.rendavia.mticket.view.field2;

import android.text.InputType;

import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;

public final class PasswordField extends TextInputField {

	public PasswordField(LayoutField hostView) {
		super(hostView);
	}

	@Override
	protected void configureInput(FieldView inputWidget) {
		// masked password input
		inputWidget.setValueInputType(InputType.TYPE_CLASS_TEXT |
				InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// set listener for editor
		inputWidget.setOnEditorActionListener(this);
	}
}
