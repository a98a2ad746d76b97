package de.rendavia.mticket.fragment.ticketlist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import de.rentero.mobile.android.R;

/**
 * A RelativeLayout that draws a blurred drop shadow behind its content. The shadow has the shape of a ticket card
 * with a semicircular notch at its left edge.
 *
 * <p>The shadow width, the bottom shadow height and the status area height are read from the layout attributes;
 * the corner radius is hard coded.</p>
 */
public class TicketBackground extends RelativeLayout
{
    private static final String TAG = "TicketBackground";

    /** drop shadow width */
    private int cardShadowWidth;

    /** height of bottom drop shadow */
    private int cardShadowBottom;

    /** height of status area */
    private int statusAreaHeight;

    /** radius of the rounded corner */
    private int cornerRadius;

    /** Inset for the ticket background part */
    private int leftInset;
    private int rightInset;

    /** The bitmap holding the rendered drop shadow. */
    private Bitmap shadowBitmap;

    /** The outline of the card that is drawn as shadow. */
    private Path path;

    /** Paint for the card shadow. */
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Radius for blur effect of the card shadow. */
    private int blurRadius = 0;

    /** Canvas used to create the blurred drop shadow. */
    private Canvas shadowCanvas;

    // ------------------------------------------------------------------------------------------------------------

    /**
     * Standard constructor.
     *
     * @param context The context
     */
    public TicketBackground(final Context context)
    {
        super(context);
        init();
    }

    /**
     * Inflate constructor
     *
     * @param context The context
     * @param attrs the attributes
     */
    public TicketBackground(final Context context, @Nullable final AttributeSet attrs)
    {
        super(context, attrs);

        // ViewGroups skip onDraw by default. Without this the shadow bitmap would never be
        // painted.
        setWillNotDraw(false);

        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TicketBackground,
                0, 0);

        try
        {
            // if a value cannot be resolved, default to 1
            cardShadowWidth = (int) a.getDimension(R.styleable.TicketBackground_cardShadowWidth, 1);
            cardShadowBottom = (int) a.getDimension(R.styleable.TicketBackground_cardShadowBottom, 1);
            statusAreaHeight = (int)a.getDimension(R.styleable.TicketBackground_statusAreaHeight, 1);
        }
        finally
        {
            a.recycle();
        }

        // Must run after the attributes are read, because init copies cardShadowWidth into the
        // insets and the blur radius.
        init();
    }


    /**
     * Initializes the drop shadow.
     */
    private void init()
    {
        // SRC_IN with black turns every drawn pixel black and keeps only its alpha, so the card
        // path becomes a plain shadow shape.
        shadowPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
        shadowPaint.setAlpha(51); // 20% opacity

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        rightInset = leftInset = cardShadowWidth;

        // The corner radius is 16.5 dp converted to pixels. At density 2.0 this gives 33 px; the
        // fraction is truncated.
        cornerRadius = (int)(getContext().getResources().getDisplayMetrics().density * 16.5f);

        blurRadius = cardShadowWidth;

        // During construction the view has no size yet, so no bitmap is made and the blur is
        // skipped. The real shadow is built in onSizeChanged.
        updateLayout();
    }


    private void updateLayout()
    {
        // Order matters: the bitmap and canvas must exist and the path must be built before
        // applyBlur draws the path and blurs it.
        createShadowBitmap();
        buildCardPath();
        applyBlur();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayout();
    }


    @Override
    protected void onDraw(@NonNull final Canvas canvas)
    {
        super.onDraw(canvas);

        if(shadowBitmap != null)
        {
            // onDraw runs before the children are dispatched, so the shadow ends up behind the
            // content.
            canvas.drawBitmap(shadowBitmap, 0, 0, null);
        }
    }


    /**
     * Creates the internal shadow bitmap.
     */
    private void createShadowBitmap()
    {
        final int width = getWidth();
        final int height = getHeight();

        // A zero width or height creates no bitmap, and any previous bitmap and canvas are kept.
        if(width * height > 0)
        {
            // An alpha-only bitmap matches the single-byte U8 element the blur script works on.
            shadowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            shadowCanvas = new Canvas(shadowBitmap);
        }
    }


    /**
     * Builds the round corner path.
     */
    private void buildCardPath()
    {
        // Example: a shadow width of 12 px gives a horizontal inset of 4 px and a vertical inset
        // of 8 px. The outline reaches 4 px into each side inset and 8 px below the bottom shadow
        // line.
        final float shadowHorizontalInset = cardShadowWidth / 3f;
        final float shadowVerticalInset = cardShadowWidth / 1.5f;

        // Height of the card body, excluding the status area, the top shadow and the bottom
        // shadow. The notch is centred within it.
        final float radiusHeight = getHeight() - statusAreaHeight - cardShadowWidth - cardShadowBottom;

        final float top0 = cardShadowWidth;
        final float left0 = leftInset - shadowHorizontalInset;
        final float right0 = getWidth() - rightInset + shadowHorizontalInset;
        final float bottom0 = getHeight() - cardShadowBottom + shadowVerticalInset;

        // vertical center of the notch
        final float center = radiusHeight / 2 + cardShadowWidth;
        // Lower end of the notch, where the left edge meets the arc.
        final float top1 = center + (cornerRadius + shadowVerticalInset);

        path = new Path();
        path.reset();

        path.moveTo(left0, top0);
        path.lineTo(right0, top0);
        path.lineTo(right0, bottom0);
        path.lineTo(left0, bottom0);
        path.lineTo(left0, top1);

        final RectF rect = new RectF(
                (int) (left0 - cornerRadius),
                (int) (center - cornerRadius + shadowVerticalInset),
                (int) (left0 + cornerRadius),
                (int) (top1));

        // Starts at 90° (the bottom of the oval) and sweeps -180° through its rightmost point to
        // its top. The semicircle therefore bulges into the card and forms the notch. forceMoveTo
        // false joins it to the line ending at top1.
        path.arcTo(rect, 90, -180, false);
        path.lineTo(left0, top0);
        path.close();
    }


    /**
     * Apply the blur operation to the drop shadow visible next to the ticket
     */
    private void applyBlur()
    {
        // Below API 18, before the view has a size, and with a blur radius of 0, nothing is drawn
        // into the bitmap, so no shadow appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && shadowCanvas != null && blurRadius > 0)
        {
            shadowCanvas.drawPath(path, shadowPaint);

            RenderScript rs = RenderScript.create(getContext());

            ScriptIntrinsicBlur blurIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8(rs));

            Allocation inputAllocation = Allocation.createFromBitmap(rs, shadowBitmap);
            Allocation outputAllocation = Allocation.createTyped(rs, inputAllocation.getType());

            // The blur radius is in pixels and equals cardShadowWidth. The intrinsic only accepts
            // radii above 0 and up to 25.
            blurIntrinsic.setRadius(blurRadius);
            blurIntrinsic.setInput(inputAllocation);
            blurIntrinsic.forEach(outputAllocation);

            // The blurred result overwrites the same bitmap that onDraw paints.
            outputAllocation.copyTo(shadowBitmap);

            inputAllocation.destroy();
            outputAllocation.destroy();
            blurIntrinsic.destroy();
            rs.destroy();
        }
    }
}
