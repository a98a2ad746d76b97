/*
 * Shares the exported text through AppInfo.shareText with only the context and the text, passing
 * no title.
 */
package de.talnolor.export;

import android.content.Context;

import de.talnolor.utils.AppInfo;

class PlainTextSender implements ExportSharer {

    private final Context context;

    PlainTextSender(Context context) {
        this.context = context;
    }

    @Override
    public void share(String text) {
        AppInfo.shareText(context, text);
    }
}
