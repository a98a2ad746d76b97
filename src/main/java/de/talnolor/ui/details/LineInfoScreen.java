/*
 * Shows a line's status: a header view for the line and a message list backed by a
 * JourneySectionAdapter configured from the "LineInfo" layout value. Each onCreateView inflates a
 * new layout and starts a LineInfoTask on a new thread. setLoading posts an UpdateLoadingRunnable,
 * so the list and the loading view are switched on the main thread.
 */
package de.talnolor.ui.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.layout.config.ConfigManager;
import de.talnolor.data.LocationItem;
import de.talnolor.data.lineinfo.LineInfo;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.location.info.LineStatusLineView;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.expand.MessageDialogHelper;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.EmptyAdapterView;

import es.treenovum.desktop_app.ui.R;

public class LineInfoScreen extends TalnolorFragment {

    private de.talnolor.ui.adapter.JourneySectionAdapter<LocationItem> adapter;
    CustomListView listView;
    LineInfo line;
    EmptyAdapterView loadingView;

    public LineInfoScreen(TalnolorActivityHost cont, TalnolorFragment parent, LineInfo ln) {
        super(cont);

        this.setTitleText(getContext().getString(R.string.haf_lineinfo_title_prefix));
        line = ln;

        ConfigManager opts = ConfigManager.getInstance(getContext());
        // The adapter is built once in the constructor and reused each time the view is recreated.
        adapter = new de.talnolor.ui.adapter.JourneySectionAdapter<LocationItem>(getContext(), opts.getValue("LineInfo"), null);

        addDefaultMenuActions();
        setOnBackTarget(parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.haf_screen_line_info, container, false);
        LineStatusLineView lineStatusView = (LineStatusLineView) root.findViewById(R.id.line_status_head);
        // The header view is optional; when present it shows the line and hides its next icon.
        if (lineStatusView != null) {
            lineStatusView.setProduct(line);
            lineStatusView.setNextIconVisibility(View.GONE);
        }
        listView = (CustomListView) root.findViewById(R.id.line_status_message_list);
        listView.setAdapter(adapter);
        // A tap on a message is handled by MessageDialogHelper.
        listView.setOnItemClickListener(new MessageDialogHelper(getContext()));

        loadingView = (EmptyAdapterView) root.findViewById(R.id.line_status_loading_view);

        // load the line status in the background
        new Thread(new LineInfoTask(this)).start();
        return root;
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        TrackingManager.trackScreen(getActivity(), "lineinfo");
    }

    /**
     * Posts the switch instead of touching views directly, so callers need not be on the main
     * thread.
     */
    void setLoading(boolean isLoading) {
        postToMainThread(new UpdateLoadingRunnable(this, isLoading));
    }
}
