/*
 * Turns SIGNET and HIGHLIGHT tags reported through onTagEvent into SignetSpan objects. Each start
 * tag pushes the text length, tag name and attributes onto three parallel stacks, and a SIGNET end
 * tag pops them and spans from the stored offset to the current end. A SIGNET inside a HIGHLIGHT
 * also consumes the HIGHLIGHT's attributes and an offset, folding both into one span.
 */
package de.talnolor.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import es.treenovum.desktop_app.ui.R;
import de.talnolor.ui.signet.HighlightStyle;
import de.talnolor.ui.signet.SignetStyle;
import de.talnolor.ui.span.SignetSpan;

import java.util.ArrayDeque;
import java.util.Locale;

import org.xml.sax.Attributes;

public class SignetSpanTagHandler implements SignetTagCallback {

    private String bgResource;
    private Context context = null;
    /**
     * Colour fields outlive one signet: a later tag without BG_COLOR, FG_COLOR or BORDER_COLOR
     * reuses the last parsed value.
     */
    private int bgColor = 0;
    private int fgColor = 0;
    private int borderColor = 0;
    private boolean inHighlight;

    /**
     * One entry per open signet tag, popped together when a tag closes.
     */
    private ArrayDeque<Integer> startOffsets;
    private ArrayDeque<String> tagNames;
    private ArrayDeque<Attributes> attributeStack;

    public SignetSpanTagHandler(Context context) {
        this.context = context;
        this.startOffsets = new ArrayDeque<>();
        this.tagNames = new ArrayDeque<>();
        this.attributeStack = new ArrayDeque<>();
    }


    @Override
    public boolean onTagEvent(boolean isStartingTag, String tag, Editable output, Attributes attributes) {
        // Returning false for other tags lets the default HTML handling see them.
        if (!XmlTag.isSignetTag(tag))
            return false;

        if (isStartingTag) {
            if (tag.compareToIgnoreCase("HIGHLIGHT") == 0) {
                this.inHighlight = true;
            }

            this.startOffsets.addLast(output.length());
            this.tagNames.addLast(tag);
            this.attributeStack.addLast(attributes);

        } else if (!this.tagNames.isEmpty()) {
            // End tags close the last opened tag by position, not by name; an end tag with nothing
            // open is ignored and still returns true.
            String openingTag = this.tagNames.removeLast();
            switch (openingTag) {
                case "SIGNET":
                    // Arguments run left to right, so buildSignetSpan pops first. Inside a
                    // HIGHLIGHT it takes the signet's offset, so the offset popped here is the
                    // HIGHLIGHT's start.
                    output.setSpan(buildSignetSpan(this.attributeStack.removeLast()), this.startOffsets.removeLast(), output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "HIGHLIGHT":
                    this.inHighlight = false;
                    break;
            }
        }

        return true;
    }

    private HighlightStyle buildHighlight(Attributes attributes) {
        String bgColor = null;
        String fgColor = null;

        if (attributes != null) {
            bgColor = attributes.getValue("BG_COLOR".toLowerCase(Locale.getDefault()));
            fgColor = attributes.getValue("FG_COLOR".toLowerCase(Locale.getDefault()));
        }

        // Without both colours no highlight is drawn.
        if (bgColor == null || fgColor == null) {
            return null;
        }

        // Colours are parsed as decimal integers; a non-numeric value throws
        // NumberFormatException.
        return new HighlightStyle(context, Integer.valueOf(bgColor), Integer.valueOf(fgColor));
    }

    private ReplacementSpan buildSignetSpan(Attributes attributes) {
        String bgColor = null;
        String fgColor = null;
        String borderColor = null;

        if (attributes != null) {
            bgColor = attributes.getValue("BG_COLOR".toLowerCase(Locale.getDefault()));
            fgColor = attributes.getValue("FG_COLOR".toLowerCase(Locale.getDefault()));
            borderColor = attributes.getValue("BORDER_COLOR".toLowerCase(Locale.getDefault()));
            this.bgResource = attributes.getValue("BG_RESOURCE".toLowerCase(Locale.getDefault()));
        }

        if (bgColor != null) {
            this.bgColor = Integer.valueOf(bgColor);
        }

        if (fgColor != null) {
            this.fgColor = Integer.valueOf(fgColor);
        }

        // A missing or zero foreground falls back to the resource colour, so FG_COLOR=0 counts as
        // missing.
        if (this.fgColor == 0) {
            this.fgColor = ContextCompat.getColor(context, R.color.haf_product_signet_text);
        }

        if (borderColor != null) {
            this.borderColor = Integer.valueOf(borderColor);
        }

        SignetStyle signetSpan = new SignetStyle(context)
                .setColors(this.bgColor, this.fgColor, this.borderColor)
                .setBackgroundResource(this.bgResource)
                .setMargins(0,
                context.getResources().getDimensionPixelSize(R.dimen.haf_product_signet_margin_top),
                context.getResources().getDimensionPixelSize(R.dimen.haf_product_signet_margin_right),
                0);

        HighlightStyle highlightSpan = null;

        // A surrounding HIGHLIGHT tag is consumed together with the signet
        if (this.inHighlight) {
            // The HIGHLIGHT's tag name stays on tagNames, so its own end tag later pops it and
            // clears inHighlight.
            highlightSpan = buildHighlight(attributeStack.removeLast());
            this.startOffsets.removeLast();
        }

        return new SignetSpan(context, signetSpan, highlightSpan);
    }
}
