/*
 * Receives the outcome of the request started by ResubmitMailAction: a result is ignored, and a
 * failure is only logged under that action's tag.
 */
package de.rendavia.mticket.dialog;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.ticketkauf.service.TaskListener;
import de.rendavia.ticketkauf.service.TaskResult;

final class ResubmitCallback implements TaskListener<Void> {
    final ResubmitMailAction owner;

    ResubmitCallback(ResubmitMailAction owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(TaskResult<Void> result) {
    }

    @Override
    public final void onFailure() {
        LogCat.e(ResubmitMailAction.TAG, "onAuthRequired");
    }
}
