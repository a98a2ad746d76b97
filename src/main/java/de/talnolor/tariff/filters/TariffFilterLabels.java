package de.talnolor.tariff.filters;

import android.content.Context;
import android.support.annotation.Nullable;

import de.talnolor.tariff.filters.config.TariffFilter;
import de.talnolor.utils.TextFormatter;

import java.util.List;

/**
 * Helper class used to fetch display labels for the filter category and its options.
 */
public class TariffFilterLabels {

    /**
     * @param context the context
     * @param filter  the filter
     * @return the list of label strings for the given {@link TariffFilter}
     */
    public static CharSequence[] getOptionLabels(Context context, TariffFilter filter) {
        // Array slots line up with option indices, so index i here is the same i used by
        // getSelectedIndex and getOptionDescription.
        CharSequence[] optionTexts = new CharSequence[filter.getOptions().size()];
        List<String> options = filter.getOptions();
        for (int i = 0; i < options.size(); i++) {
            String currentOption = options.get(i);
            // The resource name is built from category and option, then lowercased. For example,
            // category "Zone" and option "A" give haf_tariff_filter_option_label_zone_a. The raw
            // option text is passed as the default.
            String optionName = String.format("haf_tariff_filter_option_label_%s_%s", filter.getCategory(), currentOption).toLowerCase();
            optionTexts[i] = TextFormatter.fromHtml(TextFormatter.getStringResourceByName(context, optionName, currentOption));
        }
        return optionTexts;
    }

    /**
     * @param context the context
     * @param filter  the filter
     * @param i       the option index
     * @return the custom description or <code>null</code>
     */
    @Nullable
    public static CharSequence getOptionDescription(Context context, TariffFilter filter, int i) {
        // i must be a valid option index, or get throws IndexOutOfBoundsException.
        String optionName = filter.getOptions().get(i);
        String descriptionName = String.format("haf_tariff_filter_option_desc_%s_%s", filter.getCategory(), optionName).toLowerCase();
        return TextFormatter.getStringResourceOr(context, descriptionName, -1);
    }

    /**
     * @param context the context
     * @param filter  the filter
     * @return the label string for the category of the given {@link TariffFilter}
     */
    public static CharSequence getLabel(Context context, TariffFilter filter) {
        // Lowercased like the option names; the category itself is passed as the default text.
        String identifier = String.format("haf_tariff_filter_label_%s", filter.getCategory()).toLowerCase();
        String defaultValue = filter.getCategory();
        return TextFormatter.fromHtml(TextFormatter.getStringResourceByName(context, identifier, defaultValue));
    }
}
