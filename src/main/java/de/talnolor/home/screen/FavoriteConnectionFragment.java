/*
 * Shows one saved connection request as a page: a header filled from the request, plus a content
 * area filled by a connection search that starts when the view is first built. The search runs
 * through ConnectionSearchFactory with a FavoriteSearchCallback. Its outcome comes back through
 * showResult or, on success, through a runnable that fills contentView, in both cases on the main
 * thread. The static measureHeight gives callers the page height from sample data without a live
 * search. openInPlanner hands the same request to a new planner screen.
 */
package de.talnolor.home.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Itinerary;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.data.request.connection.ConnectionSearchFactory;
import de.talnolor.data.sample.SampleConnectionData;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.home.NearbyListener;
import de.talnolor.ui.planner.actions.PlannerFactory;
import de.talnolor.ui.planner.actions.CombinedResultFragment;
import de.talnolor.ui.view.ConnectionOverviewHeaderView;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.EventBus;

import es.treenovum.desktop_app.ui.R;

public class FavoriteConnectionFragment extends Fragment {
    @SuppressLint("InflateParams")
    public static int measureHeight(Context context, int width) {
        if (cachedHeight == 0) {
            LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.haf_fragment_favorite_connection_page, null);
            ConnectionOverviewHeaderView header = root.findViewById(R.id.favorite_connection_header);
            int height = 0;

            if (header != null ) {
                header.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                height += header.getMeasuredHeight();
            }

            int offset = (int) (context.getResources().getDimension(R.dimen.haf_divider_height_normal));
            height += offset;

            ConnectionView connection = root.findViewById(R.id.favorite_connection_content);
            if (connection != null) {
                connection.setVisibility(View.VISIBLE);
                // Filling the view with sample data means the measurement includes a connection's
                // content rather than an empty view.
                connection.setConnection(null, (Itinerary) SampleConnectionData.create());
                connection.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                height += connection.getMeasuredHeight();
            }

            cachedHeight = height;
        }

        return cachedHeight;
    }

    TalnolorActivityHost app;
    ConnectionView contentView;
    FrameLayout noContentLayout;
    TextView errorText;
    View loadingView;
    NearbyListener callbacks;
    private ViewGroup rootView;
    private ConnectionRequest connection;
    /**
     * Shared by every instance of the fragment; 0 means the height has not been measured yet.
     */
    private static int cachedHeight = 0;
    private ConnectionOverviewHeaderView headerView;

    public FavoriteConnectionFragment(TalnolorActivityHost app, ConnectionRequest connection, NearbyListener callbacks) {
        super();
        this.app = app;
        this.connection = connection;
        this.callbacks = callbacks;
        EventBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view re-creations, so inflation, header setup and the
        // search happen only the first time.
        if (rootView == null ) {
            rootView = (ViewGroup) inflater.inflate(R.layout.haf_fragment_favorite_connection_page, container, false);


            if (rootView != null) {
                rootView.setOnClickListener(new FavoriteClickListener(this));
            }

            headerView = rootView.findViewById(R.id.favorite_connection_header);
            if (headerView != null) {
                headerView.setCompact(false);
                headerView.setData(app, connection);
            }

            contentView = rootView.findViewById(R.id.favorite_connection_content);
            // The no-content area and the loading indicator both start visible while the search
            // started below is running.
            noContentLayout = rootView.findViewById(R.id.favorite_connection_layout_no_content);
            if (noContentLayout != null)
                noContentLayout.setVisibility(View.VISIBLE);
            loadingView = rootView.findViewById(R.id.favorite_connection_content_loading);
            if (loadingView != null)
                loadingView.setVisibility(View.VISIBLE);
            errorText = rootView.findViewById(R.id.favorite_connection_content_text_error);

            loadConnection();
        }

        return rootView;
    }

    private void loadConnection() {
        // Builds a new request from the stored one and sets its change and alternative options
        // before searching.
        ConnectionRequest request = new ConnectionRequest(connection);
        request.setMaxChanges(0);
        request.setMinChanges(1);
        request.setDirectOnly(false);
        request.setAlternatives(false);

        ConnectionRequester searchRequester = ConnectionSearchFactory.create(app.getContext(), request);
        // The results arrive in FavoriteSearchCallback, which either calls showResult or posts a
        // ShowConnectionRunnable.
        searchRequester.setCallback(new FavoriteSearchCallback(this));
        searchRequester.start();
    }

    void showResult(boolean success, String message) {
        // The runnable is handed to the main thread, so the view updates happen there whatever
        // thread the search callback runs on.
        AppInfo.runOnMainThread(new ShowResultRunnable(this, success, message));
    }

    final void openInPlanner() {
        // The current screen becomes the planner's back target, and the search is started on the
        // planner's overview before the screen is pushed.
        TalnolorFragment current = app.getScreenStack().getCurrent(true);
        CombinedResultFragment plannerScreen = PlannerFactory.create(app, current, null, connection);
        plannerScreen.getOverview().search(connection);
        app.getScreenStack().push(plannerScreen, current, 7);
    }
}
