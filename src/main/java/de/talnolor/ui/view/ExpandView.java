/*
 * Shows a title container from a ChildViewProvider at child index 0, followed by one list of
 * content views while collapsed (getLeftViews) or another while expanded (getRightViews), with
 * inflated dividers between them. setAdapter, updateViews and setExpanded change state under a
 * lock on this view and post an ExpandViewUpdater to the main looper, so the rebuild happens
 * later. updateContent then loads the list for the current state once, swaps out the other list
 * and re-adds dividers, and onMeasure syncs divider visibility with the views they follow. The
 * three divider modes come from XML attributes and can be changed later through setters.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;


import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A view for simple expanding / collapsing other views
 */
public class ExpandView extends LinearLayout {

    /**
     * Container returned by the adapter's findContainer, kept at child index 0. It is null when
     * the adapter returns none.
     */
    private ViewGroup titleView;

    private ChildViewProvider adapter;

    /**
     * Cached content lists for each state. Null means not loaded yet; updateContent fetches a list
     * from the adapter the first time that state is shown, and updateViews resets both lists to
     * null.
     */
    private List<View> collapsedViews = null;
    private List<View> expandedViews = null;

    /**
     * Kept free of duplicates by addExpandListener.
     */
    private List<ExpandListener> listeners = new ArrayList<>();

    private boolean expanded = false;

    /**
     * One listener shared by the title and, while clickListenersEnabled is true, by every cached
     * content view.
     */
    private View.OnClickListener clickListener = null;
    private boolean clickListenersEnabled = false;

    /**
     * These start as NEVER and are overwritten by readAttributes in every constructor.
     */
    private DividerMode titleDividerMode = DividerMode.NEVER;
    private DividerMode contentDividerMode = DividerMode.NEVER;
    private DividerMode lastDividerMode = DividerMode.NEVER;


    public ExpandView( Context context ) {
        super( context );
        init( null );
    }

    public ExpandView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        init( attrs );
    }

    public ExpandView( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        init( attrs );
    }

    private void init( AttributeSet attrs ) {
        setOrientation( LinearLayout.VERTICAL );
        // Clickability is reported from the title view by the isClickable override instead.
        setClickable( false );
        readAttributes( attrs );
    }

    private void readAttributes( AttributeSet attrs ) {
        TypedArray ta = getContext().getTheme()
                .obtainStyledAttributes( attrs, R.styleable.ExpandView, 0, 0 );
        try {
            // Attributes that are not set fall back to 1 (ALLWAYS) when this boolean resource is
            // true and to 0 (NEVER) when it is false. Indices 2, 0 and 1 are positions in
            // R.styleable.ExpandView for title, content and last divider.
            boolean defaultValue =
                    getContext().getResources().getBoolean( R.bool.haf_oldlist_dividers_enabled );
            titleDividerMode = DividerMode.fromValue( ta.getInteger( 2,
                    defaultValue ? 1 : 0 ) );
            contentDividerMode =
                    DividerMode.fromValue( ta.getInteger( 0,
                            defaultValue ? 1 : 0 ) );
            lastDividerMode =
                    DividerMode.fromValue( ta.getInteger( 1,
                            defaultValue ? 1 : 0 ) );
        } finally {
            ta.recycle();
        }
    }

    /**
     * Enables setting the click listener of this view on all content views.
     */
    public void setListenersEnabled( boolean clickListenersEnabled ) {
        // Turning the flag off only stops future assignments; listeners already set on content
        // views stay in place.
        this.clickListenersEnabled = clickListenersEnabled;
        updateClickListeners();
    }

    public void setAdapter( ChildViewProvider adapter ) {
        this.adapter = adapter;

        updateViews();
    }

    public void updateViews() {
        // Same lock as updateContent, setExpanded and hideProgress, so the cached lists are not
        // swapped while another of these runs.
        synchronized (this) {
            if (adapter == null) {
                return;
            }

            updateTitleView();

            // Nulling both lists makes the next updateContent ask the adapter again. Old dividers
            // stay until updateContent removes them.
            if (collapsedViews != null) {
                for (View view : collapsedViews) {
                    removeView( view );
                }
            }
            collapsedViews = null;
            if (expandedViews != null) {
                for (View view : expandedViews) {
                    removeView( view );
                }
            }
            expandedViews = null;

            // Views are re-added later on the main thread, not within this call.
            postRelayout();
        }
    }

    private void removeDividers() {
        List<View> dividers = new ArrayList<>();
        // Dividers are collected first and removed afterwards, because removing inside the index
        // loop would shift later children down and skip some.
        for (int i = 0; i < getChildCount(); i++) {
            if ("divider".equals( getChildAt( i ).getTag( R.id.tag_divider ) )) {
                dividers.add( getChildAt( i ) );
            }
        }
        for (View divider : dividers) {
            removeView( divider );
        }
    }

    private void updateTitleView() {
        ViewGroup newTitle = adapter.findContainer( this );

        // if we have a new title view remove the old one
        if (titleView == null || titleView != newTitle) {
            // Runs when there was no title or the adapter returned a different container. The
            // previous title is removed before the new one takes index 0.
            removeView( titleView );

            // add the new one on position 0
            if (newTitle != null) {
                addView( newTitle, 0 );
                // A click listener set before the title existed is applied here.
                if (clickListener != null) {
                    newTitle.setOnClickListener( clickListener );
                }
            }
        }

        titleView = newTitle;
    }

    private View createDivider() {
        LayoutInflater inflater = LayoutInflater.from( getContext() );
        // Inflated without attaching so the caller chooses its position. The tag is what
        // removeDividers and onMeasure recognise.
        View divider = inflater.inflate( R.layout.haf_divider_horiz, this, false );
        divider.setTag( R.id.tag_divider, "divider" );
        return divider;
    }

    private void postRelayout() {
        // Handler.post queues the runnable on the main thread's message queue whatever thread
        // calls this, so several calls in a row each queue one update.
        new Handler( Looper.getMainLooper() ).post( new ExpandViewUpdater( this ) );
    }

    /*package*/ final void updateContent() {
        synchronized (this) {
            if (adapter == null) {
                return;
            }

            removeDividers();

            if (!expanded) {
                if (collapsedViews == null) {
                    // load collapsed views only if null
                    collapsedViews = adapter.getLeftViews( this );
                    // Newly fetched views need the shared click listener, which
                    // updateClickListeners applies only while enabled.
                    updateClickListeners();
                }

                if (expandedViews != null) {
                    for (View view : expandedViews) {
                        removeView( view );
                    }
                }

                addContentViews( collapsedViews );

            } else {
                if (expandedViews == null) {
                    // load expanded views only if null
                    expandedViews = adapter.getRightViews( this );
                    updateClickListeners();
                }
                if (collapsedViews != null) {
                    for (View view : collapsedViews) {
                        removeView( view );
                    }
                }

                addContentViews( expandedViews );
            }
        }
    }

    @Override protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {

        // A divider tagged with the view before it copies that view's visibility, so hiding a
        // content view also hides the divider that follows it.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt( i );
            View previousView = (View) child.getTag( R.id.tag_divider_previous_view );
            if (previousView != null) {
                child.setVisibility( previousView.getVisibility() );
            }
        }
        // When the last-divider mode is off for the current state, the last visible child is
        // hidden if it is a divider. Example: a view GONE at the end leaves its divider hidden
        // too, and the divider before it becomes the last visible one and is hidden here.
        if (!isLastDividerVisible()) {
            // find last visible child and hide divider
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt( i );
                if (child.getVisibility() == View.VISIBLE) {
                    if (child.getTag( R.id.tag_divider ) == "divider") {
                        child.setVisibility( GONE );
                    }
                    break;
                }
            }

        }

        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
    }

    private void addContentViews( @NonNull List<View> views ) {
        // The divider below the title is added only when at least one content view follows.
        if (isTitleDividerVisible() && views.size() > 0) {
            addView( createDivider() );
        }
        for (int i = 0; i < views.size(); i++) {
            View view = views.get( i );
            // Android's addView throws IllegalStateException for a view that already has a parent,
            // so reused views are detached first.
            if (view.getParent() != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView( view );
            }
            addView( view );
            // skip divider for last child or when not visible
            if (isContentDividerVisible() && i < views.size() - 1
                    || i == views.size() - 1 && isLastDividerVisible()) {
                View divider = createDivider();
                // Links the divider to its view for the visibility sync in onMeasure.
                divider.setTag( R.id.tag_divider_previous_view, view );
                addView( divider );
            }
        }
    }

    /**
     * Returns whether this view is in the expanded state.
     *
     * @return boolean
     */
    public final boolean isExpanded() {
        return expanded;
    }

    /**
     * Sets whether this view is in the expanded state. Inform {@link ExpandListener
     * ExpandListener}.
     *
     * @param expanded boolean True if expanded, false otherwise.
     */
    public final void setExpanded( boolean expanded ) {
        synchronized (this) {
            // Setting the current state again returns early, so listeners hear only real changes.
            if (isExpanded() == expanded) {
                return;
            }

            this.expanded = expanded;

            // A title that implements ExpandableView is kept in the same state.
            if (titleView != null && titleView instanceof ExpandableView) {
                ((ExpandableView) titleView).setExpanded( expanded );
            }

            postRelayout();

            // inform listeners
            for (ExpandListener listener : listeners) {
                // Listeners run synchronously while the lock is held, before the posted relayout
                // has swapped the content views.
                listener.onExpandChanged( this, expanded );
            }
        }
    }

    /**
     * Hides the progress bars among the expanded views, once what they wait for has loaded.
     */
    public void hideProgress() {
        synchronized (this) {
            // Only the expanded list is checked, and only items that are ProgressBar instances
            // themselves, not ones nested inside a group.
            if (expandedViews != null) {
                for (View view : expandedViews) {
                    if (view instanceof ProgressBar) {
                        view.setVisibility( GONE );
                    }
                }
            }
        }
    }

    /**
     * Toggles the expansion state of this view.
     */
    public void toggle() {
        setExpanded( !expanded );
    }

    /**
     * Adds an {@link ExpandListener ExpandListener}.
     *
     * @param listener The listener.
     */
    public void addExpandListener( ExpandListener listener ) {
        // Adding the same listener twice registers it only once.
        if (!listeners.contains( listener )) {
            listeners.add( listener );
        }
    }

    /**
     * Gets the title view.
     *
     * @return ViewGroup The title views. Can be null.
     */
    public final View getTitleView() {
        return titleView;
    }


    @Override public void setOnClickListener( View.OnClickListener listener ) {
        // Stored so that a title supplied later receives it in updateTitleView.
        this.clickListener = listener;

        if (titleView != null) {
            titleView.setOnClickListener( clickListener );
        }

        updateClickListeners();
    }

    private void updateClickListeners() {
        // While disabled, content views are left untouched; the title still gets the listener from
        // setOnClickListener and updateTitleView.
        if (!clickListenersEnabled) {
            return;
        }
        if (collapsedViews != null) {
            for (int i = 0; i < collapsedViews.size(); i++) {
                collapsedViews.get( i ).setOnClickListener( clickListener );
            }
        }
        if (expandedViews != null) {
            for (int i = 0; i < expandedViews.size(); i++) {
                expandedViews.get( i ).setOnClickListener( clickListener );
            }
        }
    }

    public void setTitleDividerMode( DividerMode titleDividerMode ) {
        // Rebuilds only on a real change, and updateViews does nothing until an adapter is set.
        DividerMode old = this.titleDividerMode;
        this.titleDividerMode = titleDividerMode;
        if (old != this.titleDividerMode) {
            updateViews();
        }
    }

    public void setContentDividerMode( DividerMode contentDividerMode ) {
        DividerMode old = this.contentDividerMode;
        this.contentDividerMode = contentDividerMode;
        if (old != this.contentDividerMode) {
            updateViews();
        }
    }

    public void setLastDividerMode( DividerMode lastDividerMode ) {
        DividerMode old = this.lastDividerMode;
        this.lastDividerMode = lastDividerMode;
        if (old != this.lastDividerMode) {
            updateViews();
        }
    }

    private boolean isTitleDividerVisible() {
        // ALLWAYS is true in both states, EXPANDED_ONLY only while expanded, COLLAPSED_ONLY only
        // while collapsed, NEVER never. The two methods below apply the same rule.
        return titleDividerMode == DividerMode.ALLWAYS ||
                (titleDividerMode == DividerMode.EXPANDED_ONLY && expanded) ||
                (titleDividerMode == DividerMode.COLLAPSED_ONLY && !expanded);
    }

    private boolean isContentDividerVisible() {
        return contentDividerMode == DividerMode.ALLWAYS ||
                (contentDividerMode == DividerMode.EXPANDED_ONLY && expanded) ||
                (contentDividerMode == DividerMode.COLLAPSED_ONLY && !expanded);
    }

    private boolean isLastDividerVisible() {
        return lastDividerMode == DividerMode.ALLWAYS ||
                (lastDividerMode == DividerMode.EXPANDED_ONLY && expanded) ||
                (lastDividerMode == DividerMode.COLLAPSED_ONLY && !expanded);
    }

    @Override public boolean isClickable() {
        // With no title this reports false.
        return titleView != null && titleView.isClickable();
    }

    /**
     * When a divider is drawn: never, always, or only while expanded or collapsed. The attribute
     * values 0 to 3 map in this order.
     */
    public enum DividerMode {
        NEVER, ALLWAYS, EXPANDED_ONLY, COLLAPSED_ONLY;

        public static DividerMode fromValue(int value) {
            // Out-of-range values such as -1 or 7 give NEVER. For example, 2 gives EXPANDED_ONLY.
            DividerMode[] modes = values();
            return value >= 0 && value < modes.length ? modes[value] : NEVER;
        }
    }
}
