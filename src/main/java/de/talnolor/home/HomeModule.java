package de.talnolor.home;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Locale;

/**
 * One module of the home screen, named as in the configuration (HOME_MODULE). Its title is the
 * string haf_home_module_&lt;name in lower case&gt;. Modules with the same name are equal.
 */
public class HomeModule {

    @NonNull
    private final String name;
    @NonNull
    private final String title;

    public HomeModule(@NonNull Context context, @NonNull String name) {
        this.name = name;
        int id = context.getResources().getIdentifier("haf_home_module_" + name.toLowerCase(Locale.ROOT),
                "string", context.getPackageName());
        this.title = id != 0 ? context.getString(id) : name;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HomeModule && name.equals(((HomeModule) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
