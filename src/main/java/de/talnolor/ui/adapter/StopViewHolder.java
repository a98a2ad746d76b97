package de.talnolor.ui.adapter;

import android.view.View;

import de.talnolor.ui.view.StopLineView;

import es.treenovum.desktop_app.ui.R;

/**
 * Recycler {@code ViewHolder} to be used in a {@code RecyclerView}
 * to display journey stops.
 */
class StopViewHolder extends BaseJourneyHolder<StopWrapper> implements View.OnClickListener {

    /**
     * Current {@code StopLineView}
     */
    private StopLineView stopView;

    /**
     * Current {@link StopWrapper} displayed by {@link #stopView}
     */
    private StopWrapper stop;

    /**
     * Creates a new {@code ViewHolder}
     * <p>
     * Needs a {@code StopLineView} as itemView.
     *
     * @param owner     {@code JourneyDetailsAdapter}
     * @param itemView  {@code View} to display the stop
     */
    public StopViewHolder(JourneyDetailsAdapter owner, View itemView) {
        super(owner, itemView);

        // Checked here because bindHolder and the click handler treat every stop row as a
        // StopLineView.
        if (!(itemView instanceof StopLineView)) {
            throw new IllegalArgumentException("itemView must be " + StopLineView.class.getName());
        }

        itemView.setOnClickListener(this);
        this.stopView = (StopLineView) itemView;
    }

    @Override
    public void bind(StopWrapper stop) {
        // Kept for onClick, which reports the stop bound last.
        this.stop = stop;
        // The last stop never shows a bottom divider, whatever the resource says.
        stopView.setShowBottomDivider(
                !owner.isLastStop(stop) && owner.context.getResources().getBoolean(R.bool.haf_dividers_enabled));
        stopView.setStop(stop);
        // The perl is registered at the stop's index in stops so the progress controller can place
        // it. A recycled view is registered again at its new index.
        owner.perlCache.setPerlAt(stopView.getPerlView(), owner.stops.indexOf(stop));
        owner.perlCache.updateProgress();
    }

    @Override
    public void onClick(View v) {
        // Requires a StopClickListener on the owner before the first click.
        owner.stopClickListener.onStopClick(v, stop);
    }
}
