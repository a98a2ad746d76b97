/*
 * Shows a list of layout blocks sent by the server and lets the user send a revoke request from
 * it. onResume starts a TConnectListTask only while blockList is still null. The "tconnect_revoke"
 * field action starts a TConnectRevokeTask. Each task rebuilds blocksContainer from its response
 * and replaces blockList with a new field container. The fragment and both tasks share the view
 * and task fields directly. onPause cancels whichever task is still held, and each task clears its
 * own field when it finishes.
 */
package de.rendavia.mticket.fragment.tconnect;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.RenteroFragment;
import de.rendavia.mticket.model.auth.ErrorResponse;
import de.rendavia.mticket.model.auth.LayoutResponse;
import de.rendavia.mticket.request.user.FetchUserDataRequest;
import de.rendavia.mticket.request.user.PostJsonObjectRequest;
import de.rendavia.mticket.view.FieldContainer;
import de.rendavia.mticket.view.field2.FormField;
import de.rentero.mobile.android.R;

public class TConnectListFragment extends RenteroFragment {

    private static final String TAG = "a";
    /**
     * Parent view that the tasks fill with the block views; it is hidden when a response carries
     * no blocks.
     */
    ViewGroup blocksContainer;
    /**
     * Stays null until a response has been drawn. A non-null value stops onResume from fetching
     * again and is required before the revoke action does anything.
     */
    FieldContainer blockList;
    /**
     * Kept so that a new request or onPause can cancel it; TConnectListTask sets it back to null
     * in onFinished.
     */
    RequestTask<LayoutResponse> listTask;
    /**
     * Kept so that a second revoke or onPause can cancel it; TConnectRevokeTask sets it back to
     * null in onFinished.
     */
    RequestTask<ErrorResponse> revokeTask;
    View emptyView;
    View loadingView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.rentero_fragment_tconnectlist, container, false);
        this.blocksContainer = (ViewGroup) root.findViewById(R.id.blocks);
        this.emptyView = root.findViewById(R.id.empty);
        this.loadingView = root.findViewById(R.id.spinner_loading);
        this.mProgressbarHorizontal = (RelativeLayout) root.findViewById(R.id.progressbar_horizontal);
        this.mProgressbarText = (TextView) root.findViewById(R.id.progressbar_text);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        getNavigationController().refresh();
        getNavigationController().setTitle(R.string.rentero_headline_tconnect_permissions);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches only when no list has been built yet. Returning to the fragment after a
        // successful load keeps the current blocks instead of requesting them again.
        if (this.blockList == null) {
            FetchUserDataRequest request = new FetchUserDataRequest(getContext());
            // Cancels an earlier list request so that two responses cannot both rebuild the
            // container.
            if (this.listTask != null) {
                this.listTask.cancel();
            }
            this.updateProgressBar(true, "");
            this.loadingView.setVisibility(View.VISIBLE);
            // mActivity is passed as both the SimpleCallback and the ResponseCallback, so its type
            // must satisfy both interfaces.
            this.listTask = new TConnectListTask(this, this.getContext(), mActivity, mActivity).execute(request);
        }
    }

    @Override
    public void onPause() {
        // Both pending requests are cancelled on pause. Afterwards onResume restarts only the list
        // request, and only if blockList is still null.
        if (this.listTask != null) {
            this.listTask.cancel();
        }

        if (this.revokeTask != null) {
            this.revokeTask.cancel();
        }

        super.onPause();
    }

    @Override
    public boolean isAuthenticationRequired() {
        return true;
    }

    @Override
    public void performFieldAction(String action, FormField field) {
        // Only the revoke action is handled here; every other action goes to the superclass.
        // Revoke does nothing until a list has been loaded.
        if ("tconnect_revoke".equals(action)) {
            if (this.blockList != null) {
                JsonObject data = new JsonObject();
                // Collects the current field values of the list into a JSON object, which becomes
                // the body of the revoke post.
                this.blockList.writeFields(data, false, false);

                // Any revoke request still running is cancelled first, so only the newest one can
                // redraw the list.
                if (this.revokeTask != null) {
                    this.revokeTask.cancel();
                }
                PostJsonObjectRequest request = new PostJsonObjectRequest(getContext(), data);
                this.revokeTask = new TConnectRevokeTask(this, getContext(), mActivity, mActivity).execute(request);
            }
        } else {
            super.performFieldAction(action, field);
        }
    }
}
