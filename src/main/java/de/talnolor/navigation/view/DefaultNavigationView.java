/*
 * Turns a connection into a pager of card fragments and keeps the pager on the card of the section
 * being navigated. showCards builds the cards, gives the pager an adapter over them and starts
 * following the navigation. While the pager is attached to a window, a listener calls
 * showCurrentCard on every state or progress change. The cardOfSection table, filled while the
 * cards are built, maps section indexes to pager positions.
 */
package de.talnolor.navigation.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.ItinerarySection;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.navigation.api.NavigationView;
import de.talnolor.navigation.cards.ChangeCard;
import de.talnolor.navigation.cards.JourneyCard;
import de.talnolor.navigation.cards.StartCard;
import de.talnolor.navigation.cards.SwipeCardFragment;
import de.talnolor.navigation.cards.WalkCard;
import de.talnolor.navigation.core.Navigation;
import de.talnolor.navigation.core.NavigationEvent;
import de.talnolor.navigation.core.NavigationListener;
import de.talnolor.utils.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The navigation of a connection as cards to swipe through: the start card, then one card for each
 * section (the walk to the first stop, a ride, a change within the connection, the walk to the
 * destination). While the navigation runs, the card of the section it is in is shown.
 */
public class DefaultNavigationView implements NavigationView {

    private final Itinerary connection;
    private final ViewPager pager;
    private final List<SwipeCardFragment> cards = new ArrayList<>();
    /** The card of each section. */
    private int[] cardOfSection = new int[0];
    @Nullable
    private Navigation navigation;
    /**
     * The position last set by showCurrentCard. The value -1 means none yet, so the next check
     * always moves the pager.
     */
    private int followedCard = -1;

    private final NavigationListener follower = new NavigationListener() {
        @Override
        public boolean onStateChanged(NavigationEvent event) {
            showCurrentCard();
            return false;
        }

        @Override
        public void onProgressChanged(int passedStops, int remainingStops) {
            showCurrentCard();
        }
    };

    public DefaultNavigationView(Context context, Itinerary connection) {
        this.connection = connection;
        this.pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        // Following is tied to the window: the follower is added on attach and removed on detach,
        // so a pager that is off screen is not moved.
        pager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (navigation != null) {
                    navigation.addListener(follower);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (navigation != null) {
                    navigation.removeListener(follower);
                }
            }
        });
    }

    @Override
    public Itinerary getConnection() {
        return connection;
    }

    @Override
    public View getView() {
        return pager;
    }

    @Override
    public void showCards(FragmentManager fragments, @Nullable Navigation navigation, @Nullable BasicMapScreen mapScreen) {
        // The old navigation stops driving this pager before the new one, which may be null, takes
        // over.
        if (this.navigation != null) {
            this.navigation.removeListener(follower);
        }
        this.navigation = navigation;
        createCards(new WeakReference<>(mapScreen));
        pager.setAdapter(new FragmentStatePagerAdapter(fragments) {
            @Override
            public Fragment getItem(int position) {
                return cards.get(position);
            }

            @Override
            public int getCount() {
                return cards.size();
            }
        });
        // Resetting this makes showCurrentCard set the position on the new adapter, even when it
        // equals the old position.
        followedCard = -1;
        if (navigation != null) {
            // If the pager is not attached yet, the attach listener adds the follower later; the
            // current card is shown right away in either case.
            if (pager.isAttachedToWindow()) {
                navigation.addListener(follower);
            }
            showCurrentCard();
        }
    }

    private void createCards(WeakReference<BasicMapScreen> mapScreen) {
        cards.clear();
        cards.add(new StartCard(navigation, connection));
        int count = connection.getSectionCount();
        cardOfSection = new int[count];
        for (int i = 0; i < count; i++) {
            ItinerarySection section = connection.getSectionAt(i);
            boolean last = i == count - 1;
            // A walk becomes a ChangeCard only between two sections; the first and last walks get
            // a WalkCard. Each walk card is also given the next section if it is a ride, otherwise
            // null. For example, walk, ride, walk, ride, walk gives start, WalkCard, JourneyCard,
            // ChangeCard, JourneyCard, WalkCard, so cardOfSection is 1 to 5.
            if (section instanceof ConnectionWalkSection) {
                ItinerarySection next = last ? null : connection.getSectionAt(i + 1);
                ConnectionLoadable ride = next instanceof ConnectionLoadable ? (ConnectionLoadable) next : null;
                cards.add(i > 0 && !last
                        ? new ChangeCard(navigation, (ConnectionWalkSection) section, i, ride, mapScreen)
                        : new WalkCard(navigation, (ConnectionWalkSection) section, i, ride, last, mapScreen));
            } else if (section instanceof ConnectionLoadable) {
                cards.add(new JourneyCard(navigation, (ConnectionLoadable) section, i, last));
            }
            // A section that is neither a walk nor a ride adds no card and maps to the card added
            // last, which is the start card or the previous section's card.
            cardOfSection[i] = cards.size() - 1;
        }
    }

    /**
     * Shows the card where the navigation is, when that changed: the start card until the
     * connection departs or the traveller set off, then the card of the current section.
     */
    private void showCurrentCard() {
        if (navigation == null || !navigation.isInProgress()) {
            return;
        }
        int section = navigation.getCurrentSectionIndex();
        // The traveller has set off if past the first section, if any stop has been passed, or if
        // the current time has reached the time TimeUtils gives for the first section.
        boolean started = section > 0 || navigation.getPassedStopCount() > 0
                || new CurrentTime().getTotalMinutes() >= TimeUtils.getSectionTime(connection, connection.getSectionAt(0), true).getTotalMinutes();
        // Before setting off, or when the section index is beyond the table, the start card is
        // shown. In the example above, section 2 maps to position 3.
        int card = started && section < cardOfSection.length ? cardOfSection[section] : 0;
        // Moving only on a change leaves a card the user swiped to in place until the navigation
        // reaches another card.
        if (card != followedCard) {
            followedCard = card;
            pager.setCurrentItem(card, false);
        }
    }
}
