/*
 * Reacts to a tap on a DialogScreen row by building params for the next screen according to the
 * screen's mode. Disabled items are ignored. Mode 0 acts only when the tapped item is the selected
 * item, or a KeyItem whose NextKey equals selectedKey, and then gathers every item's value. Mode 1
 * passes just the tapped value. Mode 2 leaves or re-renders, and other modes do nothing.
 */
package de.talnolor.ticketing.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.data.CurrentTime;
import de.talnolor.ticketing.favorites.ParamMap;
import de.talnolor.ticketing.item.BoolItem;
import de.talnolor.ticketing.item.DateItem;
import de.talnolor.ticketing.item.ItemKey;
import de.talnolor.ticketing.item.KeyItem;
import de.talnolor.ticketing.item.TicketItem;
import de.talnolor.ticketing.item.TimeItem;

import java.util.Calendar;

class ItemClickListener implements de.talnolor.ui.view.ItemClickListener {
    final DialogScreen screen;

    ItemClickListener(DialogScreen parent) {
        this.screen = parent;
    }

    @Override
    public void onItemClick(ViewGroup vg, View view, int index) {
        TicketItem item = screen.adapter.getItem(index);
        if (!item.isDisabled()) {
            ParamMap newParams = new ParamMap(screen.params);
            String strKey;
            String variable;
            if (screen.mode == 0) {
                if (screen.selectedItem != null && item == screen.selectedItem
                        || item instanceof KeyItem
                        && TextUtils.equals(item.getAttribute(ItemKey.NextKey), screen.selectedKey)) {
                    String h;
                    String part;
                    // Collect the values of all items into the parameters of the next screen.
                    for (int k = screen.adapter.getItemCount(), i = 0; i < k; ++i) {
                        TicketItem objItem = screen.adapter.getItem(i);
                        strKey = objItem.getAttribute(ItemKey.Variable);
                        // Times become "HH:mm" with both parts padded, so 9 and 5 give "09:05". An
                        // item with no time adds nothing.
                        if (objItem instanceof TimeItem) {
                            CurrentTime time;
                            boolean hVal;
                            if ((time = ((TimeItem) objItem).getTime()) != null) {
                                hVal = (time.get(Calendar.HOUR_OF_DAY) < 10);

                                part = time.get(Calendar.HOUR_OF_DAY) + ":";
                                if (hVal) {
                                    part = "0" + part;
                                }

                                hVal = (time.get(Calendar.MINUTE) < 10);
                                variable = time.get(Calendar.MINUTE) + "";
                                if (hVal) {
                                    variable = "0" + variable;
                                }

                                variable = part + variable;
                                newParams.put(strKey, variable);
                            }
                        } else if (objItem instanceof BoolItem) {
                            h = newParams.get(strKey);
                            part = objItem.getValue();
                            if (h == null) {
                                newParams.put(strKey, part);
                            } else {
                                newParams.put(strKey, h + " " + part);
                            }

                            boolean checked = ((BoolItem) objItem).isChecked();
                            newParams.put(strKey + "." + part, checked ? "1" : "0");
                        } else if (objItem.getValue() != null && strKey != null
                                && (!TextUtils.equals(strKey, screen.selectedKey)
                                || TextUtils.equals(strKey, screen.selectedKey) && item == objItem)) {
                            newParams.put(strKey, objItem.getValue());
                        } else if (objItem instanceof DateItem) {
                            CurrentTime time;
                            variable = "";
                            if ((time = ((DateItem) objItem).getDate()) != null) {
                                String targetMonth, targetDate;

                                int val;
                                // YEAR, zero-based MONTH (hence +1)
                                // and DAY_OF_MONTH, giving yyyy-MM-dd with month and day padded.
                                targetMonth = (val = time.get(Calendar.YEAR)) + "-";
                                boolean padMonth = ((val = time.get(Calendar.MONTH) + 1) < 10);

                                variable = time.get(Calendar.MONTH) + 1 + "-";
                                if (padMonth) {
                                    variable = "0" + variable;
                                }

                                boolean padDay = ((val = time.get(Calendar.DAY_OF_MONTH)) < 10);
                                h = time.get(Calendar.DAY_OF_MONTH) + "";
                                if (padDay) {
                                    h = "0" + h;
                                }

                                variable += h;
                                targetDate = targetMonth + variable;
                                newParams.put(strKey, targetDate);
                            }
                        }
                    }

                    // The gathered params are rendered with this DialogScreen as the parent
                    // screen.
                    screen.renderScreen(newParams, screen, null);
                }
            } else if (screen.mode == 1) {
                // Mode 1 ignores the other items and puts only the tapped item's value under its
                // variable.
                newParams.put(item.getAttribute(ItemKey.Variable), item.getValue());
                screen.renderScreen(newParams, screen, null);
            } else if (screen.mode == 2) {
                // When showMode is "show", the default, the screen is rendered again with
                // unchanged params; otherwise it is left.
                if (!"show".equals(screen.showMode)) {
                    screen.leaveScreen();
                } else {
                    screen.renderScreen(newParams, screen, null);
                }
            }
        }

    }
}
