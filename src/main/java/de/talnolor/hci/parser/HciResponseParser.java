package de.talnolor.hci.parser;

import de.talnolor.data.LineInfoResult;
import de.talnolor.data.Section;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_HimSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the messages of a line (HimSearch) into line information.
 */
public class HciResponseParser {

    /** Null when the result holds no message search. */
    public LineInfoResult parse(HCIResult result) {
        if (result == null || result.getSvcResL() == null) {
            return null;
        }
        for (HCIServiceResultFrame frame : result.getSvcResL()) {
            if (frame.getRes() instanceof HCIServiceResult_HimSearch) {
                HCIServiceResult_HimSearch res = (HCIServiceResult_HimSearch) frame.getRes();
                List<Section> entries = new ArrayList<>();
                HciDataConverter.appendMessages(entries, res.getMsgL(), res.getCommon(), false, TalnolorDataTypes.MessageGroup.DEFAULT, null, 0);
                // messages that are not active give no entry
                entries.removeIf(s -> s == null);
                return new LineInfoResult(entries);
            }
        }
        return null;
    }
}
