package de.talnolor.data.hci;

import java.util.List;

import de.talnolor.data.Attribute;
import de.talnolor.data.AttributeEntry;
import de.talnolor.data.ItemList;
import de.talnolor.data.StopRange;
import de.talnolor.data.list.BasicItemList;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCIMessage;
import de.talnolor.hci.model.HCIRemark;

/**
 * The attributes of a journey or section of a timetable server answer: its messages that point at
 * a remark (remX) of the common lists, with the stop range they apply to (fIdx..tIdx).
 */
final class HciAttributes {

    private HciAttributes() {
    }

    /** Never null: an answer without such messages gives an empty list. */
    static ItemList<Attribute> of(List<HCIMessage> messages, HCICommon common) {
        BasicItemList<Attribute> list = new BasicItemList<>();
        if (messages == null || common == null || common.getRemL() == null) {
            return list;
        }
        for (HCIMessage message : messages) {
            Integer remX = message.getRemX();
            if (remX == null || remX < 0 || remX >= common.getRemL().size()) {
                continue;
            }
            HCIRemark remark = common.getRemL().get(remX);
            String icon = null;
            Integer icoX = remark.getIcoX();
            if (icoX != null && common.getIcoL() != null && icoX >= 0 && icoX < common.getIcoL().size()) {
                HCIIcon ico = common.getIcoL().get(icoX);
                icon = ico != null ? ico.getRes() : null;
            }
            String text = remark.getTxtN() != null ? remark.getTxtN() : remark.getTxtS();
            int priority = remark.getPrio() != null ? remark.getPrio() : (message.getPrio() != null ? message.getPrio() : 0);
            StopRange range = message.getFIdx() != null && message.getTIdx() != null
                    ? new StopRange(message.getFIdx(), message.getTIdx(), null) : null;
            list.add(new AttributeEntry<>(new Attribute(remark.getCode(), text, icon, priority), range));
        }
        return list;
    }
}
