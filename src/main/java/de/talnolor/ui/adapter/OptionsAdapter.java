package de.talnolor.ui.adapter;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.ResultHolder;
import de.talnolor.data.request.options.model.BoolRequestOption;
import de.talnolor.data.request.options.model.EnumerableRequestOption;
import de.talnolor.data.request.options.model.IntRequestOption;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.ui.dialog.DialogFactory;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.DetailedSeekBar;
import de.talnolor.ui.view.ProductSelectionView;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.BitmapUtils;
import de.talnolor.utils.StringUtils;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.ViewUtils;
import de.talnolor.utils.optiondescriptions.OptionDescriptionFactory;
import de.talnolor.utils.optiondescriptions.OptionUiLoader;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

/**
 * Builds and manages the screens for editing TALNOLOR request options. Implements a generic UI builder defined by a tree of {@link de.talnolor.data.request.options.ui.OptionUiElement}s.
 * <p>
 * This class has no global representation; subclasses must define how the settings screens are shown to the user.
 *
 * @param <RP> class implementing {@link de.talnolor.data.request.BaseRequest} containing the options
 */
@SuppressWarnings("FieldCanBeLocal")
public abstract class OptionsAdapter<RP extends BaseRequest> implements ResultHolder<RP> {
    protected final @NonNull Context context;
    protected final @NonNull LifecycleOwner lifecycleOwner;
    private final @NonNull OptionUiGroup rootGroup;

    /**
     * Every built view observes this LiveData and every edit is posted back into it, so all bound
     * views refresh together. Observers are tied to lifecycleOwner and are removed when it is
     * destroyed.
     */
    protected final @NonNull MutableLiveData<RP> requestData = new MutableLiveData<>();

    private @Nullable SubScreenListener subScreenListener;
    private @Nullable InfoClickListener infoListener;

    /**
     * Creates a new adapter for the options shown in the given context and defined by the given view definition.
     *
     * @param context       the context for which the views shall be created
     * @param lifecycleOwner lifecycleOwner that can be observed
     * @param rootGroup     a {@link de.talnolor.data.request.options.ui.OptionUiDefinition.Type#GROUP} to display as root with all its contained views
     */
    public OptionsAdapter(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner, @NonNull OptionUiGroup rootGroup) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.rootGroup = rootGroup;
    }

    public LiveData<RP> getLiveData() {
        return requestData;
    }

    @Nullable
    @Override
    public RP getItem() {
        return requestData.getValue();
    }

    @Override
    public void setItem(@Nullable RP item) {
        // postValue is asynchronous. getItem() keeps returning the previous value until the main
        // thread runs the update, and if several posts happen before then, only the last is
        // delivered.
        requestData.postValue(item);
    }

    /**
     * Define a listener that reacts to sub-screen requests.
     *
     * @param subScreenListener listener implementation for handling sub-screen requests
     */
    public void setSubScreenListener(@Nullable SubScreenListener subScreenListener) {
        this.subScreenListener = subScreenListener;
    }

    /**
     * Defines a listener that reacts to the user tapping on an info icon of an option list.
     *
     * @param infoListener listener implementation for handling the request
     */
    public void setInfoListener(InfoClickListener infoListener) {
        this.infoListener = infoListener;
    }

    /**
     * Builds the root-level view.
     *
     * @param parent view group into which the root view shall be added
     */
    public void buildInto(ViewGroup parent) {
        // Only the root's children are added; the root gets no info bar or sub-screen button of
        // its own. The builders read the current item, so options appear only if an item is
        // already dispatched when this runs. A setItem() whose post has not yet been delivered
        // does not count. Listeners must be set beforehand, because they are read at build time.
        addGroupChildren(parent, rootGroup);
    }

    /**
     * Adds the view(s) for one component of the given UI definition into the given parent.
     * <p>
     * This method is used by {@link #buildInto(ViewGroup)} for the root-level view and may also be used by {@link SubScreenListener} implementations to build
     * a sub-screen for a {@link OptionUiGroup}.
     *
     * @param parent view group into which the view(s) shall be added
     * @param definition UI definition for the component to be added
     */
    protected void addDefinition(@NonNull ViewGroup parent, @NonNull OptionUiDefinition definition) {
        // The casts rely on the type matching the concrete class. Unknown types add nothing.
        switch (definition.getType()) {
            case OPTION:
                addElement(parent, (OptionUiElement) definition);
                break;
            case GROUP:
                addGroup(parent, (OptionUiGroup) definition);
                break;
            case PRODUCTS:
                addProducts(parent);
                break;
            default:
                //do nothing
        }
    }

    /**
     * Adds a view for an individual option.
     *
     * @param parent parent view into which the element view shall be added
     * @param element option element to be added
     */
    private void addElement(@NonNull ViewGroup parent, @NonNull OptionUiElement element) {
        // Elements without a UI kind add no view and are skipped silently.
        if (element.getUiElement() == null) {
            return;
        }
        switch (element.getUiElement()) {
            case CHECKBOX:
                addCheckbox(parent, element);
                break;
            case MENU:
                addMenu(parent, element);
                break;
            case SLIDER:
                addSlider(parent, element);
                break;
            default:
                //do nothing
        }
    }

    /**
     * Adds a new option group element into the given parent.
     *
     * @param parent parent into which the element shall be added
     * @param group option group to be added
     */
    private void addGroup(@NonNull ViewGroup parent, @NonNull OptionUiGroup group) {
        // A group without a type or without children adds nothing, not even its header.
        if (group.getGroupType() == null || group.getChildren().isEmpty()) {
            return;
        }
        switch (group.getGroupType()) {
            case FRAME:
                // FRAME deliberately falls through: it adds a header bar and then its children
                // inline, like INLINE.
                addInfoBar(parent, group);
                // fall-through
            case INLINE:
                addGroupChildren(parent, group);
                break;
            // Only a button is added here. The children are built later by the SubScreenListener
            // through addDefinition.
            case SUBSCREEN:
                addSubScreenButton(parent, group);
                break;
            default:
                //do nothing
        }
    }

    /**
     * Adds the children of a grouping element into a given parent.
     * <p>
     * If the group definition has {@link OptionUiGroup#isAddDividers()} set, a divider is added between all child elements.
     *
     * @param parent parent view into which the children shall be added
     * @param group group whose children shall be added
     */
    private void addGroupChildren(@NonNull ViewGroup parent, @NonNull OptionUiGroup group) {
        List<OptionUiDefinition> children = group.getChildren();
        int childCount = children.size();
        for (int i = 0; i < childCount; i++) {
            // Dividers go between children by index, e.g. 3 children give 2 dividers. A child that
            // adds no view still counts.
            if (group.isAddDividers() && i > 0) {
                addDivider(parent);
            }
            addDefinition(parent, children.get(i));
        }
    }

    /**
     * Adds a divider element into the given parent.
     *
     * @param parent parent view into which the divider shall be added
     */
    private void addDivider(@NonNull ViewGroup parent) {
        // The divider is inflated against the parent for layout params but not attached, then
        // added explicitly.
        View divider = LayoutInflater.from(context).inflate(R.layout.haf_divider_horiz, parent, false);
        divider.setBackground(ContextCompat.getDrawable(context, R.drawable.haf_divider_indent_big));
        parent.addView(divider);
    }

    /**
     * Applies the option elements' values to the option model.
     * <p>
     * This method should be called whenever modifications should be saved into the current item.
     */
    public void applyOptionsToRequest() {
        // Requires a non-null item whenever the tree holds options or products. Re-posting the
        // same object makes every observer refresh.
        RP request = getItem();
        applyGroupToRequest(rootGroup, request);
        setItem(request);
    }

    /**
     * Sets the options and products of the tree back to their defaults.
     */
    public void reset() {
        RP request = getItem();
        if (request != null) {
            resetGroup(rootGroup, request);
            setItem(request);
        }
    }

    private void resetGroup(@NonNull OptionUiGroup group, RP request) {
        for (OptionUiDefinition definition : group.getChildren()) {
            resetOption(definition, request);
        }
    }

    /**
     * Sets one component of the tree back to its default.
     */
    protected void resetOption(@NonNull OptionUiDefinition definition, RP request) {
        switch (definition.getType()) {
            case OPTION:
                request.setOption(((OptionUiElement) definition).getOptionKey(), null);
                break;
            case GROUP:
                resetGroup((OptionUiGroup) definition, request);
                break;
            case PRODUCTS:
                request.setProducts(null);
                break;
            default:
                //do nothing
        }
    }

    /**
     * Applies the option values to the given option list.
     *
     * @param group    group to be applied to the given request
     * @param request request into which the values from the group shall be applied
     */
    private void applyGroupToRequest(@NonNull OptionUiGroup group, RP request) {
        // This recurses through every group regardless of type or visibility. Options on
        // sub-screens that were never opened are committed too.
        for (OptionUiDefinition definition : group.getChildren()) {
            applyDefinitionToRequest(definition, request);
        }
    }

    /**
     * Applies the option values to the given option list.
     *
     * @param definition UI definition representing the data to be applied
     * @param request request into which the values from the definition shall be applied
     */
    protected void applyDefinitionToRequest(@NonNull OptionUiDefinition definition, RP request) {
        switch (definition.getType()) {
            case OPTION:
                OptionUiElement element = (OptionUiElement) definition;
                request.commitOption(element.getOptionKey());
                break;
            case GROUP:
                applyGroupToRequest((OptionUiGroup) definition, request);
                break;
            case PRODUCTS:
                request.commitProducts();
                break;
            default:
                //do nothing
        }
    }

    /**
     * Adds an info button and header into the given parent.
     *
     * @param parent parent view into which the header element shall be added
     * @param group OptionGroup containing the header element
     */
    private void addInfoBar(@NonNull ViewGroup parent, @NonNull OptionUiGroup group) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.haf_option_info_bar, parent, false);
        String optionName = OptionUiLoader.getOptionName(context, group);
        ViewUtils.setText((TextView) view.findViewById(R.id.text_option_header), optionName);

        // The info icon and click handler exist only if the group has a URL and a listener was set
        // before this bar was built.
        if (!TextUtils.isEmpty(group.getUrl()) && infoListener != null) {
            ImageView infoButton = view.findViewById(R.id.image_option_header_info);
            infoButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.haf_ic_options_info));
            view.setOnClickListener(v -> onInfoClicked(group, optionName, v));
        }

        // Each built view registers its own observer. Building the tree again adds another set,
        // and both stay active until lifecycleOwner is destroyed.
        requestData.observe(lifecycleOwner, request -> updateInfoBar(view, group, request));
        parent.addView(view);
    }

    private void onInfoClicked(@NonNull OptionUiGroup group, String optionName, View infoButton) {
        if (infoListener != null) {
            infoListener.onInfoClick(group.getUrl(), optionName);
        }
    }

    /**
     * Updates the info bar's visibility to match the given request.
     *
     * @param view info bar view to be updated
     * @param group OptionGroup from which the view was created
     * @param request request to compute the values to display
     */
    private static void updateInfoBar(ViewGroup view, @NonNull OptionUiGroup group, BaseRequest request) {
        // A null request leaves the current visibility unchanged.
        if (request != null) {
            ViewUtils.setVisible(view, group.isVisible(request));
        }
    }

    /**
     * Adds a button that opens sub-screen and a title into the given parent.
     *
     * @param parent parent view into which the header element shall be added
     * @param group OptionElement containing the header element
     */
    private void addSubScreenButton(@NonNull ViewGroup parent, @NonNull OptionUiGroup group) {
        ComplexButton view = (ComplexButton) LayoutInflater.from(context).inflate(R.layout.haf_option_complex_button, parent, false);
        view.setTitleText(OptionUiLoader.getOptionName(context, group));
        // Without a listener at build time, the button is shown but does nothing when clicked.
        if (subScreenListener != null) {
            view.setOnClickListener(v -> onSubScreenClicked(group, v));
        }
        requestData.observe(lifecycleOwner, request -> updateSubScreenButton(view, group, request));
        parent.addView(view);
    }

    private void onSubScreenClicked(@NonNull OptionUiGroup group, View v) {
        subScreenListener.onSubScreenRequested(group);
    }

    /**
     * Updates a sub-screen button to the given request.
     *
     * @param button sub-screen button view to be updated
     * @param group OptionGroup from which the view was created
     * @param request request to compute the values to display
     */
    private void updateSubScreenButton(ComplexButton button, @NonNull OptionUiGroup group, BaseRequest request) {
        if (request == null) {
            return;
        }
        ViewUtils.setVisible(button, group.isVisible(request));
        // The summary text is recomputed from the group's options on every request change.
        String description = OptionDescriptionFactory.create(context, group, request, AppConfig.getInstance().isAlwaysShowProductsDescription(request))
                .getOptionsDescription();
        button.setSummaryText(description);
    }

    /**
     * Adds a checkbox into the given parent.
     *
     * @param parent parent view into which the checkbox shall be added
     * @param element OptionUiElement containing the checkbox
     */
    private void addCheckbox(@NonNull ViewGroup parent, @NonNull OptionUiElement element) {
        // The checkbox is added only if an item exists now and the key maps to a
        // BoolRequestOption; otherwise nothing is shown.
        BaseRequest request = requestData.getValue();
        if (request != null && request.getOptions().get(element.getOptionKey()) instanceof BoolRequestOption) {
            View view;
            CheckBox checkBox;
            if (element.getIconId() == null) {
                checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.haf_option_checkbox, parent, false);
                view = checkBox;
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.haf_option_icon_checkbox, parent, false);
                checkBox = view.findViewById(R.id.check_my_checkbox);
                ImageView productView = view.findViewById(R.id.image_product_icon);
                productView.setImageDrawable(BitmapUtils.getDrawable(context, element.getIconId()));
            }
            bindCheckbox(element, checkBox);
            parent.addView(view);
        }
    }

    private void bindCheckbox(@NonNull OptionUiElement element, CheckBox checkBox) {
        checkBox.setText(OptionUiLoader.getOptionName(context, element));
        checkBox.setOnClickListener(v -> onCheckboxClicked(element, checkBox, v));
        // The id set below replaces the id shared by every checkbox inflated from the same layout.
        // Android saves and restores view state by id.
        requestData.observe(lifecycleOwner, request -> updateCheckbox(checkBox, element, request));
        // Assign a generated view ID.
        checkBox.setId(ViewUtils.generateViewId());
    }

    private void onCheckboxClicked(@NonNull OptionUiElement element, CheckBox checkBox, View v) {
        RP value = requestData.getValue();
        if (value != null) {
            // By the time the click listener runs, isChecked() already reports the toggled state.
            // The same request object is changed in place and re-posted so that dependent views
            // update their visibility.
            value.setOptionValue(element.getOptionKey(), checkBox.isChecked());
            requestData.postValue(value);
        }
    }

    private static void updateCheckbox(CheckBox checkBox, @NonNull OptionUiElement element, BaseRequest request) {
        if (request == null) {
            return;
        }
        ViewUtils.setVisible(checkBox, element.isVisible(request));
        // A missing value is shown as unchecked. The cast assumes the option stores a Boolean.
        Boolean checked = (Boolean) request.getOptionValue(element.getOptionKey());
        checkBox.setChecked(checked != null && checked);
    }

    /**
     * Adds an enumeration menu button into the given parent.
     *
     * @param parent parent view to which the button shall be added
     * @param element OptionUiElement with a {@link EnumerableRequestOption}
     */
    @SuppressWarnings({"rawtypes"})
    private void addMenu(@NonNull ViewGroup parent, @NonNull OptionUiElement element) {
        EnumerableRequestOption option = OptionUiLoader.findEnumOption(requestData.getValue(), element.getOptionKey());
        if (option == null) {
            return;
        }

        String[] descriptions;
        // The menu needs one description per value index. For example, 4 values with 3
        // descriptions give 3 entries, while 3 values with 4 descriptions give no menu at all.
        if (element.getValueDescriptions() == null || option.getValues().length < element.getValueDescriptions().length) {
            String message = "Could not create view for option " + element.getOptionKey() + ": missing description for some values.";
            return;
        } else {
            descriptions = new String[element.getValueDescriptions().length];
            for (int i = 0; i < descriptions.length; i++) {
                // Description i is paired with value i, so a dialog index maps straight back to a
                // value.
                descriptions[i] = TextFormatter.getStringResourceByName(context, element.getValueDescriptions()[i], option.getValues()[i].toString());
            }
        }

        ComplexButton view = (ComplexButton) LayoutInflater.from(context).inflate(R.layout.haf_option_complex_button, parent, false);
        String title = OptionUiLoader.getOptionName(context, element);
        view.setTitleText(title);
        view.setOnClickListener(v -> showMenuDialog(option, title, descriptions, v));
        requestData.observe(lifecycleOwner, request -> updateMenuButton(view, element, option, descriptions, request));

        parent.addView(view);
    }

    /**
     * Shows a dialog for an enumeration option.
     *
     * @param option menu option to be shown in the dialog
     * @param title title for the dialog
     * @param descriptions descriptions to be shown for each value
     * @param button button invoking the dialog
     */
    private void showMenuDialog(EnumerableRequestOption option, String title, String[] descriptions, View button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        BaseRequest request = requestData.getValue();
        // -1 shows the dialog with no item checked.
        int selection = request != null ? option.getValueOrdinal(request.getOptionValue(option.getKey())) : -1;
        builder
                .setTitle(title)
                .setSingleChoiceItems(descriptions, selection, (dialog, which) -> onMenuItemSelected(option, dialog, which));
        (AppInfo.screen ? DialogFactory.createDialog(builder, title) : builder.create()).show();
    }

    private void onMenuItemSelected(EnumerableRequestOption option, DialogInterface dialog, int which) {
        RP request = requestData.getValue();
        if (request != null) {
            // which indexes the descriptions, and these are aligned with the option's values.
            request.setOptionValue(option.getKey(), option.getValues()[which]);
            requestData.postValue(request);
        }
        dialog.dismiss();
    }

    /**
     * Updates a menu option button to the given request.
     *
     * @param button menu option button view to be updated
     * @param element OptionUiElement for which the button was created
     * @param option request option from the request to be displayed in the button
     * @param descriptions string descriptions for each possible value
     * @param request current request from which the settings are to be displayed
     */
    @SuppressWarnings({"rawtypes"})
    private static void updateMenuButton(ComplexButton button, @NonNull OptionUiElement element, EnumerableRequestOption option, String[] descriptions, BaseRequest request) {
        if (request == null) {
            return;
        }
        ViewUtils.setVisible(button, element.isVisible(request));
        // A negative ordinal, meaning the value is not among the option's values, or one without a
        // description keeps the previous summary.
        int value = option.getValueOrdinal(request.getOptionValue(option.getKey()));
        if (value >= 0 && value < descriptions.length) {
            button.setSummaryText(descriptions[value]);
        }
    }

    /**
     * Adds a slider into the given parent.
     *
     * @param parent parent view into which the slider shall be added
     * @param element OptionUiElement representing a {@link IntRequestOption}
     */
    private void addSlider(@NonNull ViewGroup parent, @NonNull OptionUiElement element) {
        IntRequestOption option = findIntOption(requestData.getValue(), element.getOptionKey());
        if (option == null) {
            return;
        }

        DetailedSeekBar view = (DetailedSeekBar) LayoutInflater.from(context).inflate(R.layout.haf_option_seekbar, parent, false);
        view.setTitle(OptionUiLoader.getOptionName(context, element));
        view.setImageLeft(BitmapUtils.getDrawable(context, element.getIconId()));

        // Progress is an offset from the minimum. For example, min 100 and max 1000 give progress
        // 0..900, and progress p means value p + 100.
        view.getSeekBar().setMax(option.getMaxValue() - option.getMinValue());
        // Options without a step move in steps of 1.
        int step = option.getStep() != null ? option.getStep() : 1;
        view.getSeekBar().setOnSeekBarChangeListener(new OptionSeekBarListener(this, step, 0, option));

        requestData.observe(lifecycleOwner, request -> updateSlider(view, element, option, request));

        parent.addView(view);
    }

    /**
     * Updates a slider view to the given request.
     *
     * @param slider slider view to be updated
     * @param element OptionUiElement containing the slider
     * @param option option from the request to be displayed in the slider
     * @param request current request from which the settings are to be displayed
     */
    private void updateSlider(DetailedSeekBar slider, @NonNull OptionUiElement element, IntRequestOption option, BaseRequest request) {
        if (request == null) {
            return;
        }
        ViewUtils.setVisible(slider, element.isVisible(request));
        Integer value = (Integer) request.getOptionValue(option.getKey());
        if (value != null) {
            // setProgress triggers the seek bar listener, which writes the value back and posts
            // the request again. The check avoids this when the slider already matches.
            if (slider.getProgress() != value - option.getMinValue()) {
                slider.setProgress(value - option.getMinValue());
            }
            slider.setValueText(TextFormatter.formatDistance(context, value));
        }
    }

    /**
     * Finds a {@link IntRequestOption} in the given request that is suitable for building a slider UI element.
     *
     * @param request request that contains the option
     * @param optionKey key of the option to be found
     * @return an option if one with the given key exists and if it suitable for a slider UI element; <code>null</code> otherwise
     */
    private IntRequestOption findIntOption(RP request, String optionKey) {
        if (request == null) {
            return null;
        }
        RequestOption option = request.getOptions().get(optionKey);
        if (option instanceof IntRequestOption) {
            IntRequestOption intOption = (IntRequestOption) option;
            // Both bounds are required because the slider range is derived from max - min.
            if (intOption.getMinValue() != null && intOption.getMaxValue() != null) {
                return intOption;
            }
        }
        return null;
    }

    /**
     * Adds a product selection view into the given view group.
     *
     * @param parent parent view group to which the view shall be added
     */
    private void addProducts(ViewGroup parent) {
        ProductSelectionView view = (ProductSelectionView) LayoutInflater.from(context).inflate(R.layout.haf_option_products, parent, false);
        view.setSelectionChangedListener(new ProductSelectionListener(this));
        requestData.observe(lifecycleOwner, request -> updateProducts(view, request));
        parent.addView(view);
    }

    /**
     * Updates a product selection view to the given request.
     *
     * @param view product selection view to be updated
     * @param request current request from which the settings are to be displayed
     */
    @SuppressWarnings("unchecked")
    private void updateProducts(ProductSelectionView view, BaseRequest request) {
        if (request != null) {
            view.setSelectedProducts(getProductBits((RP) request));
        }
    }

    protected int getProductBits(RP request) {
        int bits = StringUtils.productsToBits(request.getProducts());
        // An empty product set (0 bits) is displayed as the configured additional product bits.
        // The request itself is left unchanged.
        if (bits == 0) {
            bits = AppConfig.getInstance().getAdditionalProductBits();
        }
        return bits;
    }
}
