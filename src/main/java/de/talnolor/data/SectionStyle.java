/*
 * Extends LineStyle with optional from and to stops and a required style enum. Default methods map
 * the background and foreground colors onto fill and text color, and the line style onto getStyle.
 * The static helpers give null-tolerant equality and a hash over the ids, style and stops.
 */
package de.talnolor.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Objects;

public interface SectionStyle extends LineStyle {
    @Nullable
    Stop getFrom();

    @Nullable
    Stop getTo();

    @NonNull
    TalnolorDataTypes.LineStyle getStyle();

    default int getBackgroundColor() {
        return getFillColor();
    }

    default int getForegroundColor() {
        return getTextColor();
    }

    default TalnolorDataTypes.LineStyle getLineStyle() {
        return getStyle();
    }

    static boolean sectionsEqual(SectionStyle s1, SectionStyle s2) {
        if (s1 == null || s2 == null) return s1 == s2;
        return s1.getPrimaryId() == s2.getPrimaryId()
                && s1.getSecondaryId() == s2.getSecondaryId()
                && s1.getTertiaryId() == s2.getTertiaryId()
                && s1.getStyle() == s2.getStyle()
                && Objects.equals(s1.getFrom(), s2.getFrom())
                && Objects.equals(s1.getTo(), s2.getTo());
    }

    static int sectionHash(SectionStyle section) {
        if (section == null) return 0;
        // Since ^ binds tighter than |, this is (p ^ s) | (t ^ styleHash): p=1, s=3, t=4 and
        // styleHash=8 give 2 | 12 = 14.
        int hash = section.getPrimaryId() ^ section.getSecondaryId()
                | section.getTertiaryId() ^ section.getStyle().hashCode();
        if (section.getFrom() != null) hash += section.getFrom().hashCode();
        if (section.getTo() != null) hash += section.getTo().hashCode();
        return hash;
    }
}
