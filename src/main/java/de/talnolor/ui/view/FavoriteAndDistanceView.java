package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.positioning.LocationResult;
import de.talnolor.utils.GeoUtils;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * A view component which displays a clickable favorite button. <br>
 * Optionally, the view is able to display direction and distance to a location entry.
 *
 * @see ArrowView
 * @see GeoUtils#distanceMeters(GeoPoint, GeoPoint)
 */
public class FavoriteAndDistanceView extends LinearLayout {

    private ArrowView arrowView;

    private View arrowSpace;

    private TextView distanceView;

    private ImageButton favoriteButton;
    private SimpleCallback favoriteStatusListener;

    //Raw location entry
    @Nullable private GeoPoint location;
    //Current location
    @Nullable private GeoPoint currentLocation;


    /**
     * If set to true, the view will display the distance and movement direction
     * from the current location to the destination if both data are available.<br>
     * If set to false, just purely the favorite icon will be displayed.
     *
     * @see #setShowDirection(boolean)
     */
    private boolean showDirection = false;

    @DrawableRes
    private int favoriteIcon = R.drawable.haf_ic_fav;

    @DrawableRes
    private int favoriteActiveIcon = R.drawable.haf_ic_fav_active;

    private boolean showFavorite = false;

    private boolean favorite = false;


    public FavoriteAndDistanceView( Context context ) {
        super( context );
        init( context, null );
    }

    public FavoriteAndDistanceView( Context context, @Nullable AttributeSet attrs ) {
        super( context, attrs );
        init( context, attrs );
    }

    public FavoriteAndDistanceView( Context context, @Nullable AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        init( context, attrs );
    }

    private void init( Context context, @Nullable AttributeSet attrs ) {
        setGravity( Gravity.END | Gravity.CENTER_VERTICAL );
        setOrientation( VERTICAL );

        // Without attrs, the default favourite icons stay.
        if (attrs != null && context != null) {
            TypedArray ta = context.getTheme()
                    .obtainStyledAttributes( attrs, R.styleable.FavoriteAndDistanceView, 0, 0 );

            favoriteIcon = ta
                    .getResourceId( 0, R.drawable.haf_ic_fav );
            favoriteActiveIcon = ta.getResourceId( 1,
                    R.drawable.haf_ic_fav_active );
            ta.recycle();
        }

        LayoutInflater.from( getContext() )
                .inflate( R.layout.haf_view_favorite_and_distance, this, true );

        arrowView = (ArrowView) findViewById( R.id.location_arrow );
        distanceView = (TextView) findViewById( R.id.location_distance );
        favoriteButton = (ImageButton) findViewById( R.id.button_favorite );
        arrowSpace = findViewById( R.id.location_arrow_space );
    }

    /**
     * Sets the location for which distance and direction to the current location will be displayed.
     * Must be called from the UI thread.
     *
     * @param location the location to set
     */
    @UiThread
    public void setLocation( @Nullable GeoLocation location ) {
        // A null GeoLocation clears the location.
        setLocation( location != null ? location.getGeoPoint() : null );
    }

    @UiThread
    public void setLocation( @Nullable GeoPoint location ) {
        // An equal non-null point is skipped. null always passes, so clearing repeats the update.
        if (location != null && this.location != null && this.location.equals( location )) {
            return;
        }

        this.location = location;
        updateDirection();
        updateArrowSpace();
    }

    @UiThread public void setCurrentLocation( @Nullable LocationResult currentLocation ) {
        if (currentLocation != null) {
            setCurrentLocation( currentLocation.getGeoPoint() );
        } else {
            // The cast selects the GeoPoint overload. A bare null would be ambiguous between the
            // two.
            setCurrentLocation( (GeoPoint) null );
        }
    }

    /**
     * The current location, used to calculate distance and direction to the location set by {@link
     * #setLocation(GeoPoint)}. Must be called from the UI thread.
     */
    @UiThread
    public void setCurrentLocation( @Nullable GeoPoint currentLocation ) {
        // Same rule as setLocation: equal non-null points are skipped.
        if (currentLocation != null && this.currentLocation != null && this.currentLocation
                .equals( currentLocation )) {
            return;
        }

        this.currentLocation = currentLocation;
        updateDirection();
        updateArrowSpace();
    }


    @UiThread private void updateDirection() {
        // Each point must be non-null and report isValid. Otherwise arrow and distance are hidden.
        boolean currentLocationValid = currentLocation != null && currentLocation.isValid();
        boolean locationValid = location != null && location.isValid();

        // With showDirection off, both stay hidden whatever the locations are.
        if (showDirection && currentLocationValid && locationValid) {
            arrowView.setVisibility( VISIBLE );
            arrowView.setActive( true );
            arrowView.setReferencePoint( location );
            distanceView.setText( TextFormatter.formatDistance( getContext(),
                    GeoUtils.distanceMeters( location, currentLocation ) ) );
            distanceView.setVisibility( VISIBLE );
        } else {
            arrowView.setActive( false );
            arrowView.setVisibility( GONE );
            distanceView.setVisibility( GONE );
        }
    }

    @UiThread
    private void updateFavoriteButton() {
        favoriteButton.setVisibility( showFavorite ? VISIBLE : GONE );
        favoriteButton.setImageResource( favorite ? favoriteActiveIcon : favoriteIcon );
        // Fires on every button update, including from setShowFavorite, not only when the
        // favourite flag changes.
        if (favoriteStatusListener != null) {
            favoriteStatusListener.onTriggered();
        }
    }

    private void updateArrowSpace() {
        // The spacer shows only when the favourite button is visible together with the arrow or
        // the distance. It reads the children's visibilities, so it must run after they are
        // updated.
        boolean visible = ( arrowView.getVisibility() == View.VISIBLE
                || distanceView.getVisibility() == View.VISIBLE )
                && favoriteButton.getVisibility() == View.VISIBLE;
        ViewUtils.setVisible( arrowSpace, visible );
    }

    public void setShowFavorite( boolean showFavorite ) {
        this.showFavorite = showFavorite;
        // Runs before updateArrowSpace, which reads the button's visibility.
        updateFavoriteButton();

        updateArrowSpace();
    }

    public boolean isShowFavorite() {
        return showFavorite;
    }

    /**
     * Sets if the location is a favorite and changes the icon accordingly.
     */
    @UiThread
    public void setFavorite( boolean favorite ) {
        this.favorite = favorite;
        updateFavoriteButton();
    }

    public boolean isFavorite() {
        return favorite;
    }

    @UiThread public void setShowDirection( boolean showDirection ) {
        this.showDirection = showDirection;
        updateDirection();
        updateArrowSpace();
    }

    public ImageButton getFavoriteButton() {
        return favoriteButton;
    }

    public TextView getDistanceView() {
        return distanceView;
    }

    public int getArrowVisibility() {
        return arrowView.getVisibility();
    }

    public int getDistanceVisibility() {
        return distanceView.getVisibility();
    }

    @SuppressWarnings( "UnusedDeclaration" )
    public void setFavoriteStatusChangedListener( SimpleCallback favoriteStatusListener ) {
        this.favoriteStatusListener = favoriteStatusListener;
    }
}
