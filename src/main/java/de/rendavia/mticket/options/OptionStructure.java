package de.rendavia.mticket.options;

import java.util.ArrayList;
import java.util.List;

/**
 * The option screens as read from an option file: the groups of option items, and for which
 * transport company (vu), instance and language the file is.
 */
public class OptionStructure {

    private String vu;
    private String instance;
    private String language;
    private List<OptionGroup> option_groups = new ArrayList<>();

    public final String getVU() {
        return vu;
    }

    public final String getInstance() {
        return instance;
    }

    public final String getLanguage() {
        return language;
    }

    public final List<OptionGroup> getOptionGroups() {
        if (option_groups == null) {
            option_groups = new ArrayList<>();
        }
        return option_groups;
    }

    public final void addOptionGroup(OptionGroup group) {
        getOptionGroups().add(group);
    }
}
