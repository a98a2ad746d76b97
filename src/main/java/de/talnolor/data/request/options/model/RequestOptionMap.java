/*
 * Map from option key to option. It works out, on first request, which keys persist their default
 * value and which carry constraints. optimize removes disabled options and then clears constraints
 * that no longer make sense. Both key sets are cached when first asked for and never rebuilt, so
 * they reflect the map as it was at that moment.
 */
package de.talnolor.data.request.options.model;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RequestOptionMap extends HashMap<String, RequestOption> {
    private Set<String> defaultOptionsToPersist;
    private Set<String> constrainedOptions;

    @NonNull
    public Set<String> getPersistDefaultOptions() {
        if(defaultOptionsToPersist == null) {
            defaultOptionsToPersist = new HashSet<>();
            for(RequestOption option : values()) {
                // Only options marked persist-default that also have a non-null default value are
                // included.
                if(option.isPersistDefault() && option.getDefaultValue() != null)
                    defaultOptionsToPersist.add(option.getKey());
            }
        }
        return defaultOptionsToPersist;
    }

    @NonNull
    public Set<String> getConstrainedOptions() {
        if(constrainedOptions == null) {
            constrainedOptions = new HashSet<>();
            for(RequestOption option : values()) {
                if(option.getConstraint() != null)
                    constrainedOptions.add(option.getKey());
            }
        }
        return constrainedOptions;
    }

    public void optimize() {
        removeDisabledOptions();
        // This runs after the removal, so constraints that named a just-removed disabled option
        // are cleared too.
        removeDanglingConstraints();
    }

    private void removeDisabledOptions() {
        // Removing through the iterator keeps the walk over the entries valid while entries are
        // deleted.
        Iterator<Entry<String, RequestOption>> iter = entrySet().iterator();
        while(iter.hasNext()) {
            Entry<String, RequestOption> entry = iter.next();
            if(!entry.getValue().isEnabled()) {
                iter.remove();
            }
        }
    }

    private void removeDanglingConstraints() {
        for(RequestOption option : values()) {
            RequestOptionConstraint constraint = option.getConstraint();
            if(constraint == null) { continue; }
            // A constraint is cleared when it has no value or names an option that is not in the
            // map.
            if(constraint.getValue() == null || !containsKey(constraint.getOption()))
                option.setConstraint(null);
        }
    }
}
