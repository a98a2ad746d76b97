/*
 * A horizontal caption row with a text and an image, inflated into this layout. The image is
 * hidden unless the config flag HOME_MODULE_CAPTION_SHOW_IMAGE is true, which defaults to false.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.app.AppConfig;

import es.treenovum.desktop_app.ui.R;

/**
 * Module: Show a caption with an optional image
 */
public class HomeModuleCaptionView extends LinearLayout {

	TextView captionText;

	public HomeModuleCaptionView(Context context) {
		super(context);
		initView();
	}

	public HomeModuleCaptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public HomeModuleCaptionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		LayoutInflater.from(getContext()).inflate(R.layout.haf_view_home_module_caption, this, true);

		captionText = (TextView) findViewById(R.id.home_module_caption_text);

		ImageView image = (ImageView) findViewById(R.id.home_module_caption_image);
		// In edit mode (layout preview) the config is not read, so the image keeps its layout
		// visibility there.
		if (image != null && !isInEditMode()) {
			boolean showHomeModuleImage = AppConfig.getInstance().getBoolean("HOME_MODULE_CAPTION_SHOW_IMAGE",
					false);
			if (!showHomeModuleImage) {
				image.setVisibility(GONE);
			}
		}
	}

	/**
	 * Change the text of this caption
	 */
	public void setCaptionText(CharSequence text) {
		// A null text is ignored and the current caption stays as it is.
		if (captionText != null && text != null) {
			captionText.setText(text);
		}
	}

}
