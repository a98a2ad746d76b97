/*
 * Chooses how route sections are drawn: walk and transfer sections, and the default style, are
 * dotted while the PERL_WALK_DOTTED setting is true, which is its default, and solid otherwise; a
 * null section gets NONE.
 */
package de.talnolor.utils;

import de.talnolor.app.SettingsBase;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.TalnolorDataTypes;

public class LineStyles {
    public static TalnolorDataTypes.LineStyle getLineStyle(ConnectionWalkSection section) {
        if (section == null)
            return TalnolorDataTypes.LineStyle.NONE;
        // Any other GIS type, including a null one, yields SOLID whatever the setting says.
        TalnolorDataTypes.IVGisType type = section.getGisType();
        // Fuss- und Umstiegsabschnitte bekommen immer diesen Stil, unabhängig wie lang der Abschnitt tatsächlich ist
        if ((type == TalnolorDataTypes.IVGisType.WALK || type == TalnolorDataTypes.IVGisType.TRANSFER)
                && SettingsBase.getInstance().getBoolean("PERL_WALK_DOTTED", true))
            return TalnolorDataTypes.LineStyle.DOTTED;
        else
            return TalnolorDataTypes.LineStyle.SOLID;
    }

     public static TalnolorDataTypes.LineStyle getDefaultLineStyle() {
        if (SettingsBase.getInstance().getBoolean("PERL_WALK_DOTTED", true))
            return TalnolorDataTypes.LineStyle.DOTTED;
        else
            return TalnolorDataTypes.LineStyle.SOLID;
    }
}
