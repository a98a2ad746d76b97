/*
 * Handles the response to a revoke request. It shows the response message as a long toast, then
 * redraws the fragment's block list from the layout blocks in the response. The redraw works the
 * same way as in TConnectListTask, so the screen shows the list as it stands after the revoke.
 * onFinished only drops the fragment's reference to this task; the progress bar is left alone.
 */
package de.rendavia.mticket.fragment.tconnect;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.model.auth.ErrorResponse;
import de.rendavia.mticket.view.BlockManager;
import de.rendavia.mticket.view.SimpleFieldContainer;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;

import java.util.List;

final class TConnectRevokeTask extends RequestTask<ErrorResponse> {

    final TConnectListFragment fragment;

    TConnectRevokeTask(final TConnectListFragment fragment, Context context, SimpleCallback callback, ResponseCallback responseCallback) {
        super(context, callback, responseCallback);
        this.fragment = fragment;
    }

    @Override
    protected final void onSuccess(ErrorResponse response) {
        // The message is shown before the redraw, whether or not the response contains any blocks.
        Toast.makeText(this.getContext(), response.getMessage(), Toast.LENGTH_LONG).show();

        List blocks = response.getLayoutBlocks();

        // No blocks means the empty view is shown in place of the container; otherwise the
        // container is shown.
        if (blocks.isEmpty()) {
            this.fragment.emptyView.setVisibility(View.VISIBLE);
            this.fragment.blocksContainer.setVisibility(View.GONE);
        } else {
            this.fragment.emptyView.setVisibility(View.GONE);
            this.fragment.blocksContainer.setVisibility(View.VISIBLE);
        }

        // Clears the old block views so that the new blocks replace them instead of being
        // appended.
        this.fragment.blocksContainer.removeAllViews();
        BlockManager blockManager = new BlockManager(this.fragment, this.fragment.blocksContainer, false);
        blockManager.addBlocks(blocks);
        // Replacing blockList means the next revoke reads its field values from the new blocks.
        this.fragment.blockList = new SimpleFieldContainer(fragment.getContext(), blockManager.getBlocks());
    }

    @Override
    protected final void onFinished() {
        this.fragment.revokeTask = null;
    }
}
