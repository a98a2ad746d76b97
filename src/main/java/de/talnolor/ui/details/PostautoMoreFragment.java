/*
 * Shows the Postauto "more" menu: a layout of optional entry buttons wrapped in a scroll view,
 * each wired to its own listener class. onCreateView builds the scroll container first and then
 * calls setupEntryButtons, which looks the buttons up inside it. The listeners track the selection
 * and then open an external URL through openUrl, share text, or put another screen on the
 * navigator.
 */
package de.talnolor.ui.details;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.tracking.TrackingManager;

import es.treenovum.desktop_app.ui.R;

public class PostautoMoreFragment extends TalnolorFragment {

    /**
     * Root view returned by onCreateView; it is null before that runs, in which case
     * setupEntryButtons returns early.
     */
    private ViewGroup scrollContainer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setTitleRes(R.string.haf_postauto_nav_title_more);
        // Dismissing removes this screen without naming a replacement, since closeScreen passes
        // null instead of a screen.
        setDismissCallback(this::closeScreen);
    }

    private void closeScreen() {
        getViewNavigator().replaceScreen(null, this, 9);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.haf_screen_pa_more, container, false);

        // The inflated layout is wrapped so its full height can scroll. ScrollView is a
        // FrameLayout, hence FrameLayout.LayoutParams with match-parent width and wrap-content
        // height.
        scrollContainer = new ScrollView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollContainer.addView(view, params);

        // Must follow the assignment above, because every button lookup searches scrollContainer.
        setupEntryButtons();
        return scrollContainer;
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        TrackingManager.trackScreen(getActivity(), "postauto-more");
    }

    private void setupEntryButtons() {
        if (scrollContainer == null) {
            return;
        }

        View settingsButton = scrollContainer.findViewById(R.id.button_pa_more_settings);
        View alarmButton = scrollContainer.findViewById(R.id.button_pa_more_alarm);
        View mediaButton = scrollContainer.findViewById(R.id.button_pa_more_media);
        View discountButton = scrollContainer.findViewById(R.id.button_pa_more_discount);
        View lostButton = scrollContainer.findViewById(R.id.button_pa_more_lost);
        View shareButton = scrollContainer.findViewById(R.id.button_pa_more_share);

        View reservationButton = scrollContainer.findViewById(R.id.button_pa_more_reservation);

        // The excursion entry has two views, an image button and a layout; each gets its own
        // listener, but both track the same event and open the same link.
        View excursionImageButton = scrollContainer.findViewById(R.id.button_pa_more_excursion);
        View excursionButton = scrollContainer.findViewById(R.id.layout_pa_more_excursion);

        View agbButton = scrollContainer.findViewById(R.id.button_pa_more_agb);
        View imprintButton = scrollContainer.findViewById(R.id.button_pa_more_imprint);
        Button supportButton = scrollContainer.findViewById(R.id.button_pa_more_support);

        // Every view is optional: if the layout lacks a given id, that entry simply gets no
        // listener.
        if (settingsButton != null) {
            settingsButton.setOnClickListener(new PostautoSettingsClickListener(this));
        }

        if (alarmButton != null) {
            alarmButton.setOnClickListener(new PostautoPushClickListener(this));
        }

        if (mediaButton != null) {
            mediaButton.setOnClickListener(new PostautoMediaClickListener(this));
        }

        if (discountButton != null) {
            discountButton.setOnClickListener(new PostautoDiscountClickListener(this));
        }

        if (lostButton != null) {
            lostButton.setOnClickListener(new PostautoLostClickListener(this));
        }

        if (shareButton != null) {
            shareButton.setOnClickListener(new PostautoShareClickListener(this));
        }

        if (excursionButton != null) {
            excursionButton.setOnClickListener(new PostautoExcursionClickListener(this));
        }

        if (excursionImageButton != null) {
            excursionImageButton.setOnClickListener(new PostautoExcursionAltClickListener(this));
        }

        if (agbButton != null) {
            agbButton.setOnClickListener(new PostautoAgbClickListener(this));
        }

        if (imprintButton != null) {
            imprintButton.setOnClickListener(new PostautoImprintClickListener(this));
        }

        if (supportButton != null) {
            supportButton.setOnClickListener(new PostautoSupportClickListener(this));
        }

        if (reservationButton != null) {
            reservationButton.setOnClickListener(new PostautoReservationClickListener(this));
        }
    }

    /**
     * resolveActivity returns null when no installed app handles ACTION_VIEW for the URI; then
     * nothing opens and no error is shown.
     */
    void openUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (browserIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(browserIntent);
        }
    }

}
