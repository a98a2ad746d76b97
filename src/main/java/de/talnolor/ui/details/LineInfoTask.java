/*
 * Loads the stops of the screen's line from the HCI server and shows them as a journey section
 * list. A request handler is created for the screen's context, builds a request from the line's
 * identifier and date, the client executes it over HTTP and the handler's parser turns the answer
 * into a LineInfoResult. The adapter is created where run executes, while setting it on the list
 * goes through listView.post so the view is changed on the UI thread.
 */
package de.talnolor.ui.details;

import de.talnolor.app.ServerException;
import de.talnolor.app.config.list.ConfigManager;
import de.talnolor.data.LineInfoResult;
import de.talnolor.hci.handler.HciRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.parser.HciResponseParser;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciHandlerFactory;
import de.talnolor.ui.adapter.JourneySectionAdapter;
import de.talnolor.ui.expand.MessageDialogHelper;

class LineInfoTask implements Runnable {

    final LineInfoScreen screen;

    LineInfoTask(LineInfoScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        HciRequestHandler commonHandler = HciHandlerFactory.createCommonHandler(screen.getContext());
        // Without a handler, a parser or a request nothing happens and the loading state is not
        // touched.
        if (commonHandler != null) {
            HciResponseParser hciParser = commonHandler.getParser();
            HCIRequest hciRequest = commonHandler.createRequest(screen.line.getIdentifier(), screen.line.getDate(), true);
            if (hciParser != null && hciRequest != null) {
                // Loading is set before the network call and cleared after it, also when a
                // ServerException is caught.
                screen.setLoading(true);
                try {
                    HciClient client = new HciClient(screen.getContext());
                    LineInfoResult details = hciParser.parse(client.execute(HttpClientFactory.create(screen.getContext()), hciRequest, null));
                    // A null result or null entries leave the list as it was.
                    if (details != null && details.getEntries() != null) {
                        final JourneySectionAdapter adapter = new JourneySectionAdapter<>(screen.getContext(),
                                ConfigManager.getInstance(screen.getContext()).getListConfig("LineInfo"), details.getEntries());
                        screen.listView.post(new Runnable() {
                            @Override
                            public void run() {
                                screen.listView.setAdapter(adapter);
                                // Taps on list items go to a MessageDialogHelper.
                                screen.listView.setOnItemClickListener(new MessageDialogHelper(screen.getContext()));
                            }
                        });
                    }
                } catch (ServerException e) {
                }
                screen.setLoading(false);
            }
        }
    }
}
