package de.rendavia.mticket.model.customer;

import java.util.ArrayList;
import java.util.List;

/**
 * Corrections the shop proposes for submitted customer data (for example a checked address).
 */
public class Suggestions {

    private String title;
    private String description;
    private List<Suggestion> suggestions = new ArrayList<>();

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final List<Suggestion> getSuggestions() {
        return suggestions != null ? suggestions : new ArrayList<Suggestion>();
    }

    /**
     * One proposed correction: its label and the values it sets.
     */
    public static class Suggestion {

        private String label;
        private List<SuggestionValue> values = new ArrayList<>();

        public final String getLabel() {
            return label;
        }

        public final List<SuggestionValue> getValues() {
            return values != null ? values : new ArrayList<SuggestionValue>();
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
