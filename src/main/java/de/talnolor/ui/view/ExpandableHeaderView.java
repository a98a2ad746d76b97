/*
 * A vertical layout that inflates a clickable headline, holding a text from attribute index 0 and
 * an arrow icon, as its first child. It expects exactly one more child from XML and moves that
 * child into an inflated wrapper container. expand and collapse slide the content down into place
 * or up out of sight, while rotating the arrow. The two offset getters give the height to reserve
 * in each state, which ExpandableHeaderScrollView uses to place its scrolling content.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandableHeaderView extends LinearLayout {

    List<ExpandableHeaderListener> listeners = new ArrayList<>();
    private View contentView;
    private ImageView arrowIcon;
    private ViewGroup contentContainer;

    boolean expanded = true;

    public ExpandableHeaderView( @NonNull Context context ) {
        super( context );
        init( null );
    }

    public ExpandableHeaderView( @NonNull Context context,
            @Nullable AttributeSet attrs ) {
        super( context, attrs );
        init( attrs );
    }

    public ExpandableHeaderView( @NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        init( attrs );
    }

    private void init( @Nullable AttributeSet attrs ) {
        setOrientation( LinearLayout.VERTICAL );
        // Needed for the getChildDrawingOrder override below to be used.
        setChildrenDrawingOrderEnabled( true );

        View headline = LayoutInflater.from( getContext() )
                .inflate( R.layout.haf_expand_headline, this, false );
        headline.setOnClickListener( new ExpandableHeaderClickListener( this ) );
        addView( headline );

        arrowIcon = (ImageView) findViewById( R.id.expand_header_icon );
        TextView headerText = (TextView) findViewById( R.id.expand_header_text );

        // Without attributes the headline text stays as the layout inflated it.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes( attrs,
                    R.styleable.ExpandableHeaderView );
            headerText.setText( ta.getString( 0 ) );
            ta.recycle();

        }
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        // Two children means the inflated headline plus exactly one child from XML.
        if (getChildCount() != 2) {
            throw new IllegalStateException( "expected exactly one child view" );
        }

        // set background color and elevation on child views
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt( i );
            // Both the headline and the content get the content background and this view's
            // elevation.
            child.setBackgroundColor( getResources().getColor( R.color.haf_background_content ) );
            ViewCompat.setElevation( child, ViewCompat.getElevation( this ) );
        }

        // The content is detached and then placed in the wrapper, which becomes the second child.
        contentView = getChildAt( 1 );
        removeView( contentView );
        contentContainer = wrapContent( contentView );
        addView( contentContainer );
    }

    private ViewGroup wrapContent( View child ) {
        ViewGroup contentWrapper =
                (ViewGroup) LayoutInflater.from( getContext() ).inflate( R.layout.haf_expandable_header_content, this, false );

        ViewCompat.setElevation( contentWrapper, ViewCompat.getElevation( this ) );
        contentWrapper.addView( child );

        return contentWrapper;
    }

    public void addListener( ExpandableHeaderListener listener ) {
        listeners.add( listener );
    }

    public int getCollapsedOffset() {
        // Example: total height 400 and container height 300 give 100, the space left for the
        // headline row.
        return getHeight() - contentContainer.getHeight();
    }

    public int getExpandedOffset() {
        // Example: total height 400 and container bottom padding 16 give 384.
        return getHeight() - contentContainer.getPaddingBottom();
    }

    public void expand() {
        if (expanded) {
            return;
        }
        expanded = true;
        contentView.animate()
                .translationY( 0 )
                .setDuration(
                        getResources().getInteger( R.integer.haf_duration_material_defaults_enter ) )
                .start();
        arrowIcon.animate().rotation( 0 ).start();
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        // Moving up by the content's height plus 100 pixels puts it fully above its own top.
        // Durations come from integer resources.
        contentView.animate()
                .translationY( -contentView.getHeight() - 100 )
                .setDuration( getResources()
                        .getInteger( R.integer.haf_duration_material_defaults_exit ) )
                .start();
        // The arrow is at 180 degrees while collapsed and at 0 while expanded.
        arrowIcon.animate().rotation( 180 ).start();
    }

    @Override
    protected int getChildDrawingOrder( int childCount, int index ) {
        // Shifts the order by one: drawing slot 0 gets the last child and slot i gets child i-1.
        // With headline and container (childCount 2), the container draws first and the headline
        // on top, so the content slides beneath the headline.
        index--;
        return index < 0 ? childCount - 1 : index;
    }

}
