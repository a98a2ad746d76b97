/*
 * Summarizes which product groups a request includes. On construction it collects included and
 * excluded product names from a boolean option, from a group's children, or from the request's
 * product bitfield checked against the default product groups. Texts from children that are not
 * products describers are kept separately. getOptionsDescription puts the products summary first,
 * using the shorter of the included and excluded lists, and then appends the collected texts. The
 * summary is left out when the request matches its defaults, unless forceShow is set.
 */
package de.talnolor.utils.optiondescriptions;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.options.model.BoolRequestOption;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.utils.OptionsDescribable;
import de.talnolor.utils.ProductGroups;
import de.talnolor.utils.StringUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class ProductsDescription implements OptionsDescribable {

    private final Context context;
    @NonNull
    private final OptionUiDefinition definition;
    @NonNull
    private final BaseRequest request;

    /**
     * Included product names: product groups whose bits are all set, or boolean product options
     * that are true.
     */
    private final List<String> positiveProducts = new ArrayList<>();
    /**
     * Excluded product names: product groups missing any bit, or boolean product options that are
     * false.
     */
    private final List<String> negativeProducts = new ArrayList<>();
    /**
     * Texts of children that are not products describers, plus those gathered by nested products
     * describers, in tree order.
     */
    private final List<String> descriptions = new ArrayList<>();
    /**
     * When true, the products summary appears even if the request matches its defaults. The flag
     * is passed to every child created through the factory.
     */
    private final boolean forceShow;

    //Package visibility so only the Factory in this package can use this
    ProductsDescription(@NonNull Context context, @NonNull OptionUiDefinition definition, @NonNull BaseRequest request, boolean includeRestOfOptionDescription) {
        this.context = context;
        this.definition = definition;
        this.request = request;
        this.forceShow = includeRestOfOptionDescription;

        // The lists are filled once, here. matchesRequest, however, runs again on every
        // getOptionsDescription call.
        collectProducts();
    }

    @Override
    public String getOptionsDescription() {
        // The products summary comes first, and a divider is added only between non-empty parts.
        StringBuilder descriptionBuilder = new StringBuilder(buildProductsText());

        for (String description : descriptions) {
            if (descriptionBuilder.length() > 0) {
                descriptionBuilder.append(GroupDescription.dividerText(context));
            }

            descriptionBuilder.append(description);
        }

        return descriptionBuilder.toString();
    }

    @NonNull
    private String buildProductsText() {
        // The summary is shown only if forced or if the request differs from its defaults.
        if (forceShow || !matchesRequest(definition)) {
            if (positiveProducts.isEmpty() && negativeProducts.isEmpty()) {
                return ""; // no info-text if there are no products to be shown here
            }
            // Only included products: a single one is named, and two or more give the generic
            // "all" text.
            if (negativeProducts.isEmpty()) {
                if (positiveProducts.size() != 1) {
                    return context.getString(R.string.haf_products_all);
                }
                return context.getString(R.string.haf_products_positive, positiveProducts.get(0));
            }

            // Only excluded products: a single one is named, and two or more give the "none" text.
            if (positiveProducts.isEmpty()) {
                if (negativeProducts.size() != 1) {
                    return context.getString(R.string.haf_products_none);
                }
                return context.getString(R.string.haf_products_negative, negativeProducts.get(0));
            }

            // Mixed case: both lists are written out and the shorter string wins. Example:
            // included A, B, C and excluded D give the positive text "A, B, C" and the negative
            // text "D", and the negative one is returned if its text is shorter. On equal length
            // the negative text is chosen.
            StringBuilder descriptionBuilder = new StringBuilder(
                    context.getString(R.string.haf_products_positive, positiveProducts.get(0)));
            for (int i = 1; i < positiveProducts.size(); i++) {
                descriptionBuilder.append(", ").append(positiveProducts.get(i));
            }

            StringBuilder negativeDescriptionBuilder = new StringBuilder(
                    context.getString(R.string.haf_products_negative, negativeProducts.get(0)));
            for (int i = 1; i < negativeProducts.size(); i++) {
                negativeDescriptionBuilder.append(", ").append(negativeProducts.get(i));
            }

            return descriptionBuilder.length() < negativeDescriptionBuilder.length() ? descriptionBuilder.toString() : negativeDescriptionBuilder
                    .toString();
        } else {
            return ""; // if it matches everything, don't print anything
        }
    }


    /**
     * Returns true when the request is at its defaults. For an element, the option has no value.
     * For a group, every child that the factory turns into a ProductsDescription matches. For a
     * PRODUCTS-type definition, the product string equals the default products. Each group check
     * builds fresh child describers, which also collect their own products.
     */
    private boolean matchesRequest(OptionUiDefinition definition) {
        if (definition instanceof OptionUiElement) {
            return request.getOptionValue(((OptionUiElement) definition).getOptionKey()) == null;
        } else if (definition instanceof OptionUiGroup) {
            List<OptionUiDefinition> children = ((OptionUiGroup) definition).getChildren();
            for (OptionUiDefinition child : children) {
                OptionsDescribable descriptor = OptionDescriptionFactory
                        .create(context, child, request, forceShow);

                // Children that are not products describers, such as plain options, do not affect
                // the match.
                if (descriptor instanceof ProductsDescription &&
                        !((ProductsDescription) descriptor).matchesRequest(child)) {
                    return false;
                }
            }
            return true;
        } else if (definition.getType() == OptionUiDefinition.Type.PRODUCTS) {
            // Compares the request's product string with the default products converted by
            // StringUtils.toProductString.
            return request.getProducts().equals(StringUtils.toProductString(request.getDefaultProducts()));
        }

        return true;
    }

    private void collectProducts() {
        // The element branch is tested first, so an OptionUiElement of type PRODUCTS is handled as
        // a boolean option, not through the bitfield.
        if (definition instanceof OptionUiElement) {
            String optionKey = ((OptionUiElement) definition).getOptionKey();
            if (request.getOptionMap().get(optionKey) instanceof BoolRequestOption) {
                // The raw value is cast to Boolean; null means unset, and the product then goes
                // into neither list.
                Boolean optionValue = (Boolean) request.getRawOptionValue(optionKey);
                if (optionValue != null) {
                    (optionValue
                    ? positiveProducts // boolean option is set, so the product is same as option name
                    : negativeProducts // boolean option is unset, so the product is different from option name
                    ).add(OptionUiLoader.getOptionName(context, definition));
                }
            }
        } else if (definition instanceof OptionUiGroup) {
            List<OptionUiDefinition> children = ((OptionUiGroup) definition).getChildren();
            for (OptionUiDefinition child : children) {
                // Children inherit forceShow, so nested summaries follow the same show rule.
                OptionsDescribable describable = OptionDescriptionFactory.create(context, child, request, this.forceShow);
                if (describable instanceof ProductsDescription) {
                    ProductsDescription childDescription = (ProductsDescription) describable;
                    // Child lists are appended in child order, and duplicates are kept.
                    positiveProducts.addAll(childDescription.positiveProducts);
                    negativeProducts.addAll(childDescription.negativeProducts);
                    descriptions.addAll(childDescription.descriptions);
                } else {
                    String description = describable.getOptionsDescription();
                    if (!description.isEmpty()) {
                        descriptions.add(description);
                    }
                }
            }
        } else if (definition.getType() == OptionUiDefinition.Type.PRODUCTS) {
            final ProductGroups productGroups = new ProductGroups(context, R.array.haf_prodgroups_default);
            final String[] names = productGroups.getNames();

            // A product group is included only if all of its bits are set. For example, group bits
            // 0b0110 with request bits 0b0111 count as included, but with 0b0100 as excluded.
            final int prodBitfield = StringUtils.parseProductBitfield(request.getProducts());
            for (int i = 0; i < names.length; i++) {
                final int bitfield = productGroups.getBitfieldAt(i);
                if ((prodBitfield & bitfield) == bitfield) {
                    positiveProducts.add(names[i]);
                } else {
                    negativeProducts.add(names[i]);
                }
            }
        }
    }
}
