/*
 * Spins the barcode image one full turn per cycle around the parent's centre, in the direction
 * chosen by the ticket's reverse flag.
 */
package de.rendavia.mticket.view.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import de.rendavia.mticket.model.ticket.CircularBarcode;

public class RotatingTicketView extends NightRiderView {
	public static final String TAG = "c";
	public RotatingTicketView(Context context) {
		super(context);
		
	}

	public final void setTicket(CircularBarcode circularTicket) {
		super.setTicket(circularTicket);
		
	}

	@Override
	public final Animation createAnimation() {
		Animation anim = null;
		if (((CircularBarcode) super.getTicket()).isReverse()) {
			anim = new RotateAnimation(360, 0, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
		} else {
			anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
			
		}
		
		return anim;
	}

	protected final long getDuration() {
		// The duration is 360 divided by the rotation speed, in seconds: a speed of 45 gives 8 s,
		// that is 8000 ms.
		return (360 / ((CircularBarcode) super.getTicket()).getRotationSpeed()) * 1000;
	}

	
	
}
