/*
 * Full-screen dialog that shows the intro pages in a ViewPager with a circle page indicator and an
 * optional close button. The tablet flag is set from AppInfo.isRtl. When it is set,
 * IntroPagerAdapter adds the pages in reverse and the pager starts on the last index, so the first
 * intro page is the one shown first.
 */
package de.talnolor.intro;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import de.talnolor.ui.view.CirclePageIndicator;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

/**
 * Dialog showing the intro pages
 */
public class IntroDialog extends Dialog {
    ViewPager pager;
    boolean tablet;

    public IntroDialog(final Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar);
        setContentView(R.layout.haf_dialog_tutorial);

        tablet = AppInfo.isRtl(getContext());

        pager = (ViewPager) findViewById(R.id.pager_tutorial);
        pager.setAdapter(new IntroPagerAdapter(this, context));

        int i = 0;
        // The last index is length - 1, e.g. 5 heads give item 4.
        if (tablet)
            i = context.getResources().getStringArray(R.array.haf_tutorial_head).length - 1;

        pager.setCurrentItem(i);
        ((CirclePageIndicator) findViewById(R.id.page_indicator_tutorial)).setViewPager(pager);

        pager.setContentDescription(context.getString(R.string.haf_nav_title_tutorial));
        TextView closeButton = (TextView) findViewById(R.id.text_tutorial_close);
        // The close button may be absent from the layout, so it is only wired up when found.
        if(closeButton != null) {
            closeButton.setText(getContext().getString(R.string.haf_tutorial_close));
            closeButton.setOnClickListener(new IntroCloseListener(this));
        }
    }
}
