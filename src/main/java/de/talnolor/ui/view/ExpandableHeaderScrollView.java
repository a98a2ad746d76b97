/*
 * Needs exactly two XML children: an ExpandableHeaderView followed by a content view. Once
 * inflation finishes, the content is moved into an inflated NestedScrollView placed under the
 * header. A HeaderScrollListener is registered on the header and a HeaderScrollChangeListener on
 * the scroll view. Each layout pass sets the content's top margin from the header's expanded or
 * collapsed offset, and expandHeader and collapseHeader forward to the header only when the state
 * changes.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import es.treenovum.desktop_app.ui.R;

public class ExpandableHeaderScrollView extends FrameLayout {

    /**
     * Starts true, matching the initial expanded state of ExpandableHeaderView.
     */
    private boolean headerExpanded = true;
    private View contentView;
    ExpandableHeaderView headerView;
    NestedScrollView scrollView;

    /**
     * Chooses between the header's expanded and collapsed offset in onLayout.
     */
    boolean scrolledToTop = true;

    public ExpandableHeaderScrollView( @NonNull Context context ) {
        super( context );
    }

    public ExpandableHeaderScrollView( @NonNull Context context, @Nullable AttributeSet attrs ) {
        super( context, attrs );
    }

    public ExpandableHeaderScrollView( @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        if (getChildCount() != 2) {
            throw new IllegalStateException( "expected exactly two child views" );
        }

        View header = getChildAt( 0 );
        if (!( header instanceof ExpandableHeaderView )) {
            throw new IllegalStateException( "first child views must be ExpandableHeaderView" );
        }
        headerView = (ExpandableHeaderView) header;
        headerView.addListener( new HeaderScrollListener( this ) );

        contentView = getChildAt( 1 );
        // The content must leave this frame before joining the scroll view, since a view has only
        // one parent. Index 0 puts the scroll view below the header, because a FrameLayout draws
        // later children on top.
        removeView( contentView );
        scrollView = wrapInScrollView( contentView );
        addView( scrollView, 0 );

        scrollView.setOnScrollChangeListener( new HeaderScrollChangeListener( this ) );
    }

    private NestedScrollView wrapInScrollView( View child ) {
        NestedScrollView nestedScrollView = (NestedScrollView) LayoutInflater.from( getContext() )
                .inflate( R.layout.haf_expandable_scroll_header_scrollview, this, false );
        nestedScrollView.addView( child );
        return nestedScrollView;
    }

    final void expandHeader() {
        if (headerExpanded) {
            return;
        }
        headerExpanded = true;
        headerView.expand();
    }

    final void collapseHeader() {
        if (!headerExpanded) {
            return;
        }
        headerExpanded = false;
        headerView.collapse();
    }

    @Override
    protected void onLayout( boolean changed, int gravity, int top, int width, int height ) {
        super.onLayout( changed, gravity, top, width, height );

        LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        int topMargin = 0;
        // Example: expanded offset 300 and scroll view top padding 20 give a margin of 280. A
        // header that is not VISIBLE gives 0.
        if (headerView.getVisibility() == View.VISIBLE) {
            topMargin = ( scrolledToTop ? headerView.getExpandedOffset() : headerView.getCollapsedOffset() )
                    - scrollView.getPaddingTop();
        }
        // Setting the layout params requests another layout, so it happens only when the margin
        // differs, which ends the layout passes once the value is stable.
        if (layoutParams.topMargin != topMargin) {
            layoutParams.topMargin = topMargin;
            contentView.setLayoutParams( layoutParams );
        }
    }

    @Override protected int getChildDrawingOrder( int childCount, int index ) {
        return super.getChildDrawingOrder( childCount, index );
    }
}
