/*
 * Turns a stop's planned and real times into styled Spannable text and spoken descriptions; the
 * times are numbers that TextFormatter.formatOffsetTime and CurrentTime.of interpret, and a
 * negative number marks an unknown time. The setters configure icons, text styles, line layout and
 * delay display mode before use, and the build and describe methods only read that state.
 * buildStopTime and describeStopTimeRt choose between a countdown and a clock time by how many
 * minutes remain until the stop. getDelayColor colours delays using threshold integer resources
 * looked up by name.
 */
package de.talnolor.utils;

import android.content.Context;
import android.text.style.StyleSpan;
import android.graphics.Typeface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;

import de.talnolor.app.DelayDisplayMode;
import de.talnolor.app.MainConfig;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.CurrentTime;

public class StopTimeFormatter {
    private final Context context;

    /**
     * Passed together with the stop time to CurrentTime.of when counting minutes until departure;
     * it stays 0 until setReferenceOffset is called.
     */
    private int referenceOffset;

    /**
     * False by default, so a cancelled stop looks like any other until this is enabled; the
     * factory enables it unless the layout attribute says otherwise.
     */
    private boolean showCancelation;
    private boolean showDelay = true;

    private boolean sameLine = true;

    /**
     * Drawable ids for the real-time and cancel icons. The default of 0 makes buildIconSpan return
     * an empty span, so no icon appears.
     */
    private int delayIcon;
    private int cancelIcon;
    /**
     * Text appearance style ids. delayTextStyle is applied only when positive, and formatScheduled
     * applies timeTextStyle only when positive.
     */
    private int delayTextStyle;
    private int timeTextStyle;

    /**
     * Inserted into the integer resource names haf_time_<kind>_before, _intime and _toolate, from
     * which getDelayColor reads its thresholds.
     */
    private String delayKind = "connection";
    /**
     * Read from MainConfig once, when the instance is constructed; a later configuration change
     * reaches this formatter only through setIconMode.
     */
    private DelayDisplayMode iconMode = MainConfig.getInstance().getDelayDisplayMode();
    /**
     * -1 means there is no size cap; any larger value caps icon bounds in buildIconSpan.
     */
    private int iconMaxSize = -1;

    public StopTimeFormatter(Context context) {
        this.context = context;
    }

    public void setCancelIcon(int cancelIcon) {
        this.cancelIcon = cancelIcon;
    }

    public void setReferenceOffset(int referenceOffset) {
        this.referenceOffset = referenceOffset;
    }

    public void setDelayKind(String delayKind) {
        this.delayKind = delayKind;
    }

    public void setIconMode(DelayDisplayMode iconMode) {
        this.iconMode = iconMode;
    }

    public void setDelayIcon(int delayIcon) {
        this.delayIcon = delayIcon;
    }

    public void setSameLine(boolean sameLine) {
        this.sameLine = sameLine;
    }

    public void setShowCancelation(boolean showCancelation) {
        this.showCancelation = showCancelation;
    }

    public void setShowDelay(boolean showDelay) {
        this.showDelay = showDelay;
    }

    public void setDelayTextStyle(int delayTextStyle) {
        this.delayTextStyle = delayTextStyle;
    }

    public void setTimeTextStyle(int timeTextStyle) {
        this.timeTextStyle = timeTextStyle;
    }

    /**
     * Sets the icon max size in pixels
     *
     * @param iconMaxSize max width/height of the icon in pixels
     */
    public void setIconMaxSize(int iconMaxSize) {
        this.iconMaxSize = iconMaxSize;
    }

    /**
     * @param color    a fixed color to return, or 0 to derive the color from the delay.
     * @param delayMin the delay in minutes.
     * @param kind     the kind used to look up the delay thresholds.
     * @return the correct color based on the given delay.
     */
    public int getDelayColor(int color, int delayMin, String kind) {
        // A non-zero colour is returned as it is. Otherwise Integer.MIN_VALUE marks an unknown
        // delay, which gets the on-time colour.
        if (color != 0) {
            return color;
        }
        Resources resources = context.getResources();
        if (delayMin == Integer.MIN_VALUE) {
            return ContextCompat.getColor(context, R.color.haf_connection_ontime);
        }
        int resBefore = resources.getIdentifier("haf_time_" + kind
                + "_before", "integer", context.getPackageName());
        int resInTime = resources.getIdentifier("haf_time_" + kind
                + "_intime", "integer", context.getPackageName());
        int resTooLate = resources.getIdentifier("haf_time_" + kind
                + "_toolate", "integer", context.getPackageName());

        // getIdentifier returns 0 for a missing resource, so the thresholds then fall back to -1,
        // 0 and 1. With these defaults a delay of 3 is too late, 0 is on time and -2 is early, and
        // every positive delay is at least 1, so it takes the too-late colour.
        int diffBefore = resBefore > 0 ? resources.getInteger(resBefore) : -1;
        int diffInTime = resInTime > 0 ? resources.getInteger(resInTime) : 0;
        int diffTooLate = resTooLate > 0 ? resources.getInteger(resTooLate) : 1;

        // The checks run from latest to earliest, so a delay that meets the too-late threshold
        // never gets the later colour, even though it also exceeds the in-time threshold.
        if (delayMin >= diffTooLate) {
            return ContextCompat.getColor(context, R.color.haf_connection_toolate);
        } else if (delayMin > diffInTime) {
            return ContextCompat.getColor(context, R.color.haf_connection_later);
        } else if (delayMin <= diffBefore) {
            return ContextCompat.getColor(context, R.color.haf_connection_before);
        } else {
            return ContextCompat.getColor(context, R.color.haf_connection_ontime);
        }
    }

    @NonNull
    public String formatDelay(int plannedTime, int realTime, boolean showCIRCA) {
        String delayText = "";
        // If either time is unknown (negative), the result is the empty string, and callers test
        // for that to skip the delay part.
        if ((plannedTime >= 0) && (realTime >= 0)) {
            int diffMinutes = ConnectionUtils.diffMinutes(plannedTime, realTime);
            delayText = formatDelayText(diffMinutes, showCIRCA);
        }
        return delayText;
    }

    @NonNull
    public String formatDelayText(int delay, boolean showCIRCA) {
        // A zero delay is never marked as approximate.
        if (delay == 0) {
            showCIRCA = false;
        }
        String delayText = "";
        Resources resources = context.getResources();
        if (showCIRCA) {
            delayText += resources.getString(R.string.haf_delay_circa);
        }

        // Zero uses the positive format. A negative delay passes its absolute value, so -3 fills
        // the negative format with 3.
        if (delay >= 0) {
            delayText += resources.getString(R.string.haf_delay_format_positive, delay);
        } else {
            delayText += resources.getString(R.string.haf_delay_format_negative, -delay);
        }

        return delayText;
    }

    @NonNull
    public Spannable buildKidsDelayText(int plannedTime, int realTime, boolean showCIRCA,
                                        boolean longText, int defaultColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if ((plannedTime >= 0) && (realTime >= 0)) {
            // Here the real time comes first in diffMinutes, the same order that buildStopTimeText
            // uses for colouring.
            int delay = ConnectionUtils.diffMinutes(realTime, plannedTime);
            String delayText = "";
            if (showCIRCA) {
                delayText += context.getString(R.string.haf_delay_circa);
            }

            Resources resources = context.getResources();
            // An on-time stop gets only the in-time text, without the circa prefix. Other delays
            // get the prefix, then either the short text or the plural chosen by the delay.
            if (delay == 0) {
                builder.append(longText ?
                        context.getString(R.string.haf_kids_delay_format_intime_long) :
                        context.getString(R.string.haf_kids_delay_format_intime_short));
            } else if (delay > 0) {
                builder.append(delayText);
                builder.append(longText ?
                        resources.getQuantityString(R.plurals.haf_kids_delay_format_positive_long,
                                delay, delay) :
                        context.getString(R.string.haf_kids_delay_format_positive_short, delay));
            } else {
                builder.append(delayText);
                builder.append(longText ?
                        resources.getQuantityString(R.plurals.haf_kids_delay_format_negative_long,
                                delay, -delay) :
                        context.getString(R.string.haf_kids_delay_format_negative_short, -delay));
            }

            // The whole text, prefix included, is coloured using the fixed kind "connection"
            // rather than delayKind; a non-zero defaultColor overrides the derived colour.
            int color = getDelayColor(defaultColor, delay, "connection");
            builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), 0);
        }
        return builder;
    }

    /**
     * Returns the minutes from now until the stop, as the difference of CurrentTime total minutes:
     * positive while the stop is ahead, negative once it has passed.
     */
    public static int getDelayMinutes(int referenceOffset, int time) {
        CurrentTime delay = CurrentTime.of(referenceOffset, time);

        CurrentTime now = new CurrentTime();

        return delay.getTotalMinutes() - now.getTotalMinutes();
    }

    @NonNull
    private Spannable buildIconSpan(int iconId) {
        // A zero id, or a drawable that cannot be loaded, yields an empty span, so callers can
        // append the result without checking.
        if (iconId == 0) {
            return new SpannableString("");
        }

        Drawable icon = ContextCompat.getDrawable(context, iconId);
        if (icon == null) {
            return new SpannableString("");
        }

        // Two non-breaking spaces: the first stays as a gap before the icon, and the second is
        // drawn as the ImageSpan set from index 1 to the end.
        SpannableString container = new SpannableString("\u00a0\u00a0");
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

        // When a cap is set, an oversized icon is forced to a square of the cap size, so a 48x24
        // icon under a cap of 32 is drawn at 32x32.
        if(iconMaxSize > -1 && (icon.getIntrinsicWidth() > iconMaxSize || icon
                .getIntrinsicHeight() > iconMaxSize)) {
            icon.setBounds(0, 0, iconMaxSize, iconMaxSize);
        }

        ImageSpan iconSpan = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
        container.setSpan(iconSpan, 1, container.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return container;
    }

    public Spannable buildStopTimeText(int plannedTime, int realTime, boolean showCirca,
            boolean cancelled, int defaultColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        DelayDisplayMode iconMode = this.iconMode;
        // A stop with only a real time is shown in REAL_ICON mode for this call only, so the real
        // time becomes the main time; the field itself is left untouched.
        if ((plannedTime < 0) && (realTime >= 0)) {
            iconMode = DelayDisplayMode.REAL_ICON;
        }

        // In REAL_ICON mode with a known real time, the main time is the real time; otherwise it
        // is the planned time.
        String plannedTimeText = TextFormatter.formatOffsetTime(context,
                ((iconMode == DelayDisplayMode.REAL_ICON) && (realTime >= 0) ? realTime
                        : plannedTime),
                true);

        builder.append(plannedTimeText);
        builder.setSpan(new TextAppearanceSpan(context, timeTextStyle), 0, builder.length(),
                Spanned.SPAN_PRIORITY);

        // The cancel colour and strikethrough are set on the time text before the separator and
        // icon are appended. A cancelled stop shows no delay.
        if (cancelled && showCancelation) {
            int color = ContextCompat.getColor(context, R.color.haf_connection_cancel);
            builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), 0);
            builder.setSpan(new StrikethroughSpan(), 0, builder.length(), 0);

            if (!sameLine) {
                builder.append("\n");
            }
            builder.append(buildIconSpan(cancelIcon));
        } else if (showDelay) {

            String delayText;
            // SCHEDULED_REAL shows the real clock time as the second text. The other modes show
            // the minute difference, which is empty when either time is missing, and then nothing
            // follows the main time.
            if (iconMode == DelayDisplayMode.SCHEDULED_REAL) {
                delayText = TextFormatter.formatOffsetTime(context, realTime, false);
            } else {
                delayText = formatDelay(realTime, plannedTime, showCirca);
            }

            if (delayText.length() > 0) {
                if (!sameLine) {
                    builder.append("\n");
                }
                // REAL_ICON appends only the icon and drops the delay text, since the main time
                // already is the real time.
                if (iconMode == DelayDisplayMode.REAL_ICON) {
                    builder.append(buildIconSpan(delayIcon));
                } else {
                    // add empty space as separator between time and estimated time
                    if (sameLine && iconMode == DelayDisplayMode.SCHEDULED_REAL) {
                        builder.append(" ");
                    }

                    builder.append(delayText);
                    // The colour comes from the real-first minute difference and delayKind. The
                    // spans below cover the last delayText.length() characters, which is exactly
                    // the text just appended, so the separator and the main time keep their own
                    // styling.
                    int diffMinutes = ConnectionUtils.diffMinutes(realTime, plannedTime);
                    int color = getDelayColor(defaultColor, diffMinutes, delayKind);

                    // apply the delay text style to the appended delay text only
                    if (delayTextStyle > 0) {
                        builder.setSpan(new TextAppearanceSpan(context, delayTextStyle),
                                builder.length() - delayText.length(), builder.length(), 0);
                    }

                    builder.setSpan(new ForegroundColorSpan(color),
                            builder.length() - delayText.length(), builder.length(), 0);
                }
            }
        }

        return builder;
    }

    public Spannable buildStopTime(int plannedTime, int realTime, boolean showCirca,
            boolean cancelled, int defaultColor, boolean allowNegative) {
        // With neither time known, the result is empty.
        if ((plannedTime < 0) && (realTime < 0)) {
            return new SpannableStringBuilder();
        }

        // The count starts from the real time when it is known, else from the planned time.
        // Without allowNegative, a stop that has passed is clamped to 0 and so reads as now.
        int timeToLeave = getDelayMinutes(referenceOffset, realTime >= 0 ? realTime : plannedTime);
        if (timeToLeave < 0 && !allowNegative) {
            timeToLeave = 0;
        }

        // With the default limit of 90: 45 minutes gives a countdown and 120 gives the clock text.
        // -100 gives the clock text only with allowNegative, because clamping would turn it into
        // 0.
        if (isBeyondCountdown(timeToLeave)) {
            return buildStopTimeText(plannedTime, realTime, showCirca, cancelled,
                    defaultColor);
        } else {
            return buildCountdownText(
                    timeToLeave,
                    realTime >= 0,
                    cancelled);
        }
    }

    /**
     * The planned time of a stop, or its real time when no planned time is known.
     */
    @NonNull
    public Spannable formatScheduled(int plannedTime, int realTime) {
        SpannableStringBuilder builder = new SpannableStringBuilder(
                TextFormatter.formatOffsetTime(context, plannedTime >= 0 ? plannedTime : realTime, false));
        if (timeTextStyle > 0) {
            builder.setSpan(new TextAppearanceSpan(context, timeTextStyle), 0, builder.length(), 0);
        }
        return builder;
    }

    /**
     * Like {@link #formatScheduled(int, int)}, in bold.
     */
    @NonNull
    public Spannable formatScheduledHighlighted(int plannedTime, int realTime) {
        Spannable text = formatScheduled(plannedTime, realTime);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * The real-time part of a stop time: the cancel icon for a cancelled stop, else the delay in
     * its colour. The end of a journey in that direction, and a stop without real time, show
     * nothing.
     *
     * @param age minutes since the real-time data was reported
     */
    @NonNull
    public Spannable formatRealtime(int plannedTime, int realTime, boolean cancelled, boolean isEnd, int age) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The end of a journey and a cancelled stop return before any delay is formed. A cancelled
        // stop shows the cancel icon only when showCancelation is set, and otherwise shows
        // nothing.
        if (isEnd) {
            return builder;
        }
        if (cancelled) {
            if (showCancelation) {
                builder.append(buildIconSpan(cancelIcon));
            }
            return builder;
        }
        // The real time goes first, as in buildStopTimeText. Passing 0 to getDelayColor means the
        // colour is always derived from the delay and delayKind, never fixed.
        String delayText = showDelay ? formatDelay(realTime, plannedTime, false) : "";
        if (delayText.length() > 0) {
            builder.append(delayText);
            int color = getDelayColor(0, ConnectionUtils.diffMinutes(realTime, plannedTime), delayKind);
            builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), 0);
            if (delayTextStyle > 0) {
                builder.setSpan(new TextAppearanceSpan(context, delayTextStyle), 0, builder.length(), 0);
            }
        }
        return builder;
    }

    /**
     * Like {@link #formatRealtime(int, int, boolean, boolean, int)}, in bold.
     */
    @NonNull
    public Spannable formatRealtimeHighlighted(int plannedTime, int realTime, boolean cancelled, boolean isEnd, int age) {
        Spannable text = formatRealtime(plannedTime, realTime, cancelled, isEnd, age);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public Spannable getStopTimeText(int plannedTime, int realTime, boolean showCirca,
            boolean cancelled, int defaultColor) {
        // Passed stops keep a negative count, so they switch to the clock text once they are more
        // than the countdown limit in the past.
        return buildStopTime(plannedTime, realTime, showCirca, cancelled, defaultColor, true);
    }

    private boolean isBeyondCountdown(int timeToLeave) {
        // The comparison is strictly greater, so with the default of 90 a stop exactly 90 minutes
        // away still counts down. The limit is read from MainConfig on each call.
        return Math.abs(timeToLeave) > MainConfig.getInstance().getInt("MAX_COUNTDOWN_TIME", 90);
    }

    @NonNull
    public Spannable buildCountdownText(int timeToLeave, boolean showRealTimeIcon,
                                        boolean showCancel) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // showCancel is the stop's cancelled flag. It styles the text below and, inside
        // formatCountdown, also turns off CA mode.
        builder.append(formatCountdown(timeToLeave, showCancel, false));

        // The cancel styling is set on the countdown text before the real-time icon is appended.
        if (showCancel && showCancelation) {
            int color = ContextCompat.getColor(context, R.color.haf_connection_cancel);
            builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), 0);
            builder.setSpan(new StrikethroughSpan(), 0, builder.length(), 0);
        }

        if (showRealTimeIcon) {
            Spannable realTimeInfo = buildIconSpan(delayIcon);
            builder.append(realTimeInfo);
        }

        return builder;
    }

    private String formatCountdown(int timeToLeave, boolean showCancel, boolean accessibility) {
        // CA mode needs COUNTDOWN_MODE to equal CA and a stop that is not cancelled. Together with
        // the accessibility flag, it picks one of four resource sets in each branch.
        boolean isCAMode =
            "CA".equals(MainConfig.getInstance().getString("COUNTDOWN_MODE", "")) && !showCancel;

        String countdownText;
        // A negative count is passed as its absolute value to the _vor plurals.
        if (timeToLeave < 0) {
            timeToLeave = Math.abs(timeToLeave);
            countdownText = context.getResources().getQuantityString(
                isCAMode ? (accessibility ?
                    R.plurals.haf_descr_stationlist_countdown_vor_ca :
                    R.plurals.haf_format_stationlist_countdown_vor_ca_plural) :
                    (accessibility ?
                        R.plurals.haf_descr_stationlist_countdown_vor :
                        R.plurals.haf_format_stationlist_countdown_vor_plural
                    ), timeToLeave, timeToLeave);
        } else if (timeToLeave == 0) {
            // Zero ignores the accessibility flag and uses the same "now" string either way.
            countdownText = context.getString(isCAMode ?
                    R.string.haf_format_stationlist_countdown_now_ca :
                    R.string.haf_format_stationlist_countdown_now);
        } else if (timeToLeave > 60) {
            // Above 60 minutes the count is split into hours and minutes, with the plural chosen
            // by the hours: 135 gives 2 hours and 15 minutes. Exactly 60 stays in the minutes
            // branch.
            int hours = Math.abs(timeToLeave) / 60;
            int minutes = Math.abs(timeToLeave) - hours * 60;
            countdownText = context.getResources().getQuantityString(
                isCAMode ? (accessibility ?
                    R.plurals.haf_postauto_descr_stationlist_countdown_in_hm_ca :
                    R.plurals.haf_postauto_format_stationlist_countdown_in_hm_ca
                ) : (accessibility ?
                    R.plurals.haf_postauto_descr_stationlist_countdown_in_hm :
                    R.plurals.haf_postauto_format_stationlist_countdown_in_hm
                ), hours, hours, minutes);
        } else {
            countdownText = context.getResources().getQuantityString(
                isCAMode ? (accessibility ?
                    R.plurals.haf_descr_stationlist_countdown_in_ca :
                    R.plurals.haf_format_stationlist_countdown_in_ca
                ) : (accessibility ?
                    R.plurals.haf_descr_stationlist_countdown_in :
                    R.plurals.haf_format_stationlist_countdown_in
                ), timeToLeave, timeToLeave);
        }
        return countdownText;
    }

    public String describeTime(int plannedTime, int realTime) {
        // source time should be always visible even if there is no real time time available
        String srcTime = TextFormatter.formatOffsetTime(context, (plannedTime < 0
                ? realTime : plannedTime), false);
        // Without a planned time the estimate is empty, and only srcTime (then the real time) is
        // returned. With a planned time but no real time, the delay counts as 0.
        String estimatedTime = plannedTime < 0 ? ""
                : TextFormatter.formatOffsetTime(context, realTime, false);
        int delayMin = (plannedTime >= 0 && realTime >= 0) ?
                ConnectionUtils.diffMinutes(realTime, plannedTime) : 0;

        if (estimatedTime.isEmpty()) {
            return srcTime;
        } else {
            // REAL_ICON names only the estimate. A zero delay or SCHEDULED_DELAY gives the
            // scheduled time plus a delay phrase, SCHEDULED_REAL names both times, and any other
            // mode yields an empty string.
            if (iconMode == DelayDisplayMode.REAL_ICON) {
                return context.getString(R.string.haf_descr_estimated_time, estimatedTime);
            } else if (delayMin == 0 || iconMode == DelayDisplayMode.SCHEDULED_DELAY) {
                return context.getString(R.string.haf_descr_time_with_delay, srcTime,
                        describeDelay(delayMin));
            } else if (iconMode == DelayDisplayMode.SCHEDULED_REAL) {
                return context.getString(R.string.haf_descr_scheduled_estimated_time, srcTime,
                        estimatedTime);
            } else {
                return "";
            }
        }
    }

    private String describeDelay(int delayMin) {
        // The delay's absolute minutes go through toMinutesFromClock and formatDurationStyled into
        // the positive or negative phrase; a zero delay uses the in-time phrase.
        if (delayMin > 0) {
            return context.getString(R.string.haf_descr_delay_positive,
                    TextFormatter.formatDurationStyled(context, ConnectionUtils.toMinutesFromClock(delayMin),
                    false));
        } else if (delayMin < 0) {
            return context.getString(R.string.haf_descr_delay_negative,
                    TextFormatter.formatDurationStyled(context, ConnectionUtils.toMinutesFromClock(-delayMin),
                    false));
        }
        return context.getString(R.string.haf_descr_in_time) + " ";
    }

    public String describeStopTime(int plannedTime, int realTime) {
        return describeStopTimeRt(plannedTime, realTime, true);
    }

    public String describeStopTimeRt(int plannedTime, int realTime, boolean allowNegative) {
        if ((plannedTime < 0) && (realTime < 0)) {
            return "";
        }

        // Makes the same choice as buildStopTime but produces spoken text: accessibility resources
        // for the countdown, and describeTime beyond the limit.
        int timeToLeave = getDelayMinutes(referenceOffset, realTime >= 0 ? realTime : plannedTime);
        if (timeToLeave < 0 && !allowNegative) {
            timeToLeave = 0;
        }

        if (isBeyondCountdown(timeToLeave)) {
            return describeTime(plannedTime, realTime);
        } else {
            String countdown = formatCountdown(timeToLeave, realTime >= 0, true);
            // A known real time adds the real-time status phrase after the countdown, in the place
            // of the icon that buildCountdownText would show.
            return realTime >= 0 ?
                countdown + " " + context.getString(R.string.haf_descr_stationtable_rt_icon_status)
                :
                countdown;
        }
    }

}
