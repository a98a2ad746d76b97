/*
 * A vertical tariff info box: a TariffInfoBoxContentView, a validity subline below it, and an
 * optional bottom space. setTariffInfoBox hands the item to the content view and shows the subline
 * container only when the item has a validity text. The bottom space is switched separately, for
 * example to add spacing after the last box in a list.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class TariffInfoBoxView extends LinearLayout {

    private LinearLayout sublineContainer;
    private TariffInfoBoxContentView contentView;
    private TextView sublineView;
    private Space bottomSpace;

    public TariffInfoBoxView(Context context) {
        super(context);
        initViews();
    }

    public TariffInfoBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TariffInfoBoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The orientation is set before inflating, so the merged children stack from top to
        // bottom.
        this.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_tariff_info_box, this);

        contentView = findViewById(R.id.tariff_info_content);
        sublineView = findViewById(R.id.text_tariff_info_subline);
        sublineContainer = findViewById(R.id.container_tariff_info_subline);
        bottomSpace = findViewById(R.id.bottom_space_tariff_info);
    }

    public void setTariffInfoBox(@NonNull TariffItem tariffItem) {
        // The content view handles icon, header, route and passenger type itself.
        contentView.setTariffInfoBox(tariffItem);

        boolean visible = tariffItem.getValidity() != null;
        if(visible) {
            sublineView.setText(tariffItem.getValidity());
        }
        // The whole container is hidden, not only the text, so no empty subline row remains.
        ViewUtils.setVisible(sublineContainer, visible);
    }

    public void setBottomSpaceVisible(boolean visible) {
        ViewUtils.setVisible(bottomSpace, visible);
    }
}
