/*
 * Chooses the describer for a UI definition. An EMPTY provider, a null request or a hidden
 * definition get a shared empty describer. A PRODUCTS provider takes precedence over the
 * definition type. Otherwise the type decides, and for a single option the class of the request's
 * option picks among the bool, enum, int and default describers. GroupDescription and
 * ProductsDescription call back into create for their children, so the definition tree is walked
 * recursively.
 */
package de.talnolor.utils.optiondescriptions;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.options.model.BoolRequestOption;
import de.talnolor.data.request.options.model.IntRequestOption;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.model.RequestOptionMap;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.utils.OptionsDescribable;

public class OptionDescriptionFactory {

    /**
     * Shared instance that always returns "", used for every skip case so callers never receive
     * null.
     */
    private static OptionsDescribable emptyDescription = OptionDescriptionFactory::emptyText;

    @NonNull
    public static OptionsDescribable create(
            @NonNull Context context,
            @NonNull OptionUiDefinition uiDefinition,
            @Nullable BaseRequest request,
            boolean includeRestOfOptionDescription) {
        // The null check on request comes before isVisible(request), so the short-circuit keeps
        // isVisible from being called with null.
        if (uiDefinition.getDescriptionProvider() == OptionUiDefinition.DescriptionProviderType.EMPTY || request == null || !uiDefinition.isVisible(request)) {
            return emptyDescription;
        }
        // Checked before the type switch, so an OPTION or GROUP definition with a PRODUCTS
        // provider is summarized as products.
        if (uiDefinition.getDescriptionProvider() == OptionUiDefinition.DescriptionProviderType.PRODUCTS) {
            return new ProductsDescription(context, uiDefinition, request, includeRestOfOptionDescription);
        }
        switch (uiDefinition.getType()) {

            case OPTION:
                RequestOptionMap optionsMap = request.getOptionMap();
                // OPTION definitions are cast to OptionUiElement to reach their option key.
                OptionUiElement uiElement = (OptionUiElement) uiDefinition;

                RequestOption option = optionsMap.get(uiElement.getOptionKey());
                // A key that is absent from the request's option map yields the empty describer.
                if (option == null) {
                    return emptyDescription;
                }

                // The boolean check comes first and the enum check comes before the int check, so
                // an IntRequestOption whose isEnum returns true is described by
                // EnumOptionDescription.
                if (option instanceof BoolRequestOption) {
                    return new BoolOptionDescription(context, uiElement, request);
                }

                if (option.isEnum()) {
                    return new EnumOptionDescription(context, uiElement, request);
                } else if (option instanceof IntRequestOption) {
                    return new IntOptionDescription(context, uiElement, request);
                }

                // Any other option class gets the plain name-and-value text.
                return new DefaultDescription(context, uiElement, request);
            case GROUP:
                return new GroupDescription(context, (OptionUiGroup) uiDefinition, request, includeRestOfOptionDescription);
            case PRODUCTS:
                return new ProductsDescription(context, uiDefinition, request, includeRestOfOptionDescription);
            case VIA:
                return new ViaDescription(context, request);
            case ANTI_VIA:
                return new AntiViaDescription(context, request);
            case LINE_FILTER:
                return new LineFilterDescription(context, request);
            case DIRECTION:
                return new DirectionDescription(context, request);
            default:
                // Types not listed above produce no text.
                return emptyDescription;
        }
    }

    private static String emptyText() {
        return "";
    }

}
