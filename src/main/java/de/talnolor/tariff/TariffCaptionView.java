/*
 * A tariff group header that inflates its own layout and exposes setters for title, icon,
 * description and dividers. The icon and the description start out as the layout defines them and
 * are only made visible when a valid value arrives. Null or unresolvable values leave the current
 * state unchanged.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class TariffCaptionView extends FrameLayout {

    private TextView titleView;
    private ImageView iconView;
    private TextView descriptionView;
    private View dividerTop;
    private View dividerBottom;

    private Context context;

    public TariffCaptionView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TariffCaptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TariffCaptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated straight into this FrameLayout, so the child views can be found with
        // findViewById on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_tariff_caption, this, true);
        titleView = findViewById(R.id.text_tariff_caption);
        iconView = findViewById(R.id.image_tariffgroup_icon);
        descriptionView = findViewById(R.id.text_tariff_group_desc);
        dividerTop = findViewById(R.id.divider_top_tariff_caption_simple);
        dividerBottom = findViewById(R.id.divider_bottom_tariff_caption_simple);
    }

    public void setCaptionText(CharSequence text) {
        // A null text keeps the previous title instead of clearing it.
        if (titleView != null && text != null) {
            titleView.setText(text);
        }
    }

    public void setTextAppearance(int option) {
        if (titleView != null) {
            ViewUtils.setTextAppearance(titleView, option);
        }
    }

    public void setIcon(String icon) {
        if (icon != null) {
            // The resource name is lowercased and prefixed; for example, "Zone" looks up drawable
            // "haf_zone".
            String iconId = "haf_" + icon.toLowerCase();
            int drawableId = getContext().getResources().getIdentifier(iconId, "drawable", getContext().getPackageName());
            // getIdentifier returns 0 when no drawable matches, and then the icon keeps its
            // current visibility and image.
            if(drawableId > 0) {
                ViewUtils.setVisible(iconView, true);
                iconView.setImageResource(drawableId);
            }
        }
    }

    public void setTextDescription(String description) {
        // Null or empty descriptions leave the view as it was; the view is never hidden again
        // here.
        if (description != null && !description.isEmpty()) {
            descriptionView.setText(description);
            ViewUtils.setVisible(descriptionView, true);
        }
    }

    /**
     * Both dividers always switch together.
     */
    public void setDividersVisible(boolean visible) {
        ViewUtils.setVisible(dividerTop, visible);
        ViewUtils.setVisible(dividerBottom, visible);
    }
}
