package de.talnolor.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Html calls a TagHandler only for tags it does not know. The first such call installs this object
 * as the reader's ContentHandler, so it sees every element and forwards the rest to the original
 * handler.
 */
public class SignetHtmlHandler implements Html.TagHandler, ContentHandler {

    private final SignetTagCallback callback; // the callback to the custom view renderer of the custom tags
    private Editable output; // this is the result of the fromHtml
    private ContentHandler delegate; // The default Html Parser
    // This flag is set to true if the custom renderer has consumed the start tag event
    private ArrayDeque<Boolean> elementStack = new ArrayDeque<>();

    /**
     * Creates the custom html handler for Signet specific html.
     *
     * @param callback A handler that will need render the custom tags based on the styling
     *                 Signet Html. The callback must apply a Span or another Editable manipulation
     *                 in order for this to work. The callback handles also the start and end tags
     *                 events by itself.
     */
    private SignetHtmlHandler(SignetTagCallback callback) {
        this.callback = callback;
    }

    /**
     * Enables support for SIGNET and HIGHLIGHT format styles.
     *
     * @param signetHtml The original text with HTML inside.
     * @param callback   The callback to render the signet styles.
     * @return The styled text as a spanned object.
     * @see SignetHtmlHandler
     */
    public static Spanned fromSignetHtml(String signetHtml, SignetTagCallback callback) {
        // The outer SIGNET tag is unknown to Html, so handleTag fires at the very first element,
        // before any inner tag is parsed. The zero-width space keeps the wrapper from being empty
        // when signetHtml is empty.
        return Html.fromHtml(String.format(Locale.getDefault(), "<SIGNET>&#8203;%s</SIGNET>", signetHtml), null, new SignetHtmlHandler(callback));
    }

    @Override
    public void handleTag(final boolean opening, final String tag, Editable output, final XMLReader xmlReader) {
        // Setup runs once per instance. fromSignetHtml creates a new instance for each call.
        if (delegate == null) {
            this.output = output;
            this.delegate = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this); // intercept all parsing events
            // The wrapper's start tag already went to the original handler, so the FALSE entry
            // makes its end tag go there too.
            this.elementStack.addLast(Boolean.FALSE); // one off for startElement/endElement pairing (see below)
        }
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
        // The callback sees every start element, including plain HTML. Returning true keeps the
        // element from the default parser.
        boolean consumeStartTagEvent = this.callback.onTagEvent(true, localName, output, attributes);
        elementStack.addLast(consumeStartTagEvent);
        if (!consumeStartTagEvent)
            delegate.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {
        // Pops the entry pushed by the matching startElement. An end tag is forwarded only if its
        // start tag was, and the callback is told about every end tag afterwards.
        if (!this.elementStack.removeLast())
            delegate.endElement(uri, localName, qName);
        callback.onTagEvent(false, localName, output, null);
    }

    /*------ All default method implementations ------*/

    @Override
    public void setDocumentLocator(final Locator locator) {
        // delegate is assigned in handleTag before this object is installed, so it is set whenever
        // these forwards run.
        this.delegate.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        this.delegate.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        this.delegate.endDocument();
    }

    @Override
    public void startPrefixMapping(final String prefix, final String uri) throws SAXException {
        this.delegate.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(final String prefix) throws SAXException {
        this.delegate.endPrefixMapping(prefix);
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) throws SAXException {
        this.delegate.characters(ch, start, length);
    }

    @Override
    public void ignorableWhitespace(final char[] ch, final int start, final int length) throws SAXException {
        this.delegate.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void processingInstruction(final String target, final String data) throws SAXException {
        this.delegate.processingInstruction(target, data);
    }

    @Override
    public void skippedEntity(final String name) throws SAXException {
        this.delegate.skippedEntity(name);
    }
}
