package de.talnolor.data.rss;

import de.talnolor.data.CurrentTime;
import de.talnolor.main.ResponseListener;
import de.talnolor.main.UrlActionListener;

import java.util.Hashtable;

class RssParseHandler implements UrlActionListener {

    final RssChannel channel;
    private String currentTag;
    private boolean skipItem;
    private final long minDate;

    RssParseHandler(RssChannel channel, CurrentTime minDate) {
        this.channel = channel;
        this.currentTag = "";
        // A null minDate becomes -1, which turns off the validity filter, because that filter only
        // applies when minDate is greater than 0.
        this.minDate = minDate != null ? minDate.toMillis() : -1;
    }

    @Override
    public void onUpdate() {
        channel.items.removeAllElements();
        currentTag = "";
        channel.setCopyright("");
    }

    @Override
    public boolean handleUrl(String tag, Hashtable<String, String> attributes, boolean end, String text) {
        if (text == null) text = "";

        RssItem currentItem = null;
        int nb = channel.items.size();
        // The item being filled is always the last one appended; before the first "item" tag there
        // is none and item fields are ignored.
        if (nb > 0) currentItem = channel.items.lastElement();

        // Channel fields are set only at top level. Inside an item or an image, currentTag is not
        // empty, so a title or link there never overwrites the channel's.
        if (tag.equals("description") && currentTag.length() == 0) {
            channel.setCopyright(text);
        } else if (tag.equals("title") && currentTag.length() == 0) {
            channel.setTitle(text);
        } else if (tag.equals("link") && currentTag.length() == 0) {
            channel.setLink(text);
        } else if (tag.equals("pubDate") && currentTag.length() == 0) {
            channel.parseLastModified(text);
        }

        if (tag.equals("item")) {
            currentTag = "item";
            channel.items.addElement(new RssItem(channel));
        } else if (tag.equals("/item")) {
            currentTag = "";

            // skipItem was set by a "validity" tag inside this item, and the item is removed once
            // its closing tag arrives.
            if (skipItem) {
                channel.items.remove(currentItem);
            }
            // Reset here so that the next item starts out kept.
            skipItem = false;
        } else if (currentTag.equals("item") && currentItem != null) {
            switch (tag) {
                case "description":
                    currentItem.setDescription(ResponseListener.unescape(text));
                    break;
                case "content:encoded":
                    // Shares the description field, so whichever of description and
                    // content:encoded comes later in the item wins.
                    currentItem.setDescription(ResponseListener.unescape(text));
                    break;
                case "title":
                    currentItem.setTitle(ResponseListener.unescape(text));
                    break;
                case "link":
                    currentItem.setLink(ResponseListener.unescape(text));
                    break;
                case "guid":
                    // The guid is stored as it arrives, without unescaping; when it is missing,
                    // RssItem derives an id from the title and description.
                    currentItem.setID(text);
                    break;
                case "pubDate":
                    currentItem.setPubDate(text);
                    break;
                case "validity": {
                    String start = attributes.get("start");
                    // A missing start counts as 0 and a missing end counts as Long.MAX_VALUE, so
                    // the window is open on that side. Example: minDate 1000 with a window of 500
                    // to 2000 keeps the item, while minDate 2500 is past the end and the item is
                    // skipped.
                    long validityStart = (start != null) ? CurrentTime.parse(start).toMillis() : 0;
                    String endText = attributes.get("end");
                    long validityEnd = (endText != null) ? CurrentTime.parse(endText).toMillis() : Long.MAX_VALUE;
                    if ((minDate > 0) && ((minDate > validityEnd) || (minDate < validityStart))) {
                        skipItem = true;
                    }
                    break;
                }
                case "category":
                    currentItem.setCategory(text);
                    break;
                case "enclosure": {
                    String url = null;
                    Object mimeType = attributes.get("type");
                    // Only image enclosures count, and only while the item has no image URL yet,
                    // so the first one wins. Within it, the "url" attribute overrides "link".
                    if ((mimeType != null) && ((String) mimeType).startsWith("image/") && (currentItem.getImage().getUrl() == null)) {
                        Object t = attributes.get("link");
                        if (t != null) {
                            url = (String) t;
                        }
                        t = attributes.get("url");
                        if (t != null) {
                            url = (String) t;
                        }
                        if (url != null) {
                            currentItem.getImage().setUrl(url);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (tag.equals("image")) {
            currentTag = "image";
        } else if (tag.equals("/image")) {
            currentTag = "";
        } else if (tag.equals("url") && currentTag.equals("image")) {
            // Sets the channel image URL; this applies only while inside a channel-level image.
            channel.getImage().setUrl(text);
        }

        // Always returns false, whatever the tag.
        return false;
    }

    @Override
    public void onClose() {
    }

}
