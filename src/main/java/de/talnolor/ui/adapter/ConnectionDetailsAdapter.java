package de.talnolor.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Connection3;
import de.talnolor.data.IVConSection;
import de.talnolor.data.Section2;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.utils.PerlProgressController;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of one connection for its details screen: per section an {@link ExpandView} with
 * the section's product line and, expanded, its intermediate stops. The perls of all sections show
 * the journey's progress while updates run.
 */
public class ConnectionDetailsAdapter extends ConnectionAdapter {

    private final TalnolorActivityHost host;
    private final PerlProgressController perlController = new PerlProgressController();
    private final List<ExpandView> sectionViews = new ArrayList<>();

    public ConnectionDetailsAdapter(TalnolorActivityHost host, @Nullable Connection3 connection) {
        super(host.getContext(), null, false);
        this.host = host;
        setConnection(connection);
    }

    @Override
    public void setConnection(@Nullable Connection3 connection) {
        super.setConnection(connection);
        buildSectionViews();
    }

    @Override
    public void refresh() {
        buildSectionViews();
        super.refresh();
    }

    @Override
    public void setSectionClickListener(@Nullable SectionClickListener listener) {
        super.setSectionClickListener(listener);
        buildSectionViews();
    }

    private void buildSectionViews() {
        sectionViews.clear();
        perlController.clearPerls();
        if (connection == null) {
            return;
        }
        perlController.setRouteData(connection);
        for (int i = 0; i < connection.getSectionCount(); i++) {
            final Section2 section = connection.getSectionAt(i);
            ConnectionDetailsSection provider = section instanceof IVConSection
                    ? new IVNavigationViewProvider(host, connection, i, perlController)
                    : new ConnectionDetailsSection(host, connection, i, perlController);
            if (sectionClickListener != null) {
                final SectionClickListener listener = sectionClickListener;
                provider.getProductLine().setPreviewMapClickListener(v -> listener.onSectionClick(section));
            }
            ExpandView view = new ExpandView(context);
            view.setAdapter(provider);
            view.setTag(section);
            sectionViews.add(view);
        }
    }

    @Override
    public int getItemCount() {
        return sectionViews.size();
    }

    @Override
    public View getItemView(int position, ViewGroup parent) {
        return sectionViews.get(position);
    }

    @Nullable
    @Override
    public View getFooterView(ViewGroup parent) {
        return null;
    }

    @Override
    public void startUpdates() {
        perlController.startTimer();
    }

    @Override
    public void stopUpdates() {
        perlController.stopTimer();
    }
}
