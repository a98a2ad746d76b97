/*
 * Asks the user whether to update and reports back through a DispatchAction carrying the stored
 * request code. show builds a MessageDialog with a new prompt as its choice listener. A "no"
 * answer dispatches at once; a "yes" opens the app's store page and dispatches after starting it.
 * When no app can open the store link, a hint dialog appears instead, nothing is dispatched here,
 * and its back button goes to UpdatePromptBackListener.
 */
package de.talnolor.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.main.ChoiceListener;
import de.talnolor.main.DispatchAction;
import de.talnolor.ui.details.MessageDialog;

import es.treenovum.desktop_app.ui.R;

public class UpdatePrompt implements ChoiceListener {

    DispatchAction callback;
    private TalnolorActivityHost talnolorContext;
    private int requestCode;
    public static String marketUpdateCode = "IN10";

    public UpdatePrompt(TalnolorActivityHost talnolorContext, DispatchAction callback, int requestCode) {
        this.talnolorContext = talnolorContext;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    public static void show(TalnolorActivityHost talnolorContext, DispatchAction callback, int requestCode) {
        new MessageDialog(talnolorContext.getContext(), new UpdatePrompt(talnolorContext, callback, requestCode), talnolorContext.getContext().getResources().getString(R.string.haf_deprecated_upd_ask_update), 0, talnolorContext.getContext().getResources().getString(R.string.haf_deprecated_upd_ask_update_update), talnolorContext.getContext().getResources().getString(R.string.haf_cancel)).show();
    }

    @Override
    public void setYesOrNo(boolean value, int id) {
        if (value) {
            openStore();
        } else {
            callback.dispatch(requestCode);
        }
    }

    /**
     * Öffnet die Store-Seite dieser App; ist kein Store vorhanden, wird ein Hinweis angezeigt.
     */
    private void openStore() {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + talnolorContext.getContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Checks for a matching activity first, since startActivity throws
        // ActivityNotFoundException when none exists.
        if (talnolorContext.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            talnolorContext.getContext().startActivity(intent);
            callback.dispatch(requestCode);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(talnolorContext.getContext());
            builder.setMessage("")
                    .setTitle(talnolorContext.getContext().getResources().getString(R.string.haf_hint))
                    .setNegativeButton(R.string.haf_back, new UpdatePromptBackListener(this));
            builder.show();
        }
    }
}
