/*
 * Gathers the layout fields of a form, either from a list of blocks or from a plain field list,
 * and indexes them by request block and field name. Corrections, validation errors and activity
 * results are routed to one field through findField. Values are filled from JSON and written back
 * into requests. Many methods also walk nested containers, which are fields whose view type
 * returns a field view. Error summaries build up in pendingErrors until applyErrors or
 * validateFields shows them in one dialog. findField depends on hasProductScope and
 * getProductIdentifier, which subclasses override together, because the base getProductIdentifier
 * throws.
 */
package de.rendavia.mticket.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.RenteroFragment;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.Product;
import de.rendavia.mticket.model.cart.CartItem;
import de.rendavia.mticket.model.ticket2.Filter;
import de.rendavia.mticket.model.ticket2.Listener;
import de.rendavia.mticket.model.validation.Correction;
import de.rendavia.mticket.model.validation.FieldIdentifiable;
import de.rendavia.mticket.model.validation.ValidationError;
import de.rendavia.mticket.view.field2.FormField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A FieldContainer aggregates several {@link FormField}s, calls shared methods and forwards {@link FieldEvent} from the contained fields.
 */
public abstract class FieldContainer {
    private static final String TAG = "e";
    /**
     * Field names that fillFields hands on to subproduct containers when the local block has no
     * field of that name or the value is JSON null.
     */
    private static final ArrayList<String> CONDITIONAL_FIELD_NAMES;
    private static final Map<String, List<String>> personalizationBlocks;
    private static final Map<String, List<String>> validationBlocks;

    static {
        CONDITIONAL_FIELD_NAMES = new ArrayList<>();
        CONDITIONAL_FIELD_NAMES.add("location");
        CONDITIONAL_FIELD_NAMES.add("via");
        CONDITIONAL_FIELD_NAMES.add("destination");
        CONDITIONAL_FIELD_NAMES.add("quantity");

        // Each of these maps keys the "fields" request block to a list holding one field name.
        personalizationBlocks = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add("personalization_switch");
        personalizationBlocks.put("fields", list);

        validationBlocks = new HashMap<>();
        List<String> validationDate = new ArrayList<>();
        validationDate.add("validation_date");
        validationBlocks.put("fields", validationDate);
    }

    protected final Context context;
    /**
     * The flat list of top-level fields in layout order. State handling, lifecycle calls, writing
     * and recursive collection all iterate this list.
     */
    protected final List<LayoutField> fields;
    /**
     * Empty when the container is built from a plain field list. In that case validateFields
     * checks nothing and indexOfBlock returns 0 for any field.
     */
    protected final List<LayoutBlock> blocks;
    /**
     * Request block name mapped to (field name mapped to field). Both levels are LinkedHashMaps,
     * so iteration follows registration order.
     */
    private final LinkedHashMap<String, LinkedHashMap<String, LayoutField>> fieldsByBlock;
    /**
     * Shared buffer filled by reportError and by each view type during validateFields. It is
     * emptied only by showPendingErrors.
     */
    private ArrayList<ErrorSummary> pendingErrors;
    private ArrayList<FieldEventListener> eventListeners;
    /**
     * Set only by markFinished and never reset in this class.
     */
    private boolean finished;

    /**
     * When blocks is non-null it wins and the fields argument is ignored; the field list is then
     * flattened from each block's field views. Otherwise fields must be non-null, because it is
     * iterated.
     */
    FieldContainer(Context context, List<LayoutBlock> blocks, List<LayoutField> fields) {
        // These collections must exist before the loops below, because registerField writes into
        // fieldsByBlock.
        this.fieldsByBlock = new LinkedHashMap<>();
        this.pendingErrors = new ArrayList<>();
        this.eventListeners = new ArrayList<>();

        this.context = context;
        if (blocks != null) {
            this.blocks = blocks;

            this.fields = new ArrayList<>();

            for (LayoutBlock layoutBlock : blocks) {
                for (LayoutField field : layoutBlock.getFieldViews()) {
                    this.fields.add(field);

                    registerField(field);

                    // Each view type is told its owning container, so nested lookups and events
                    // can reach this instance.
                    field.getViewType().setFieldGroup(this);
                }
            }
        } else {
            this.blocks = new ArrayList<>();

            // The caller's list is kept as the field list without being copied.
            this.fields = fields;

            for (LayoutField field : fields) {
                registerField(field);

                field.getViewType().setFieldGroup(this);
            }
        }
    }

    public final void markFinished() {
        finished = true;
    }

    /**
     * @see #markFinished()
     */
    public final boolean isFinished() {
        return finished;
    }

    /**
     * Every view type reads from the same bundle, so each one relies on its own keys to avoid
     * clashes with the others.
     */
    public final void restoreState(Bundle state) {
        for (LayoutField field : fields) {
            field.getViewType().restoreState(state);
        }
    }

    public final void saveState(Bundle state) {
        for (LayoutField field : fields) {
            field.getViewType().saveState(state);
        }
    }

    public final void applyFieldUpdate(ActionListener listener) {
        for (LayoutField field : fields) {
            field.addListener(listener);
        }
    }

    /**
     * Asks each top-level view type to restore its value. SimpleFieldContainer calls this at the
     * end of its constructor.
     */
    protected final void notifyShown() {
        // restore field lifecycles
        for (LayoutField field : fields) {
            field.getViewType().restoreValue();
        }
    }

    /**
     * Returns the field map of the specified block name. If no block exists, an empty map is returned.
     *
     * @param blockName Name of the block
     * @return Field map or an empty map, if the block does not exist.
     */
    private LinkedHashMap<String, LayoutField> getBlockFields(String blockName) {
        // A missing block yields a new empty map that is not stored, so entries put into it are
        // lost.
        LinkedHashMap<String, LayoutField> result;
        result = fieldsByBlock.get(blockName);
        if (result != null) {
            return result;
        } else {
            return new LinkedHashMap<>();
        }
    }

    /**
     * @return Field map for block fields. If no block exists, an empty map is returned.
     */
    public final LinkedHashMap<String, LayoutField> getFieldMap() {
        return getBlockFields("fields");
    }

    /**
     * @return Map for subproduct fields. If no block exists, an empty map is returned.
     */
    public final LinkedHashMap<String, LayoutField> getSubproductMap() {
        return getBlockFields("subproducts");
    }

    /**
     * Returns the first field with invalid input.
     *
     * @return The first field with an error, or null if none.
     */
    public final LayoutField findActiveField() {
        // Scans the flat list in layout order and returns the first field whose view type reports
        // errors.
        for (LayoutField field : fields) {
            if (field.getViewType().hasErrors()) {
                return field;
            }
        }
        return null;
    }

    /***
     * Returns the index of the block which belongs to this field.
     * @param field The field.
     * @return The index of the block, or the number of blocks if none matches.
     */
    public final int indexOfBlock(LayoutField field) {
        // Linear scan that compares with equals against each field's block. If nothing matches it
        // returns blocks.size(). For example, with 3 blocks and no match the result is 3, and
        // passing that to getBlock would throw IndexOutOfBoundsException.
        int index = 0;

        for (LayoutBlock layoutBlock : blocks) {
            if (field.getBlock().equals(layoutBlock)) {
                break;
            }

            index++;
        }

        return index;
    }

    /**
     * Returns the block at the specified position.
     *
     * @param index The position of the block.
     * @return The block.
     */
    public final LayoutBlock getBlock(int index) {
        // Throws IndexOutOfBoundsException for indexes outside 0..blocks.size()-1.
        return blocks.get(index);
    }

    /**
     * A field without a model or without a request block is left out of the index. It stays in
     * fields, but findField and fillFields cannot reach it.
     */
    private void registerField(LayoutField field) {
        if (field.getModel() != null && field.getModel().getRequestBlock() != null) {
            String blockName = field.getModel().getRequestBlock();

            LinkedHashMap<String, LayoutField> blockMap = fieldsByBlock.get(blockName);
            if (blockMap == null) {
                blockMap = new LinkedHashMap<>();
                fieldsByBlock.put(blockName, blockMap);
            }

            // A duplicate name is only logged. The put below replaces the earlier field, so the
            // last registered field with that name wins.
            if (blockMap.containsKey(field.getModel().getName())) {
                LogCat.e(TAG, "mapFieldTypes() blockMap for block=" + blockName + " contains already a field with the name=" + field.getModel().getName());
            }
            blockMap.put(field.getModel().getName(), field);
        }
    }

    /**
     * Looks up the request block first and then the field name. A miss at either level gives null.
     */
    private LayoutField findFieldInBlocks(FieldIdentifiable field) {
        if (fieldsByBlock.containsKey(field.getFieldRequestBlock())) {
            Map<String, LayoutField> fields = fieldsByBlock.get(field.getFieldRequestBlock());

            if (fields != null) {
                LayoutField layoutField = fields.get(field.getFieldName());
                if (layoutField != null) {
                    return layoutField;
                }
            }
        }

        return null;
    }

    /**
     * Searches depth-first through the nested container of each "subproducts" field by calling its
     * findField. The nested container's own product scope decides there, and the first hit in
     * insertion order wins.
     */
    private LayoutField findFieldInSubproducts(FieldIdentifiable field) {
        for (LayoutField f : getBlockFields("subproducts").values()) {
            FieldContainer container = f.getViewType().getFieldView();
            if (container != null) {
                LayoutField layoutField = container.findField(field);
                if (layoutField != null) {
                    return layoutField;
                }
            }
        }

        return null;
    }

    /**
     * Find a given field by its request block and name.
     *
     * @param field The field identifier.
     * @return The matching field instance or null, if not found.
     */
    public final LayoutField findField(FieldIdentifiable field) {
        // A product-scoped container compares the identifier carried by the key with its own. If
        // they are equal it searches its own index; otherwise it delegates to its subproducts, and
        // a null identifier on the key also ends up there. An unscoped container ignores the
        // product and always searches locally.
        final CartItem productIdentifier = field.getProductIdentifier();

        if (hasProductScope()) {
            final boolean foundLocally = getProductIdentifier().equals(productIdentifier);
            if (foundLocally) {
                return findFieldInBlocks(field);
            } else {
                return findFieldInSubproducts(field);
            }
        } else {
            return findFieldInBlocks(field);
        }
    }

    /**
     * Each correction is itself a FieldIdentifiable, so it is routed through findField.
     * Corrections with no matching field are only logged.
     */
    public final void applyCorrections(List<Correction> corrections) {
        for (Correction correction : corrections) {
            final LayoutField field = findField(correction);
            if (field != null) {
                field.getViewType().test(correction);
            } else {
                LogCat.e(TAG, "handleCorrections: unhandled correction: " + correction);
            }
        }
    }

    /**
     * All errors are queued first, so the user sees one dialog with the joined messages rather
     * than one dialog per error.
     */
    public final void applyErrors(List<ValidationError> errors) {
        // render errors
        for (ValidationError validationError : errors) {
            reportError(validationError);
        }

        showPendingErrors();
    }

    /**
     * The matched field's view type may return a summary to queue, or null, in which case nothing
     * is queued. An unmatched error still gets a generic summary so it is not lost. This method
     * never shows a dialog; queued summaries wait for the next applyErrors or validateFields.
     */
    public final void reportError(ValidationError validationError) {
        final LayoutField field = findField(validationError);
        if (field != null) {
            ErrorSummary error = field.getViewType().onOptionSelected(validationError);
            if (error != null) {
                addPendingError(error);
            }
        } else {
            LogCat.w(TAG, "setErrors: unhandeled error: " + validationError);
            addPendingError(new ErrorSummary(validationError));
        }
    }

    /**
     * Listeners are called in the order they were added. Because the loop uses an ArrayList
     * iterator, adding or removing a listener from inside onFieldEvent throws
     * ConcurrentModificationException.
     */
    public final void dispatchFieldEvent(FieldEvent event) {
        for (FieldEventListener listener : eventListeners) {
            listener.onFieldEvent(event);
        }
    }

    public final void addListener(FieldEventListener listener) {
        eventListeners.add(listener);
    }

    public final void removeListener(FieldEventListener listener) {
        eventListeners.remove(listener);
    }

    /**
     * The base implementation throws. Any subclass whose hasProductScope returns true must
     * override this, since findField calls equals on the result.
     */
    public CartItem getProductIdentifier() {
        throw new UnsupportedOperationException();
    }

    private void addPendingError(ErrorSummary error) {
        pendingErrors.add(error);
    }

    /**
     * The dialog appears only when at least one summary is queued, but the buffer is cleared in
     * both cases.
     */
    private void showPendingErrors() {
        if (pendingErrors.size() > 0) {
            HttpErrorDialog.createErrorBuilder(context)
                    .setMessage(ErrorSummary.joinErrors(pendingErrors))
                    .show();
        }
        pendingErrors.clear();
    }

    /**
     * Check if the data within all fields is valid. This method additionally draws warnings and errors.
     *
     * @param checkAll May be set to true when all fields should be checked
     * @return true if a field is invalid.
     */
    public final boolean validateFields(boolean checkAll) {
        // Walks the blocks rather than the flat field list and skips read-only fields. Each view
        // type appends its own summaries to pendingErrors.
        boolean result = false;

        //test fields
        for (LayoutBlock layoutBlock : blocks) {
            for (LayoutField field : layoutBlock.getFieldViews()) {
                if (field.isReadOnly()) {
                    continue;
                }

                boolean fieldHasErrors = field.getViewType().validateAndCollect(checkAll, pendingErrors);

                if (!fieldHasErrors) {
                    continue;
                }

                // In quick mode the method returns on the first invalid field without showing the
                // dialog. That field's summaries stay queued until the next flush.
                if (!checkAll) {
                    return true;
                }

                result = true;
            }
        }

        // Only reached when checkAll is true or no field failed; all collected summaries then
        // appear in one dialog.
        showPendingErrors();

        return result;
    }

    /**
     * Sets the values of the request based on the Gson AST.
     *
     * @param fields A Json object containing blocks and field-value pairs
     */
    public void fillFields(JsonObject fields) {
        // Expects the shape {blockName: {fieldName: value}}. A block unknown to the index is
        // skipped with an info log, and a block value that is not an object is skipped with an
        // error log.
        for (Map.Entry<String, JsonElement> block : fields.entrySet()) {
            final String blockName = block.getKey();
            final JsonElement element = block.getValue();

            LinkedHashMap<String, LayoutField> fieldMap = fieldsByBlock.get(blockName);
            if (fieldMap == null) {
                LogCat.i(TAG, "fillFields: ignoring missing block: " + blockName);
                continue;
            }

            if (!element.isJsonObject()) {
                LogCat.e(TAG, "fillFields: expected object: " + element);
                continue;
            }

            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                LayoutField field = fieldMap.get(e.getKey());
                // A missing local field or a JSON null value is not applied here. For a
                // conditional name, the pair is re-wrapped under the same block and passed to
                // every subproduct container. For example, {"fields":{"quantity":2}} with no local
                // quantity field reaches each subproduct's "fields" block.
                if (field == null || e.getValue().isJsonNull()) {
                    if (CONDITIONAL_FIELD_NAMES.contains(e.getKey())) {
                        for (LayoutField f : getBlockFields("subproducts").values()) {
                            FieldContainer container = f.getViewType().getFieldView();
                            if (container != null) {
                                JsonObject jsonObject = new JsonObject();
                                JsonObject blockObject = new JsonObject();
                                blockObject.add(e.getKey(), e.getValue());
                                jsonObject.add(blockName, blockObject);

                                container.fillFields(jsonObject);
                            }
                        }
                    } else {
                        LogCat.w(TAG, "fillFields: couldn't find \"" + e.getKey() + "\" in fields");
                    }
                    continue;
                }
                JsonElement valueJson = e.getValue();
                // A primitive is set through getAsString, so the number 2 becomes "2" and a string
                // loses its quotes. Arrays and objects are set as their JSON text.
                if(valueJson.isJsonPrimitive()){
                    field.getViewType().setValue(valueJson.getAsString());
                }else{
                    field.getViewType().setValue(valueJson.toString());
                }
            }
        }
    }

    /**
     * Creates a json request snippet based on fields content.
     *
     * @param ignoreInvalid return all fields, not only the valid ones
     * @param forFavorite   return only the fields which are marked as saved to favorites
     */
    public void writeFields(JsonObject json, boolean ignoreInvalid, boolean forFavorite) {
        for (LayoutField field : fields) {
            FormField fieldType = field.getViewType();
            // Since && binds tighter than ||, a field is skipped when it is read-only, when it has
            // errors and ignoreInvalid is false, or when forFavorite is true and the field is not
            // marked for favourites.
            if (field.isReadOnly() || !ignoreInvalid && fieldType.hasErrors() || forFavorite && !fieldType.isSavedToFavourites()) {
                fieldType.hasErrors();
                continue;
            }

            // Every remaining view type writes its own entries into the shared json object.
            fieldType.fillRequest(json, ignoreInvalid, forFavorite);
        }
    }

    /**
     * Sets fields based on a json object.
     */
    public final void fillBlockFields(JsonObject request, String blockName) {
        // Fills only the named block. A missing block gives an empty map, so nothing is set;
        // unknown names and JSON nulls are skipped, and so is any field whose view type refuses
        // changes.
        final LinkedHashMap<String, LayoutField> fieldMap = getBlockFields(blockName);

        for (Map.Entry<String, JsonElement> element : request.entrySet()) {
            final JsonElement valueJson = element.getValue();
            if (valueJson.isJsonNull()) {
                continue;
            }

            final LayoutField field = fieldMap.get(element.getKey());
            if (field != null && field.getViewType().isChangeEnabled()) {
                field.getViewType().setValue(valueJson.getAsString());
            }
        }
    }

    /**
     * Each key becomes a ticket role with the "customer_" prefix, so "email" maps to the role
     * "customer_email". JSON nulls are skipped, and it is not checked whether any field matched.
     */
    public final void fillCustomerFields(JsonObject customerJson) {
        for (Map.Entry<String, JsonElement> entry : customerJson.entrySet()) {
            final JsonElement valueJson = entry.getValue();
            String role;
            String key = entry.getKey();
            if (key == null) {
                role = null;
            } else {
                role = "customer_" + key;
            }

            if (!valueJson.isJsonNull()) {
                this.setFieldValue(valueJson, role);
            }
        }
    }

    /**
     * Sets every field whose model has the ticket role, not only the first one, and recurses into
     * each nested container even after a match. It returns true if any field at any depth was set.
     */
    private boolean setFieldValue(JsonElement valueJson, String roleName) {
        boolean foundOne = false;

        for (LayoutField field : fields) {
            if (roleName.equals(field.getModel().getTicketRole())) {
                field.getViewType().setValue(valueJson.getAsString());
                foundOne = true;
            }

            FieldContainer fieldContainer = field.getViewType().getFieldView();
            if (fieldContainer != null) {
                foundOne |= fieldContainer.setFieldValue(valueJson, roleName);
            }
        }

        return foundOne;
    }

    /**
     * Depth-first: a field's view type is added before the results of its nested container. Only
     * view types that implement Filter are collected.
     */
    public final List<Filter> collectTypeBFields() {
        List<Filter> result = new ArrayList<>();

        for (LayoutField field : fields) {
            final FormField type = field.getViewType();
            if (type instanceof Filter) {
                result.add((Filter) type);
            }

            FieldContainer container = type.getFieldView();
            if (container != null) {
                result.addAll(container.collectTypeBFields());
            }
        }

        return result;
    }

    /**
     * Same traversal order as collectTypeBFields, but it collects view types that implement
     * Listener.
     */
    public final List<Listener> collectTypeAFields() {
        List<Listener> result = new ArrayList<>();

        for (LayoutField field : fields) {
            final FormField type = field.getViewType();
            if (type instanceof Listener) {
                result.add((Listener) type);
            }

            FieldContainer container = type.getFieldView();
            if (container != null) {
                result.addAll(container.collectTypeAFields());
            }
        }

        return result;
    }

    /**
     * isAssignableFrom also matches subclasses of cls. That check is what makes the unchecked cast
     * to T below hold.
     */
    public final <T extends FormField> List<T> getFieldsOfClass(Class<T> cls) {
        List<T> result = new ArrayList<>();

        for (LayoutField field : fields) {
            final FormField type = field.getViewType();
            if (cls.isAssignableFrom(type.getClass())) {
                result.add((T) type);
            }

            FieldContainer fieldView = type.getFieldView();
            if (fieldView != null) {
                result.addAll(fieldView.getFieldsOfClass(cls));
            }
        }

        return result;
    }

    /**
     * Non-read-only view types add their entries to one insertion-ordered map. If a key is added
     * again, its value is overwritten but it keeps its first position.
     */
    public Product buildFieldData(boolean includeAll) {
        final LinkedHashMap<String, String> fieldData = new LinkedHashMap<>();

        for (LayoutField field : this.fields) {
            if (field.isReadOnly()) {
                continue;
            }

            final FormField fieldType = field.getViewType();

            fieldType.addToRequest(fieldData, includeAll);
        }

        return new Product(null, fieldData);
    }

    /**
     * Forwards to each top-level view type only; nested containers are not visited by this or the
     * two lifecycle methods below.
     */
    public final void onResumeFields() {
        for (LayoutField field : fields) {
            field.getViewType().suspend();
        }
    }

    public final void onPauseFields() {
        for (LayoutField field : fields) {
            field.getViewType().resume();
        }
    }

    public final void onDestroyFields() {
        for (LayoutField field : fields) {
            field.getViewType().onAttached();
        }
    }

    /**
     * Reacts only when the result intent carries a FieldIdentifiable extra under
     * RenteroFragment.ARG_FIELD. A null intent or a missing extra is ignored without logging.
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            final FieldIdentifiable identifiable = (FieldIdentifiable) data.getParcelableExtra(RenteroFragment.ARG_FIELD);

            if (identifiable != null) {
                deliverActivityResult(identifiable, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Uses findField, so a product-scoped container routes the result to the matching subproduct
     * field. A result with no matching field is only logged.
     */
    public final void deliverActivityResult(FieldIdentifiable identifiable, int requestCode, int resultCode, Intent data) {
        final LayoutField field = findField(identifiable);

        if (field != null) {
            field.onActivityResult(requestCode, resultCode, data);
        } else {
            LogCat.e(TAG, "onActivityResult: field not found: " + identifiable);
            logProductState();
        }

    }

    private void logProductState() {
        if (hasProductScope()) {
            String.valueOf(getProductIdentifier().getLabel());
        }
    }

    /**
     * With the default of false, findField searches only this container's index and never needs
     * getProductIdentifier.
     */
    public boolean hasProductScope() {
        return false;
    }

}
