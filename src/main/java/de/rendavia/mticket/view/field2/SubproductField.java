/*
 * Choice field whose choices are sub-products listed under "subproduct_list", each loaded through
 * ProductDao. Choosing one builds a nested ProductForm from the product's layout blocks, inside a
 * container under this field's widget. It then sends the product's semester type to registered
 * Listeners and the product itself to the ValueListener. The nested form follows this field's
 * lifecycle calls and enabled state, its data joins the requests, and its events are passed
 * outward. Choice keys are the string form of each product's item, read back as CartItem JSON when
 * selecting.
 */
package de.rendavia.mticket.view.field2;

import de.rendavia.mticket.view.FieldEventListener;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.rendavia.gson.JsonArray;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonParseException;
import de.rendavia.gson.JsonParser;
import de.rendavia.mticket.common.JsonUtils;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.validation.Correction;
import de.rendavia.mticket.model.validation.SubProductCorrection;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.model.cart.CartItem;
import de.rendavia.mticket.model.ticket2.Filter;
import de.rendavia.mticket.model.ticket2.Listener;
import de.rendavia.mticket.productdb.ProductDao;
import de.rendavia.mticket.view.BlockManager;
import de.rendavia.mticket.view.FieldContainer;
import de.rendavia.mticket.view.FieldEvent;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.ValueListener;
import de.rendavia.mticket.view.field2.choice.Choice;
import de.rendavia.mticket.view.field.FieldView;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class SubproductField extends ChoiceField implements Filter, FieldEventListener, ViewProvider {

	private static final String TAG = "bl";

	/**
	 * Created in createWidget. applyProduct and onConnectionChanged use it without a null check,
	 * so the widget must exist before a choice is applied.
	 */
	private ViewGroup subproductContainer;

	private de.rendavia.mticket.view.BlockManager subproductGroup;

	private de.rendavia.mticket.view.ProductForm subproductView;

	/**
	 * Receive the semester type of each newly applied sub-product.
	 */
	private CopyOnWriteArraySet<Listener> selectionListeners = new CopyOnWriteArraySet<Listener>();

	/**
	 * Set by suspend and cleared by resume. It decides whether a new nested form gets
	 * onResumeFields and whether an old one is paused before it is destroyed.
	 */
	private boolean started = false;

	private ValueListener listener;

	private List<BaseProduct> subproducts;

	/**
	 * Built once from subproducts and returned on every later call, so it is the same list the
	 * base class caches.
	 */
	private List<Choice> subproductChoices;

	/**
	 * The choice for which the nested form was last built; picking an equal choice again skips the
	 * rebuild.
	 */
	private Choice appliedChoice;

	public SubproductField(LayoutField f) {
		super(f);
	}

	public final void setListener(ValueListener l) {
		this.listener = l;

		// apply the first choice as value once a listener is set
		if (getHostView().hasValue() && !getChoices().isEmpty()) {
			// Builds {"identifier": <CartItem>} from the first choice's key, which is the shape
			// setValue parses.
			JsonObject o = new JsonObject();
			CartItem m = JsonUtils.getGson().fromJson(getChoices().get(0).getKey(), CartItem.class);
			o.add("identifier", JsonUtils.getGson().toJsonTree(m));
			setValue(o.toString());
		}
	}

	@Override public final FieldContainer getFieldView() {return subproductView;}

	/**
	 * The container starts hidden and is added to the widget's own container, with a BlockManager
	 * that later holds the sub-product's blocks.
	 */
	@Override protected final FieldView createWidget(LayoutInflater inflater, de.rendavia.mticket.model.cart.LayoutField fm) {
		FieldView w = super.createWidget(inflater, fm);
		subproductContainer = (ViewGroup) inflater.inflate(R.layout.rentero_layoutfield_subproduct, w.getContainer(), false);
		subproductContainer.setVisibility(View.GONE);
		subproductGroup = new BlockManager(getFragmentHost(), subproductContainer, true);
		w.getContainer().addView(subproductContainer);
		return w;
	}


	@Override public final void suspend() {
		super.suspend();
		started = true;

		// resume created view if initialized
		if (subproductView != null) subproductView.onResumeFields();
	}

	@Override public final void resume() {
		started = false;

		// pause created view if initialized
		if (subproductView != null) subproductView.onPauseFields();

		super.resume();
	}

	@Override public final void onAttached() {
		// destroy the active subproduct form
		if (subproductView != null) subproductView.onDestroyFields();

		super.onAttached();
	}

	@Override public final void restoreValue() {
		if (getHostView().hasValue()) {
			// select the first choice as value by default
			final List<Choice> choices = getChoices();
			if (!choices.isEmpty()) {
				selectChoice(choices.get(0));

				// disable if only one item is present
				if (getChoices().size() == 1) {
					// Calls the parent's setEnabledState directly, so this does not disable the
					// nested form's fields.
					super.setEnabledState(false);
				}
			}
			else {
				LogCat.w(TAG, "initValue: Field has no choices");
			}
		}
		else {
			super.restoreValue();
		}
	}

	@Override public final void setEnabledState(boolean enable) {
		// activate/deactivate fields within the currently active subproduct
		if (subproductGroup != null) {
			for (LayoutField f : subproductGroup.getFields()) {
				// The fields inside the nested form are updated first, then the field itself.
				f.getViewType().setEnabledState(enable);
			}
		}

		super.setEnabledState(enable);
	}

	/**
	 * Unlike the semester field, there is no self check; returns false for null or for a listener
	 * already registered.
	 */
	@Override public final boolean test(Listener l) {
		return l != null && selectionListeners.add(l);
	}

	/**
	 * Differs from the parent in two ways: no value is cleared before picking, and picking the
	 * same choice again reaches selectChoice, which skips the rebuild. The negative button tears
	 * down the nested form and clears the selection, then tells the ValueListener there is no
	 * product. BUTTON_POSITIVE has no case of its own, so its value -1 falls to the default branch
	 * and is only logged.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				// clean up possibly existing subproduct form
				onConnectionChanged(true);
				if (listener != null) {
					listener.bindWidget(null);
				}
				dialog.dismiss();
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				break;
			default:
				if (which >= 0 && which < getChoices().size()) {
					final Choice choice = getChoices().get(which);

					if (choice != null && choice.hasInputField()) {
						showField2Dialog(choice);
					}
					else {
						selectChoice(choice);
					}
				}
				else {
					LogCat.e(TAG, "onClick: invalid button: which=" + which);
				}
				break;
		}
	}

	/**
	 * A SubProductCorrection selects the choice whose key equals the corrected value as a string.
	 * If none matches, lookupOption returns null and the selection is cleared. The displayable
	 * message is shown for any correction type.
	 */
	@Override public final void test(Correction c) {
		if (c instanceof SubProductCorrection) {
			SubProductCorrection correction = (SubProductCorrection) c;

			selectChoice(lookupOption(String.valueOf(correction.getCorrectedValue())));
		}

		if (c.hasDisplayableMessage()) {
			setInfoText(c.getMessage());
		}
	}

	/**
	 * Writes the nested form's fields as one object through addField. Unlike the parent, the
	 * selected choice's own value is not written here, and without a nested form nothing is added.
	 */
	@Override public final void fillRequest(final JsonObject data, boolean includeHidden, boolean includeEmptyEditable) {
		if (subproductView != null) {
			final JsonObject subData = new JsonObject();

			subproductView.writeFields(subData, includeHidden, includeEmptyEditable);

			addField(data, subData);
		}
	}


	@Override public final void addToRequest(Map<String, String> fields, boolean allowEmpty) {
		super.addToRequest(fields, allowEmpty);

		if (subproductView != null) {
			// The nested form's values are merged after the field's own entry, so an equal key
			// from the nested form replaces it.
			fields.putAll(subproductView.buildFieldData(allowEmpty).getProductValues());
		}
	}

	/**
	 * Each element of the list is an object, and every entry value inside it is an object read as
	 * a CartItem, so [{"a":{...},"b":{...}}] gives two products in that order. Items for which
	 * ProductDao returns null are dropped.
	 */
	@Override protected final List<Choice> loadChoices() {
		// get and parse available subproducts
		if (subproducts == null) {
			final JsonElement listData = getHostView().getModel().getContent().get("subproduct_list");
			final JsonArray choiceData = listData != null ? listData.getAsJsonArray() : null;
			if (choiceData != null) {
				subproducts = new ArrayList();
				for (final JsonElement e : choiceData) {
					JsonObject obj = e.getAsJsonObject();
					for (final Map.Entry<String, JsonElement> entry : obj.entrySet()) {
						obj = entry.getValue().getAsJsonObject();
						final CartItem m = JsonUtils.getGson().fromJson(obj, CartItem.class);
						final BaseProduct product = ProductDao.loadProduct(getHostContext(), m);
						if (product != null) {
							subproducts.add(product);
						}
					}
				}
			}
		}

		// without subproducts return an empty selection
		if (subproducts == null) {
			// A new empty list is returned and nothing is cached, so a later call reads the
			// content again.
			return new ArrayList();
		}

		// create and save generated subproduct choices
		if (subproductChoices == null) {
			subproductChoices = new ArrayList();

			for (final BaseProduct product : subproducts) {
				subproductChoices.add(new Choice(String.valueOf(product.getItem()), product.getTicketName()));
			}
		}

		return subproductChoices;
	}

	/**
	 * The content's "empty_label" wins. Otherwise required fields get the default choice text, and
	 * all other fields use the parent's fallback.
	 */
	@Override protected final String getFallbackValue() {
		if (getFieldModel().getContent().has("empty_label")) {
			return getFieldModel().getContent().get("empty_label").getAsString();
		}
		else if (getHostView().isRequired()) {
			return getHostContext().getResources().getString(R.string.choice_default_value);
		}

		return super.getFallbackValue();
	}

	@Override public final void selectChoice(Choice choice) {
		// skip the subproduct update if selection not changed
		if (choice == null || choice.equals(appliedChoice)) {
			super.selectChoice(choice);
			appliedChoice = getSelectedChoice();
			return;
		}

		// parse subproduct from json
		final CartItem m = JsonUtils.getGson().fromJson(choice.getKey(),CartItem.class);
		final BaseProduct product = ProductDao.loadProduct(getHostContext(), m);

		// The form is rebuilt and listeners are told before the parent selection changes.
		// appliedChoice is updated last, so repeated picks skip this path.
		applyProduct(product);
		getHostView().markRequired();

		// broadcast product selection to listeners
		for (Listener l : selectionListeners) {
			l.invoke(product.getSemesterType());
		}
		if (listener != null) {
			listener.bindWidget(product);
		}
		super.selectChoice(choice);
		appliedChoice = getSelectedChoice();
	}

	private void applyProduct(final BaseProduct subproduct) {
		// clean up previously created subproduct form
		onConnectionChanged(false);

		// add the subproduct's layout blocks
		subproductGroup.addBlocks(subproduct.getLayoutBlocks());
		subproductGroup.removeLastMargin();

		// create and render subproduct form
		subproductView = new de.rendavia.mticket.view.ProductForm(getHostContext(), subproductGroup.getFields(), subproduct.getItem(), getHostView().getListeners());
		subproductView.markFinished();
		subproductView.addListener(this);

		// display only if the group has active fields
		subproductContainer.setVisibility(subproductGroup.hasActiveField() ? View.VISIBLE : View.GONE);

		// resume the view lifecycle if this field is already resumed
		if (started) {
			subproductView.onResumeFields();
		}
	}

	/**
	 * Expects a JSON object whose "identifier" holds a CartItem, and uses that CartItem's label as
	 * the choice key. Text that fails to parse is logged and ignored. After selection, the whole
	 * object, identifier included, is handed to the nested form's fillFields.
	 */
	@Override public final void setValue(final String value) {
		final JsonObject pSubJson;
		try {
			pSubJson = new JsonParser().parse(value).getAsJsonObject();
		}
		catch (JsonParseException e) {
			LogCat.stackTrace(TAG, "setValue", e);
			return;
		}
		final CartItem m = JsonUtils.getGson().fromJson(pSubJson.get("identifier"), CartItem.class);
		if (m != null) {
			final String prodIdentJson = m.getLabel();
			final Choice choice = lookupOption(prodIdentJson);

			if (choice != null) {
				selectChoice(choice);

				if (subproductView != null) {
					subproductView.fillFields(pSubJson);
				}
			}
			else {
				LogCat.e(TAG, "setValue: choice not found: prodIdentJson=" + prodIdentJson);
			}
		}
		else {
			LogCat.e(TAG, "setValue: value == null!");
		}
	}

	@Override public final void onFieldEvent(FieldEvent event) {
		// Events of any other scope, or on a field with no group, stop here.
		if (event.getScope() == 0 && getFieldGroup() != null) {

			// forward propagated event from subproduct form to the outer product form
			getFieldGroup().dispatchFieldEvent(event);
		}
	}

	/**
	 * Pauses the nested form only when started is set, then destroys it, empties and hides the
	 * container, clears the block group and lets the host update its required state. applyProduct
	 * passes false, so the selection stays during a rebuild. Passing true also calls
	 * selectChoice(null), which resets appliedChoice, so the next pick of the same choice builds
	 * the form again.
	 */
	private void onConnectionChanged(final boolean forced) {
		// clean up and hide previous subproduct
		if (subproductView != null) {
			if (started) subproductView.onPauseFields();
			subproductView.onDestroyFields();
		}
		subproductContainer.removeAllViews();
		subproductContainer.setVisibility(View.GONE);

		// clear field groups
		if (subproductGroup != null) {
			subproductGroup.clear();
		}

		getHostView().updateRequired();
		subproductView = null;

		// if the choice should be reset in addition to the internal state
		if (forced) {
			selectChoice(null);
		}
	}
}
