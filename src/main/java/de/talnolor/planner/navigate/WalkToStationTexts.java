package de.talnolor.planner.navigate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;

import de.talnolor.data.ItinerarySection;
import de.talnolor.format.WalkToStationProvider;
import de.talnolor.ui.product.ProductIcons;
import de.talnolor.utils.TextFormatter;

import es.treenovum.desktop_app.ui.R;

public class WalkToStationTexts implements WalkToStationProvider {

    @NonNull
    private Context context;

    public WalkToStationTexts(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public CharSequence getWalkToStationText() {
        return context.getText(R.string.haf_kids_navigate_walk_to_station);
    }

    @Override
    public CharSequence getAfterStationText(ItinerarySection alterRoute) {
        SpannableStringBuilder productTextBuilder = new SpannableStringBuilder();
        // Product icons go first so they come before the description text.
        ProductIcons.create(context, alterRoute).appendTo(productTextBuilder);

        // The product name is wrapped as a direction span before being inserted into the
        // sentence.
        CharSequence direction = TextFormatter.buildDirectionWithIcon(context, alterRoute.getProduct().getName(), true);
        String placeholder = "\u0000";
        String description = context.getString(R.string.haf_kids_navigate_afterstation_product_text, placeholder);

        int start = productTextBuilder.length();
        productTextBuilder.append(description);
        int index = description.indexOf(placeholder);
        if (index >= 0) {
            productTextBuilder.replace(start + index, start + index + placeholder.length(), direction);
        }

        return productTextBuilder;
    }

    @Override
    public CharSequence getAdditionalDurationText(ItinerarySection alterRoute) {
        // As in the walk text: the minutes are formatted in, then the string is parsed as HTML.
        return Html.fromHtml(
                context.getString(R.string.haf_kids_navigate_additional_duration, alterRoute.getDurationMinutes()));
    }
}
