/*
 * Field that embeds a second product's form. createWidget turns the content "identifier" into a
 * CartItem, loads that product and creates a LayoutField for each field of its layout blocks. The
 * fields with a view are stacked in a LinearLayout and wrapped in a ProductForm that this field
 * listens to. Lifecycle calls, request building, validation, errors, corrections and incoming
 * values are forwarded to that nested form, and scope-0 events go up to the enclosing group.
 * addToRequest, validateAndCollect, onOptionSelected and test use the form without a null check,
 * so they need createWidget to have built it.
 */
package de.rendavia.mticket.view.field2;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonParser;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.Product;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.model.cart.CartItem;
import de.rendavia.mticket.model.cart.LayoutBlock;
import de.rendavia.mticket.model.validation.Correction;
import de.rendavia.mticket.model.validation.ValidationError;
import de.rendavia.mticket.productdb.ProductDao;
import de.rendavia.mticket.view.ErrorSummary;
import de.rendavia.mticket.view.FieldContainer;
import de.rendavia.mticket.view.FieldEvent;
import de.rendavia.mticket.view.FieldEventListener;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.ProductForm;
import de.rendavia.mticket.view.field.FieldView;
import de.rendavia.mticket.view.field.NullFieldView;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SubProductMultipleFieldView extends FormField implements
        FieldEventListener, ViewProvider {

    private ProductForm fieldGroup;
    /**
     * Parsed once and kept, so later createWidget calls reuse it.
     */
    private CartItem productModel;
    private ArrayList<LayoutField> subFields;
    private String value;

    public SubProductMultipleFieldView(LayoutField hostView) {
        super(hostView);
    }

    @Override
    public final FieldContainer getFieldView() {
        return fieldGroup;
    }

    @Override
    protected final FieldView createWidget(LayoutInflater layoutInflater,
                                           de.rendavia.mticket.model.cart.LayoutField layoutField) {
        if (productModel == null) {
            String identifier = null;
            if (getFieldModel().getContent().has("identifier")) {
                identifier = getFieldModel().getContent().get("identifier").getAsString();
            }
            // Without an "identifier" key, a null string is handed to fromJson.
            productModel = GsonProvider.getGson().fromJson(identifier, CartItem.class);
        }

        // If no product model exists, no widget or nested form is created and null is returned.
        if (productModel != null) {
            BaseProduct subProduct;
            LinearLayout fieldView = (LinearLayout) layoutInflater.inflate(
                    R.layout.rentero_layoutfield_subproduct_multiple, getHostView(),
                    false);
            subProduct = ProductDao.loadProduct(getContext(), productModel);

            subFields = new ArrayList<>();
            for (LayoutBlock blockModel : subProduct.getLayoutBlocks()) {
                for (de.rendavia.mticket.model.cart.LayoutField lf : blockModel.getFields()) {
                    LayoutField fw = new LayoutField(getContext(), getFragmentHost(), lf,
                            getHostView().getBlock());
                    // Fields without a view are left out of both the layout and subFields, so the
                    // nested form only sees the fields that are shown.
                    if (fw.hasView()) {
                        fieldView.addView(fw);
                        subFields.add(fw);
                    }
                }
            }

            fieldGroup = new ProductForm(getContext(), subFields, subProduct.getItem(), getHostView().getListeners());
            fieldGroup.markFinished();
            // Registering this field routes events from the nested fields into onFieldEvent.
            fieldGroup.addListener(this);
            return new NullFieldView(fieldView);
        }
        return null;
    }

    /**
     * Each lifecycle call is forwarded only when the nested form exists. suspend calls
     * onResumeFields after the parent, resume calls onPauseFields before the parent, and
     * onAttached calls onDestroyFields before the parent.
     */
    @Override
    public final void suspend() {
        super.suspend();
        if (fieldGroup != null) {
            fieldGroup.onResumeFields();
        }
    }

    @Override
    public final void resume() {
        if (fieldGroup != null) {
            fieldGroup.onPauseFields();
        }
        super.resume();
    }

    @Override
    public final void onAttached() {
        if (fieldGroup != null) {
            fieldGroup.onDestroyFields();
        }
        super.onAttached();
    }

    @Override
    protected final void bindWidget(FieldView w) {

    }

    @Override
    public final void addToRequest(Map<String, String> data, boolean onlyValidProducts) {
        Product product = fieldGroup.buildFieldData(onlyValidProducts);

        // putAll overwrites any keys already in data with the nested product's values.
        if (product.getProductValues() != null) {
            data.putAll(product.getProductValues());
        }
    }

    @Override
    public final void fillRequest(JsonObject json, boolean ignoreLocalErrors, boolean saveFavourites) {
        // The nested fields are written into their own object, which addField then places into
        // json. Without a nested form, nothing is written.
        JsonObject forms = null;
        if (fieldGroup != null) {
            forms = new JsonObject();
            fieldGroup.writeFields(forms, ignoreLocalErrors, saveFavourites);
            addField(json, forms);
        }
    }

    @Override
    public final void clearValue() {

    }

    @Override
    public final String getValue() {
        // Returns the last string given to setValue, not the current state of the nested fields;
        // it is null before any setValue.
        return value;
    }

    @Override
    protected final void renderState(FieldView view, String stateMessage, int state) {
        // Each sub-field's view type renders the same view, message and state passed in here.
        if (subFields != null) {
            for (LayoutField field : subFields) {
                field.getViewType().renderState(view, stateMessage, state);
            }
        }
    }

    @Override
    public final void setEnabledState(boolean enabled) {
        if (subFields != null) {
            for (LayoutField field : subFields) {
                field.getViewType().setEnabledState(enabled);
            }
        }
        super.setEnabledState(enabled);
    }

    @Override
    public final boolean validateAndCollect(boolean emptyIsOk,
                                            List<ErrorSummary> errors) {
        // Only the nested form's result counts; the errors list is not filled here.
        return fieldGroup.validateFields(emptyIsOk);
    }

    @Override
    public final ErrorSummary onOptionSelected(ValidationError error) {
        // The error goes to the nested form, so no summary is returned for this field.
        fieldGroup.reportError(error);
        return null;
    }

    @Override
    public final void setValue(String value) {
        this.value = value;
        // value must not be null. "{}" is stored but skipped. Any other string is parsed and must
        // be a JSON object, and it reaches the fields only when the nested form exists.
        if (!value.equals("{}")) {
            JsonObject json = new JsonParser().parse(value)
                    .getAsJsonObject();
            if (fieldGroup != null) {
                fieldGroup.fillFields(json);
            }
        }
    }

    @Override
    public final void test(Correction correction) {
        List<Correction> corrections = new ArrayList<>();
        corrections.add(correction);
        fieldGroup.applyCorrections(corrections);
    }

    @Override
    public final void onFieldEvent(FieldEvent e) {
        // Only scope-0 events are passed to the enclosing group; all others stop here.
        if (e.getScope() == 0) {
            if (getFieldGroup() != null) {
                getFieldGroup().dispatchFieldEvent(e);
            }
        }
    }
}
