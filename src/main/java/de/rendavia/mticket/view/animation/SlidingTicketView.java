/*
 * Slides the barcode image along the ticket's orientation. createAnimation first rescales the
 * image to fill the view across the sliding axis, then builds a translation in fractions of the
 * parent's size. getDuration derives the time from the travel distance and the ticket's speed. In
 * "repeat_mirrored" mode each repeat reverses direction and swaps between the original image and a
 * mirrored copy that is built once.
 */
package de.rendavia.mticket.view.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.ViewUtils;
import de.rendavia.mticket.model.ticket.LinearBarcode;

public class SlidingTicketView extends NightRiderView implements Animation.AnimationListener {
    private static final String TAG = "g";

    private boolean forward = true;

    private Drawable mirroredDrawable;
    private Drawable currentDrawable;

    public SlidingTicketView(Context context) {
        super(context);
    }

    public final void setTicket(LinearBarcode linearTicket) {
        super.setTicket(linearTicket);
    }

    @Override
    protected final void applyParams(Animation animation) {
        super.applyParams(animation);
        LogCat.v(TAG, "applyAnimationParams");
        // Only "repeat" restarts from the beginning; every other mode, including
        // "repeat_mirrored", plays back and forth, and this listener is attached so
        // onAnimationRepeat can mirror the image.
        if (((LinearBarcode) super.getTicket()).getMode().equals("repeat")) {
            animation.setRepeatMode(Animation.RESTART);
        } else {
            animation.setRepeatMode(Animation.REVERSE);
        }
        animation.setAnimationListener(this);
    }

    @Override
    public final Animation createAnimation() {
        LogCat.v(TAG, "createAnimation()");
        LogCat.v(TAG, "scaleDrawable()");
        Drawable original = getImageView().getDrawable();
        if (original != null) {
            // Horizontal slides fit the image to the view's height and vertical slides fit it to
            // the view's width, keeping the aspect ratio: a 200x50 image in a view 100 px high
            // becomes 400x100. Scaling is skipped while the view has no size, and the drawable is
            // cast to BitmapDrawable.
            float ratio = (float) original.getIntrinsicWidth() / original.getIntrinsicHeight();
            int width = 0;
            int height = 0;
            if (((LinearBarcode) super.getTicket()).getOrientation().equals("horizontal")) {
                width = (int) (this.getHeight() * ratio);
                height = this.getHeight();
            } else {
                width = this.getWidth();
                height = (int) (this.getWidth() / ratio);
            }

            if (width > 0 && height > 0) {
                LogCat.v(TAG, "scaleDrawable() new Size: " + width + " x " + height + " Pixel (WxH)");
                Bitmap bitmap = ((BitmapDrawable) original).getBitmap();
                BitmapDrawable scaled = new BitmapDrawable(this.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
                this.setDrawable(scaled);
            }
        }
        float distance = this.getDistance(this.getRootView());
        float fromX = 0;
        float fromY = 0;
        float toX = 0;
        float toY = 0;
        Drawable drawable = getImageView().getDrawable();
        int drawableLength;
        if (drawable == null) {
            drawableLength = 0;
        } else {
            if (((LinearBarcode) super.getTicket()).getOrientation().equals("horizontal")) {
                drawableLength = drawable.getIntrinsicWidth();
            } else {
                drawableLength = drawable.getIntrinsicHeight();
            }
        }
        // Start offset as a fraction of the parent: a 400 px image over an 800 px distance gives
        // -0.5, so the image begins one image length before the near edge and ends at 1.0; reverse
        // swaps the two ends.
        float translate = -(drawableLength / distance);
        if (((LinearBarcode)super.getTicket()).getOrientation().equals("horizontal")) {
            if (((LinearBarcode)super.getTicket()).isReverse()) {
                fromX = 1.0f;
                toX = translate;
                fromY = 0;
            } else {
                fromX = translate;
                toX = 1.0f;
                fromY = 0;
            }
        } else {
            if (((LinearBarcode)super.getTicket()).isReverse()) {
                fromY = 1.0f;
                toY = translate;
                fromX = 0;
            } else {
                fromY = translate;
                toY = 1.0f;
                fromX = 0;
            }
        }

        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
        		Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT,
        		fromY, Animation.RELATIVE_TO_PARENT, toY);

        return anim;
    }

    @Override
    protected final long getDuration() {
        float distance = this.getDistance(this.getRootView());
        // Speed is given in dp per second and converted to pixels, so duration is distance over
        // pixel speed: 800 px at 100 dp/s on a density-2 screen is 200 px/s, giving 4 s or 4000
        // ms.
        float speed = ViewUtils.dpToPx(((LinearBarcode) super.getTicket()).getSpeed(), getContext());
        LogCat.v(TAG, "getAnimationDuration() distance: " + distance + " Pixel   => dip: ");
        float seconds = distance / speed;
        LogCat.v(TAG, "getAnimationDuration() dif: ".concat(String.valueOf(seconds)));
        int duration = (int) (seconds * 1000.0f);
        LogCat.v(TAG, "getAnimationDuration() calculated Duration: ".concat(String.valueOf(duration)));
        return duration;
    }

    private int getDistance(View view) {
        // The distance is the view's size along the slide axis: its width for horizontal slides
        // and its height otherwise.
        return ((LinearBarcode) super.getTicket()).getOrientation().equals("horizontal") ? view
                .getWidth() : view.getHeight();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LogCat.v(TAG, " onAnimationEnd");

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (((LinearBarcode) super.getTicket()).getMode().equals("repeat_mirrored")) {
            LogCat.v(TAG, " onAnimationRepeat mirroring now");
            // The mirrored bitmap is built only on the first repeat; later repeats reuse both
            // cached drawables.
            if (currentDrawable == null && mirroredDrawable == null) {
                this.currentDrawable = this.getDrawable();
                Drawable originalDrawable = this.getDrawable();
                Bitmap b = null;
                if (originalDrawable instanceof BitmapDrawable) {
                    b = ((BitmapDrawable) originalDrawable).getBitmap();
                } else {
                    //Render the drawable into a bitmap so it can be mirrored
                    b = Bitmap.createBitmap(originalDrawable.getIntrinsicWidth(),
                            originalDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas mBitmapCanvas = new Canvas(b);
                    originalDrawable.setBounds(0, 0, mBitmapCanvas.getWidth(), mBitmapCanvas.getHeight());
                    originalDrawable.draw(mBitmapCanvas);
                }
                Matrix m = new Matrix();
                if (((LinearBarcode)super.getTicket()).getOrientation().equals("horizontal")) {
                    // Horizontal slides flip left to right and vertical ones top to bottom,
                    // matching the direction of travel.
                    m.preScale(-1, 1);
                } else {
                    m.preScale(1, -1);
                }

                Bitmap mirrored = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, false);
                this.mirroredDrawable = new BitmapDrawable(this.getResources(), mirrored);
            }
            // forward starts true, so the first repeat shows the mirrored image and each later
            // repeat alternates.
            forward = forward ? false : true;
            if (forward) {
                this.setDrawable(currentDrawable);
            } else {
                this.setDrawable(mirroredDrawable);
            }


        }

    }

    @Override
    public void onAnimationStart(Animation animation) {
        LogCat.v(TAG, " onAnimationStart");

    }

}
