/*
 * A row that shows one TariffEntry: name, description, details, price remark and a buy button. The
 * create factory picks this class or SimpleTariffEntryView from the configured layout mode.
 * Subclasses change the look through getLayoutRes and the append or update hooks.
 * setTariffDefinition fills every part in a fixed order and collects one accessibility text, which
 * it places on the inflated content view.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.talnolor.app.MainConfig;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class TariffEntryView extends FrameLayout {

    protected TextView nameView;
    protected TextView descriptionView;
    protected TextView priceView;
    protected TextView detailsView;
    protected Button buyButton;

    protected TariffEntry definition;

    private View contentView;

    protected TariffEntryView(Context context) {
        super(context);
        // The wrapper stays out of accessibility, so the content view with its combined
        // description is read instead.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        initViews();
    }

    @NonNull
    public static TariffEntryView create(@NonNull Context context) {
        if (MainConfig.getInstance().getTariffLayoutMode() == MainConfig.TariffLayoutMode.SIMPLE) {
            return new SimpleTariffEntryView(context);
        }
        return new TariffEntryView(context);
    }

    protected void initViews() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
        // Inflated without attaching and then added explicitly, so the root's own layout
        // parameters from the resource are used.
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutRes(), this, false);
        addView(contentView);
        // Any of these may be null when a layout lacks the id, which is why each hook checks its
        // view first.
        nameView = findViewById(R.id.text_tariff_name);
        descriptionView = findViewById(R.id.text_tariff_description);
        detailsView = findViewById(R.id.text_tariff_details);
        priceView = findViewById(R.id.text_tariff_price);
        buyButton = findViewById(R.id.button_tariff_buy);
    }

    /**
     * A null definition is stored but leaves the views as they were; the hooks rely on definition
     * being non-null.
     */
    public void setTariffDefinition(TariffEntry definition) {
        this.definition = definition;

        if (definition != null) {
            StringBuilder accessibilityDescription = new StringBuilder();

            // The order sets the spoken order; for example, name "Single", description "Zone A"
            // and remark "90 min" give "Single.Zone A.90 min.".
            appendTitle(accessibilityDescription);
            appendDescription(accessibilityDescription);
            appendDetails(accessibilityDescription);
            // The buy button adds nothing to the accessibility text.
            updateBuyButton();
            appendPrice(accessibilityDescription);

            contentView.setContentDescription(accessibilityDescription.toString());
        }
    }

    protected void appendTitle(StringBuilder accessibilityDescription) {
        if(nameView != null) {
            nameView.setText(definition.getName());

            // The name is checked only for null, so an empty name still shows an empty view,
            // unlike the fields checked with TextUtils.isEmpty.
            boolean visible = definition.getName() != null;
            ViewUtils.setVisible(nameView, visible);

            if (visible) {
                accessibilityDescription.append(definition.getName());
                accessibilityDescription.append('.');
            }
        }
    }

    protected void appendDescription(StringBuilder accessibilityDescription) {
        if(descriptionView != null) {
            descriptionView.setText(definition.getDescription());

            boolean visible = !TextUtils.isEmpty(definition.getDescription());
            ViewUtils.setVisible(descriptionView, visible);

            if (visible) {
                accessibilityDescription.append(definition.getDescription());
                accessibilityDescription.append('.');
            }
        }
    }

    protected void appendDetails(StringBuilder accessibilityDescription) {
        if(detailsView != null) {
            detailsView.setText(definition.getBuyText());

            boolean visible = !TextUtils.isEmpty(definition.getBuyText());
            ViewUtils.setVisible(detailsView, visible);

            if (visible) {
                accessibilityDescription.append(definition.getBuyText());
                accessibilityDescription.append('.');
            }
        }
    }

    protected void updateBuyButton() {
        if(buyButton != null) {
            buyButton.setText(definition.getPriceText());
            // The button appears only when there is a price text and the entry can be bought.
            boolean visible = !TextUtils.isEmpty(definition.getPriceText()) && definition.isBuyable();
            ViewUtils.setVisible(buyButton, visible);
        }
    }

    protected void appendPrice(StringBuilder accessibilityDescription) {
        if(priceView != null) {
            priceView.setText(definition.getRemark());

            boolean visible = !TextUtils.isEmpty(definition.getRemark());
            ViewUtils.setVisible(priceView, visible);

            if (visible) {
                accessibilityDescription.append(definition.getRemark());
                accessibilityDescription.append('.');
            }
        }
    }

    public void setTariffClickListener(@NonNull TariffEntrySelectListener listener) {
        if(buyButton != null) {
            // Here only the buy button reacts; the simple subclass makes the whole row clickable
            // instead.
            buyButton.setOnClickListener(new TariffBuyButtonClickListener(this, listener));
        }
    }

    @LayoutRes
    protected int getLayoutRes() {
        return R.layout.haf_view_tariff_entry;
    }
}
