/*
 * Shows the content of one TariffItem: a validity icon, a header, a route or price line, and a
 * passenger type line. setTariffInfoBox sets each part from the item, hides the parts whose value
 * is missing, and builds one content description from the parts it shows. buildRouteText combines
 * the price and the from and to stops into a single line.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class TariffInfoBoxContentView extends ConstraintLayout {

    private ImageView iconView;
    private TextView headerView;
    private TextView descriptionView;
    private TextView priceView;

    public TariffInfoBoxContentView(Context context) {
        super(context);
        initViews();
    }

    public TariffInfoBoxContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TariffInfoBoxContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as root attaches the inflated children directly to the layout.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_tariff_info_content, this);

        iconView = findViewById(R.id.image_tariff_info_icon);
        headerView = findViewById(R.id.text_tariff_info_header);
        descriptionView = findViewById(R.id.text_tariff_info_desc);
        priceView = findViewById(R.id.text_tariff_info_price);
    }

    public void setTariffInfoBox(@NonNull TariffItem tariffItem) {
        StringBuilder contentDescription = new StringBuilder();

        boolean visible = tariffItem.getValidityPeriod() != null;
        if (visible) {
            // Unlike the caption icon, the name is not lowercased; a period value of "Day" looks
            // up "haf_Day".
            String iconId = "haf_" + tariffItem.getValidityPeriod();
            int drawableId = getContext().getResources().getIdentifier(iconId, "drawable", getContext().getPackageName());
            iconView.setImageResource(drawableId);
        }
        // INVISIBLE rather than GONE keeps the icon's space, so the text stays aligned when there
        // is no icon.
        iconView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        visible = tariffItem.getName() != null;
        if (visible) {
            headerView.setText(tariffItem.getName());
            contentDescription.append(tariffItem.getName());
            contentDescription.append('.');
        }
        ViewUtils.setVisible(headerView, visible);

        String buildRoute = buildRouteText(tariffItem);
        visible = buildRoute != null;
        if (visible) {
            descriptionView.setText(buildRoute);
            contentDescription.append(buildRoute);
            contentDescription.append('.');
        }
        ViewUtils.setVisible(descriptionView, visible);

        visible = tariffItem.getPassengerType() != null;
        if(visible) {
            priceView.setText(tariffItem.getPassengerType());
            // The last part gets no trailing period.
            contentDescription.append(tariffItem.getPassengerType());
        }
        ViewUtils.setVisible(priceView, visible);

        this.setContentDescription(contentDescription.toString());
    }

    /**
     * Price only gives the price, and both stops without a price give the from-to string. All
     * three give the longer string with the price first. A missing stop without a price, or no
     * data at all, gives null, which hides the line.
     */
    private String buildRouteText(TariffItem tariffItem) {
        String message = null;
        boolean viaPrice = tariffItem.getPrice() != null;
        boolean viaFromTo = tariffItem.getFromStop() != null && tariffItem.getToStop() != null;

        if(viaPrice && !viaFromTo) {
            message = tariffItem.getPrice();
        }
        else if(viaFromTo) {
            if(!viaPrice) {
                message = getContext().getString(R.string.haf_tariff_info_from_to, tariffItem.getFromStop(), tariffItem.getToStop());
            }
            else {
                message = getContext().getString(R.string.haf_tariff_info_from_to_desc, tariffItem.getPrice(), tariffItem.getFromStop(), tariffItem.getToStop());
            }
        }

        return message;
    }
}
