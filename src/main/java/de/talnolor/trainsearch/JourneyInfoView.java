/*
 * Builds a one-row view for a single train journey. Each constructor inflates the content layout
 * into this ConstraintLayout and caches the child views, and setAndShowData later fills them from
 * a TrainJourney. Callers that need a standalone row use the static inflate instead, which
 * inflates a different layout and casts its root, so that layout's root must be a JourneyInfoView.
 * Missing journey fields become empty strings that are handed to ViewUtils.setTextOrHide.
 */
package de.talnolor.trainsearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.data.TrainJourney;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.utils.BaseRoute;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * Shows one TrainJourney journey in a single row: product signet, product icon, route description,
 * date and operation days.
 */
public class JourneyInfoView extends ConstraintLayout {

    @Nullable
    private ProductSignetView productSignet;
    @Nullable
    private TextView journeyDescription;
    @Nullable
    private ImageView productIcon;
    @Nullable
    private TextView dateText;
    @Nullable
    private TextView operationDaysText;

    public JourneyInfoView(Context context) {
        super(context);
        initViews();
    }

    public JourneyInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public JourneyInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * With attachToRoot true the inflater adds the children to this view and returns this view, so
     * rootLayout is this. Any id missing from the layout yields null, which is why every field is
     * nullable and checked before use.
     */
    private void initViews() {
        View rootLayout = LayoutInflater.from(getContext())
                .inflate(R.layout.haf_view_journey_info_content, this, true);

        productSignet = (ProductSignetView) rootLayout.findViewById(R.id.text_train_name);
        journeyDescription = (TextView) rootLayout.findViewById(R.id.text_journey_description);
        productIcon = (ImageView) rootLayout.findViewById(R.id.image_trainsearch_product_icon);
        dateText = (TextView) rootLayout.findViewById(R.id.text_train_date);
        operationDaysText = (TextView) rootLayout.findViewById(R.id.text_journey_operation_days);
    }

    /**
     * A null journey resets the row: all three texts become empty, the icon drawable is null and
     * the signet receives null.
     */
    public void setAndShowData(@Nullable TrainJourney journey) {
        String description = "";
        String date = "";
        String operationDays = "";
        Drawable productDrawable = null;

        if (journey != null) {
            // The description needs both ends. For example, origin A and destination B give "A
            // <arrow> B", with the arrow taken from a string resource; if either end is null it
            // stays empty.
            if (journey.getOrigin() != null && journey.getDestination() != null) {
                description = journey.getOrigin() + " "
                        + getContext().getString(R.string.haf_arrow_right) + " "
                        + journey.getDestination();
            }

            if (journey.getDate() != null) {
                date = TextFormatter.formatDate(getContext(), journey.getDate());
            }

            if (journey.getOperationDays() != null) {
                operationDays = journey.getOperationDays().getText();
            }

            // The product icon is taken from a BaseRoute built over the same journey.
            BaseRoute routeFormat = new BaseRoute(getContext(), journey);
            productDrawable = routeFormat.getIcon();
        }

        if (productSignet != null) {
            productSignet.setProduct(journey);
        }

        if (productIcon != null) {
            productIcon.setImageDrawable(productDrawable);
        }

        ViewUtils.setTextOrHide(journeyDescription, description);
        ViewUtils.setTextOrHide(dateText, date);
        ViewUtils.setTextOrHide(operationDaysText, operationDays);
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller must attach the
     * returned view. JourneyListAdapter returns it from getView so the ListView can attach it.
     */
    @NonNull
    public static JourneyInfoView inflate(@NonNull Context context, @Nullable ViewGroup root) {
        return (JourneyInfoView) LayoutInflater.from(context)
                .inflate(R.layout.haf_view_journey_info, root, false);
    }
}
