/*
 * Fills the journey details footer from state held on the owning JourneyDetailsAdapter. Each bind
 * reads all of that state again, so the adapter's setters take effect at this holder's next bind.
 */
package de.talnolor.ui.adapter;

import android.view.View;
import android.widget.TextView;

import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * "footer" {@code ViewHolder} in journey detail screen.
 */
class JourneyDetailsFooterHolder extends BaseJourneyHolder<Void> {
    private final CustomListView lowerList;
    private final View searchButton;
    private final TextView noteView;

    public JourneyDetailsFooterHolder(JourneyDetailsAdapter owner, View itemView) {
        super(owner, itemView);
        lowerList = (CustomListView) itemView.findViewById(R.id.rt_lower_lv);
        searchButton = itemView.findViewById(R.id.text_trip_search);
        noteView = (TextView) itemView.findViewById(R.id.text_note);
    }

    @Override
    public void bind(Void v) {
        // While the lower list is hidden, its adapter is detached rather than the view only being
        // hidden.
        lowerList.setAdapter(owner.lowerVisible ? owner.lowerAdapter : null);
        searchButton.setEnabled(owner.searchEnabled);
        noteView.setText(owner.noteText);
        ViewUtils.setVisible(lowerList, owner.lowerVisible);
        ViewUtils.setVisible(searchButton, owner.searchVisible);
        // A null listener clears any click listener set earlier.
        searchButton.setOnClickListener(owner.searchClickListener);
    }
}
