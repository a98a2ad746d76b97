/*
 * Base for animated barcode views: inflates a layout holding one image view, while subclasses
 * supply the Animation and its duration. setDrawable shows the new image hidden. startAnimation
 * makes it visible and runs the stored animation, creating and configuring it on first use. A size
 * change to non-zero dimensions posts an AnimationStarter 200 ms later.
 */
package de.rendavia.mticket.view.animation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.ticket.Barcode;
import de.rentero.mobile.android.R;

public abstract class NightRiderView extends LinearLayout {
	public static final String TAG = "b";

	private final Interpolator interpolator = new LinearInterpolator();

	private Animation animation;

	private Barcode ticket;

	private ImageView imageView;

	private Drawable drawable;

	private View rootView;

	public NightRiderView(Context context) {
		super(context);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflating with this view as root attaches the layout and returns this view, so the
		// getRootView override returns this view rather than the window's top view.
		rootView = inflater.inflate(R.layout.night_rider_layout, this);

		imageView = (ImageView) rootView.findViewById(R.id.night_rider_img);
	}

	@Override
	public View getRootView() {
		return rootView;
	}

	public Barcode getTicket() {
		return ticket;
	}

	protected final void setTicket(Barcode ticket) {
		this.ticket = ticket;
	}

	public final void setDrawable(Drawable drawable) {
		this.drawable = drawable;
		this.imageView.setImageDrawable(drawable);
		this.imageView.setVisibility(INVISIBLE);
	}

	public final Drawable getDrawable() {
		return drawable;
	}

	public final ImageView getImageView() {
		return imageView;
	}

	/**
	 * Only stores the animation for startAnimation; an animation set here is used as given,
	 * without applyParams.
	 */
	@Override
	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	protected void applyParams(Animation animation) {
		if (animation != null) {
			LogCat.v(TAG, "applyAnimationParams");
			animation.setDuration(getDuration());
			// Repeats endlessly at linear speed; subclasses choose the repeat mode.
			animation.setRepeatCount(Animation.INFINITE);
			animation.setInterpolator(interpolator);

		}
	}

	public abstract Animation createAnimation();

	protected abstract long getDuration();

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0)
			new Handler().postDelayed(new AnimationStarter(this), 200);
	}

	public final void startAnimation() {
		LogCat.v(TAG, "startAnimationView");
		imageView.setVisibility(VISIBLE);
		imageView.clearAnimation();
		LogCat.v(TAG, "getViewAnimation()");

		if (animation == null) {
			animation = createAnimation();
			applyParams(animation);
		}

		imageView.startAnimation(animation);

	}
}
