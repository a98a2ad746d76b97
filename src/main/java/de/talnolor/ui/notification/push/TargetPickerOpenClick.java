/*
 * Click listener that only asks the owning NotificationRequest to redraw its view and opens no
 * dialog itself.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

class TargetPickerOpenClick implements View.OnClickListener
{
	final NotificationRequest owner;

	TargetPickerOpenClick(NotificationRequest request)
	{
		owner = request;
	}

	public void onClick(View view)
	{
		owner.updateView();
	}
}
