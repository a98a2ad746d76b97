package de.talnolor.ticketing.web;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import de.talnolor.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Thread that downloads data from a ticket URL and stores it into a {@link Ticket}
 */
public class TicketFetchTask extends Thread {

	private Ticket ticket;
	private Context context;

	/**
	 * Initialize this new task.
	 * @param ticket ticket where data will be stored into
	 * @param context application context used for necessary manager to send broadcasts
	 */
	public TicketFetchTask(Ticket ticket, @NonNull Context context) {
		this.ticket = ticket;
		this.context = context;
	}

	@Override
	public void run() {
		if (ticket != null) {
			if (ticket.getUrl() != null && !ticket.getUrl().isEmpty()) {
				Ticket.State state = ticket.getState();
				try {
					URL url = new URL(ticket.getUrl());
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					int response = connection.getResponseCode();
					if (response == HttpURLConnection.HTTP_OK) {
						InputStream input = connection.getInputStream();

						// fetch data into stream
						ByteArrayOutputStream output = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						int bytesRead;
						while ((bytesRead = input.read(buffer)) != -1) {
							output.write(buffer, 0, bytesRead);
						}

						// generate result string with correct encoding
						String result = StringUtils.c(output.toByteArray());

						// store string into ticket and set appropriate state and type
						ticket.setContent(result);
						ticket.setType(Ticket.TicketType.HTML);
						state = Ticket.State.LOADED;
					} else {
						state = Ticket.State.FAILED;
					}
					ticket.setResponseCode(response);
				} catch (Exception e) {
					// when fetching fails in any way, state will be failed
					state = Ticket.State.FAILED;
				} finally {
					ticket.setState(state);
				}
			}
			// after everything has happened, put updated ticket into store
			TicketStore.getInstance().updateTicket(ticket);

			// and finally notify observer
			Intent intent = new Intent();
			intent.setAction("TICKET_FETCH_RESULT");
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}

	}
}
