package de.talnolor.ui.formatting;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.ItinerarySection;
import de.talnolor.utils.TextFormatter;

/**
 * Texts about the product of a section.
 */
public final class ProductTextFormatter {

    private final Context context;
    @Nullable
    private final ItinerarySection section;

    private ProductTextFormatter(Context context, @Nullable ItinerarySection section) {
        this.context = context;
        this.section = section;
    }

    public static ProductTextFormatter of(@NonNull Context context, @Nullable ItinerarySection section) {
        return new ProductTextFormatter(context, section);
    }

    /**
     * The name of the section's product, or the name of the walk for walk sections.
     */
    @NonNull
    public String getProductName() {
        return TextFormatter.getSectionName(context, section);
    }
}
