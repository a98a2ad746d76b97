/*
 * On a dialog button click, reads the stored session username, wraps it in a SubmitModel and
 * SubmitRequest, and runs that request asynchronously through a RequestTask whose listener is a
 * ResubmitCallback.
 */
package de.rendavia.mticket.dialog;

import android.content.Context;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.errors.SimpleException;
import de.rendavia.mticket.model.SubmitModel;
import de.rendavia.mticket.request.submit.SubmitRequest;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.ticketkauf.service.RequestTask;

public class ResubmitMailAction extends DialogAction {
    static final String TAG = "b";

    /**
     * Package-private, so other packages obtain this action through DialogAction.create.
     */
    ResubmitMailAction(Context context) {
        super(context);
    }

    @Override
    protected final void perform() {
        try {
            String username = MobileShopSession.getUsername(getContext());
            SubmitModel model = new SubmitModel(username);
            SubmitRequest request = new SubmitRequest(getContext(), model);
            new RequestTask<>(getContext(), new ResubmitCallback(this))
                    .execute(request);
        } catch (SimpleException e) {
            // Reached when any call in the block throws SimpleException; no request is sent, and
            // the click leaves only this log entry.
            LogCat.e(TAG, "onClick: no username");
        }
    }
}
