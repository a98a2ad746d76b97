/*
 * Opens the overview screen of a push item's connection from the messages fragment, using the
 * fragment's context and parent screen, and pushes it onto the screen stack above that parent.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.PushItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.planner.actions.ConnectionOverviewFactory;
import de.talnolor.ui.planner.actions.ConnectionOverviewScreen;

class ShowMessagesConnectionDetailsRunnable implements Runnable
{
	final GlobalMessagesFragment owner;
	final PushItem connection;
	final ConnectionRequest options;

	/**
	 * The request carries the search options the overview is given before it is shown.
	 */
	ShowMessagesConnectionDetailsRunnable(GlobalMessagesFragment fragment, PushItem item, ConnectionRequest request)
	{
		owner = fragment;
		connection = item;
		options = request;
	}

	@Override
	public void run()
	{
		// Unlike ShowConnectionDetailsRunnable, the map flag is always false here. The request is
		// set before the push.
		ConnectionOverviewScreen connectionOverviewScreen = ConnectionOverviewFactory.create(owner.talnolorContext,
				owner.parentScreen, connection, false);
		connectionOverviewScreen.setRequest(options);
		owner.talnolorContext.getScreenStack().push(connectionOverviewScreen, owner.parentScreen, "postauto.more", 7);
	}
}
