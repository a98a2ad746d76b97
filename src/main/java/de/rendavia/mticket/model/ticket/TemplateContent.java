/*
 * Models the content of a ticket template: a header, image and style maps, a page list, CSS per
 * ticket state, free parameters and several nested configuration objects. Getters add defaults for
 * missing data: an empty string for missing styles and CSS sections, an empty map for missing
 * params, and the logo width when no ipsi width is given. applySecurityAnimation replaces the
 * header background and then lets the security animation element change the content. Equality and
 * hashing cover only header, images, pages and styles.
 */
package de.rendavia.mticket.model.ticket;

import java.util.HashMap;
import java.util.List;

public class TemplateContent {

    private static final String TAG = "c";
    /**
     * Defaults to "eos". This class has no setter for it.
     */
    private String type = "eos";
    private TemplateHeader header;
    private HashMap<String, String> images = new HashMap<>();
    private HashMap<String, String> styles = new HashMap<>();
    private List<String> pages;
    private TicketElement security_animation;
    private String logo_width;
    private HashMap<String, String> css = new HashMap<>();
    private HashMap<String, String> params = new HashMap<>();
    private TicketHeaderSet header_set;
    private TemplateConfig template_config;
    private TimedTicketData timed_data;
    private String ipsi_width;
    private boolean force_header_to_background;

    public TemplateContent() {
    }

    /**
     * Only acts when a security animation is present, creating an empty header if needed so the
     * background can be attached. The animation's applyTo runs last, so it sees the replaced
     * background, and any change it makes is kept. The return value tells the caller whether
     * anything was applied. Each call installs a fresh background again.
     */
    public final boolean applySecurityAnimation() {
        if (security_animation != null) {
            if (header == null) {
                header = new TemplateHeader();
            }

            // replaces the header background with a plain semi-transparent color
            HeaderBackground background = new HeaderBackground();
            header.setBackground(background);

            ColorElement transparentColor = new ColorElement();
            transparentColor.setValue("#80808080");
            // The gradient fields are cleared so the background carries only the single color.
            background.setGradientStartColor(null);
            background.setGradientCenterColor(null);
            background.setGradientEndColor(null);
            background.setGradientOrientation(null);
            background.setColor(transparentColor);

            security_animation.applyTo(this);

            return true;
        } else {
            return false;
        }
    }

    public final String getType() {
        return type;
    }

    public final TemplateHeader getHeader() {
        return header;
    }

    public final void setHeader(TemplateHeader header) {
        this.header = header;
    }

    public final HashMap<String, String> getImages() {
        return images;
    }

    public final void setImages(HashMap<String, String> images) {
        this.images = images;
    }

    public final String getStyle(String key) {
        // containsKey is checked before get, so a missing key or a null map yields "". A key
        // stored with a null value still returns null.
        if (styles != null && styles.containsKey(key)) {
            return styles.get(key);
        } else {
            return "";
        }
    }

    public final void setStyles(HashMap<String, String> styles) {
        this.styles = styles;
    }

    public final List<String> getPages() {
        return pages;
    }

    public final void setPages(List<String> pages) {
        this.pages = pages;
    }

    public final String getBackgroundImage() {
        // Reads the "background" entry of the image map, giving null when the map or the entry is
        // missing.
        return images != null ? images.get("background") : null;
    }

    public final String getLogoWidth() {
        return logo_width;
    }

    /**
     * The css of one ticket state ("global", "future", "valid", "invalid", "warn"); "" if none.
     */
    public final String getCssSection(String section) {
        final String value = css != null ? css.get(section) : null;
        return value != null ? value : "";
    }

    public final HashMap<String, String> getParams() {
        // The fallback map is created on each call and not stored, so writes into it are lost.
        return params != null ? params : new HashMap<String, String>();
    }

    public final TicketHeaderSet getHeaderSet() {
        return header_set;
    }

    public final TemplateConfig getTemplateConfig() {
        return template_config;
    }

    public final TimedTicketData getTimedData() {
        return timed_data;
    }

    public final String getIpsiWidth() {
        // Falls back to logo_width, which may itself be null.
        return ipsi_width != null ? ipsi_width : logo_width;
    }

    public final boolean isForceHeaderToBackground() {
        return force_header_to_background;
    }

    @Override
    public int hashCode() {
        // Hashes only header, images, pages and styles, the same four fields equals compares. css,
        // params and the other members are left out.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((header == null) ? 0 : header.hashCode());
        result = prime * result + ((images == null) ? 0 : images.hashCode());
        result = prime * result + ((pages == null) ? 0 : pages.hashCode());
        result = prime * result + ((styles == null) ? 0 : styles.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // getClass is used rather than instanceof, so a subclass instance never equals a
        // TemplateContent.
        if (getClass() != obj.getClass()) {
            return false;
        }
        TemplateContent other = (TemplateContent) obj;
        if (header == null) {
            if (other.header != null) {
                return false;
            }
        } else if (!header.equals(other.header)) {
            return false;
        }
        if (images == null) {
            if (other.images != null) {
                return false;
            }
        } else if (!images.equals(other.images)) {
            return false;
        }
        if (pages == null) {
            if (other.pages != null) {
                return false;
            }
        } else if (!pages.equals(other.pages)) {
            return false;
        }
        if (styles == null) {
            if (other.styles != null) {
                return false;
            }
        } else if (!styles.equals(other.styles)) {
            return false;
        }
        return true;
    }
}
