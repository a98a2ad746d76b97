/*
 * Gives data binding the app's label and version name. Both are read from the package manager on
 * each getter call, not cached; the context is taken once from the activity host.
 */
package de.talnolor.ui.viewmodel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import de.talnolor.app.TalnolorActivityHost;

/**
 * What the app info screen shows: the app's name and version.
 */
public class AppInfoViewModel extends BaseObservable {

    private final Context context;

    public AppInfoViewModel(TalnolorActivityHost host) {
        this.context = host.getContext();
    }

    @Bindable
    public CharSequence getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    @Bindable
    public String getVersionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
