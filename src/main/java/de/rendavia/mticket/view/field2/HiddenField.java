package de.rendavia.mticket.view.field2;

import android.view.LayoutInflater;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;

/**
 * Field with no widget. It keeps the value handed to updateValue and sends it in requests.
 */
public final class HiddenField extends FormField {
	
	
	private String storedValue;
	
	
	
	public HiddenField(LayoutField hostView) {
		super(hostView);
		
	}
	
	@Override
	protected FieldView createWidget(LayoutInflater inflater, de.rendavia.mticket.model.cart.LayoutField fieldLayoutRoot) {
		return null;
	}


	@Override
	protected void bindWidget(FieldView inputWidget) {
		// no impl.
	}


	@Override
	public void updateValue(String value) {
		this.storedValue = value;
	}


	@Override
	protected void renderState(FieldView inputWidget, String state, int color) {
	}


	@Override
	public void fillRequest(JsonObject request, boolean disabled, boolean optional) {
		// Optional requests leave this field out. Otherwise storedValue goes in as it stands, which is
		// still null if updateValue was never called.
		if (optional) {
			return;
		}

		addStringField(request, storedValue);
	}
	
	

}
