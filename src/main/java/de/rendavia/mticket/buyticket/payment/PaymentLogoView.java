/*
 * Compound view that inflates a layout holding a check mark and a payment logo into itself. It
 * offers calls to hide the check mark or to set the logo from a resource or a drawable.
 */
package de.rendavia.mticket.buyticket.payment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.rentero.mobile.android.R;

public class PaymentLogoView extends RelativeLayout {

  private ImageView checkedView;
  private ImageView logoView;

  public PaymentLogoView(Context context) {
    super(context);
    initViews(context);
  }

  public PaymentLogoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  private void initViews(Context context) {
    // Attaching the inflated layout to this view makes its views children of this one, so the
    // findViewById calls below find them.
    LayoutInflater.from(context).inflate(R.layout.rentero_payment_logo_view, this, true);

    checkedView = (ImageView) findViewById(R.id.payment_logo_view_checked);
    logoView = (ImageView) findViewById(R.id.img_logo);
  }

  public final void hideChecked() {
    if (checkedView != null) {
      checkedView.setVisibility(View.GONE);
    }
  }

  public final void setLogoResource(int drawableRes) {
    // Setting a logo also makes the whole view visible, in case it was hidden before.
    setVisibility(VISIBLE);
    logoView.setImageResource(drawableRes);
  }

  public final void setLogoDrawable(Drawable drawable) {
    setVisibility(VISIBLE);
    logoView.setImageDrawable(drawable);
  }
}
