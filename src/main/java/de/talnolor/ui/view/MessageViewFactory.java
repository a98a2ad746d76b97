package de.talnolor.ui.view;

import de.talnolor.data.TalnolorDataTypes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import de.talnolor.descriptions.Descriptions;
import de.talnolor.app.messaging.tagging.MessageDisplayType;
import de.talnolor.app.messaging.tagging.MessageTag;
import de.talnolor.data.TalnolorDataTypes.MessageStyleType;
import de.talnolor.data.Section;
import de.talnolor.data.combined.CombinedSection;
import de.talnolor.utils.BitmapUtils;
import de.talnolor.utils.MessageTextUtils;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * Factory for creating different types of message layouts.
 */
public class MessageViewFactory {

    /**
     * Context this factory uses for creating views and resources.
     */
    protected Context context;
    /**
     * Indicates whether More Info is supported.
     */
    protected boolean moreEnabled;

    /**
     * Creates a new instance of this factory.
     *
     * @param context view context
     * @param moreEnabled true for More Info: enabled, false otherwise
     */
    public MessageViewFactory(Context context, boolean moreEnabled) {
        this.context = context;
        this.moreEnabled = moreEnabled;
    }

    /**
     * Returns null for a null section; tag must not be null. Every create method must return a
     * view, since both tags are set on it.
     */
    public View createView(Section section, MessageTag tag) {
        if (section == null) {
            return null;
        }

        View view;
        switch (tag.getDisplayType()) {
            case ICON:
                view = createIconView(section);
                break;
            case TITLE:
                view = createTitleView(section);
                break;
            case LONG:
                view = createLongView(section);
                break;
            case COMBINED:
                view = createCombinedView(section);
                break;
            case ATTRIBUTE:
                view = createAttributeView(section);
                break;
            case ATTRIBUTE_COMBINED:
                view = createAttributeCombinedView(section);
                break;
            case TEXT_ICON:
                view = createTextIconView(section);
                break;
            // Display types not listed above, and any added later, fall back to the text view.
            default:
                view = createTextView(section);
        }

        // Callers can read the section and tag back from the view through these keys.
        view.setTag(R.id.tag_tagged_message, section);
        view.setTag(R.id.tag_tagged_tag, tag);
        return view;
    }

    /**
     * Creates a view containing all information of the specified section.
     *
     * @param section message to create view for
     * @return message view
     */
    public View createViewFor(Section section) {
        if (section == null) {
            return null;
        }
        // A combined section is expanded into one long view per message instead of a single
        // summary.
        if (section instanceof CombinedSection) {
            return createCombinedList((CombinedSection) section);
        } else {
            // The tag text is empty; only the LONG display type matters here.
            return createView(section, new MessageTag("", MessageDisplayType.LONG));
        }
    }

    /**
     * Creates an icon-only view informing for the message represented by the
     * section.
     *
     * @param section message to create view for
     * @return icon view
     */
    @SuppressLint("InflateParams")
    protected View createIconView(Section section) {
        // A null root means the layout_ attributes of the layout root are ignored until a parent
        // adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.haf_view_iconized_message, null);
        setDescription(view, section.getStyleType(), MessageTextUtils.getText(section), false);
        setIcon(view, section);
        return view;
    }

    /**
     * Sets the view description to get matching TalkBack output.
     *
     * @param view view to add description to
     * @param mssgStyleType message style
     * @param text tagged message text
     * @param moreExists whether more information exists/is supported
     */
    private void setDescription(@NonNull View view, @Nullable TalnolorDataTypes.MessageStyleType mssgStyleType, @Nullable String text, boolean moreExists) {
        // A null text leaves any existing content description unchanged.
        if (text == null) {
            return;
        }

        view.setContentDescription(Descriptions.describeMessage(context, mssgStyleType, text, moreExists));
    }

    /**
     * Creates a view consisting of an icon and title only.
     *
     * @param section message to create view for
     * @return message view
     */
    protected View createTitleView(Section section) {
        View view = inflateRtLayout();
        setDescription(view, section.getStyleType(), section.getTitle(), false);
        // The lead text is hidden; the head text falls back to the section title.
        setTextColor(view, section.getTextColor())
                .setBodyText(view, null)
                .setIcon(view, section);
        setHeadText(view, MessageTextUtils.getHeadText(section, section.getTitle())).setLeadText(view, null);

        return view;
    }

    /**
     * Creates a view containing the icon, the header and the lead text of the
     * section. If more information is supported, a thumbnail will be shown.
     *
     * @param section message to create view for
     * @return message view
     */
    protected View createTextView(Section section) {
        View view = inflateRtLayout();
        TextView leadView = (TextView) view.findViewById(R.id.text_rt_message_lead);
        // The lead always reserves exactly maxLines lines, so short leads take the same height as
        // long ones, and longer text ends in an ellipsis.
        int maxLines = context.getResources().getInteger(R.integer.haf_message_max_lines);

        leadView.setMaxLines(maxLines);
        leadView.setLines(maxLines);
        leadView.setEllipsize(TextUtils.TruncateAt.END);
        leadView.setHorizontallyScrolling(false);

        String lead = MessageTextUtils.getLeadText(section);
        // The short description is used, and it mentions more information whenever the factory
        // supports it.
        setDescription(view, section.getStyleType(), MessageTextUtils.getShortDescription(section), moreEnabled);
        setTextColor(view, section.getTextColor())
                .setHeadText(view, MessageTextUtils.getHeadText(section, section.getTitle()))
                .setLeadText(view, lead)
                .setBodyText(view, null)
                .setIcon(view, section)
                .setMoreVisible(view, true);

        return view;
    }

    /**
     * Creates a long view of the specified section: head, body text and icon are
     * shown. More information view will not be shown here.
     *
     * @param section message to create view for
     * @return message view
     */
    protected View createLongView(Section section) {
        View view = inflateRtLayout();
        String text = MessageTextUtils.getText(section);

        // setMoreVisible is not called, so the more image keeps the visibility its layout gives
        // it.
        setDescription(view, section.getStyleType(), MessageTextUtils.getLongDescription(section), false);
        setTextColor(view, section.getTextColor())
                .setHeadText(view, MessageTextUtils.getHeadText(section, section.getTitle()))
                .setLeadText(view, null)
                .setBodyText(view, text)
                .setIcon(view, section);

        return view;
    }

    /**
     * Creates a view informing about multiple messages.
     *
     * @param section combination section to create view for.
     * @return message view
     */
    protected View createCombinedView(Section section) {
        if (section instanceof CombinedSection) {
            CombinedSection combined = (CombinedSection) section;
            View view = inflateRtLayout();

            // The count both selects the plural form and fills the format argument, e.g. 3 picks
            // the "other" form and prints 3.
            view.setContentDescription(context.getResources().getQuantityString(R.plurals.haf_descr_messaging_combined, combined.getMessageCount(), combined.getMessageCount()));
            String quantityString = context.getResources().getQuantityString(R.plurals.haf_plural_message_combine, combined.getMessageCount(), combined.getMessageCount());
            setTextColor(view, combined.getTextColor())
                    .setHeadText(view, (String) null)
                    .setLeadText(view, quantityString)
                    .setBodyText(view, null)
                    .setIcon(view, combined)
                    .setMoreVisible(view, true);
            return view;
        } else {
            // Sections that are not combined get the plain text view.
            return createTextView(section);
        }
    }

    /**
     * Creates a list of all messages in this combined view without nesting this
     * combined view.
     *
     * @param combined combination to list
     * @return list view of all combined messages
     */
    protected View createCombinedList(CombinedSection combined) {
        // The ScrollView only serves as parent so the layout params resolve; attachToRoot is
        // false, so the group is not added to it.
        ScrollView temp = new ScrollView(context);
        ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.haf_view_expanded_combined, temp, false);

        // A count of 0 returns the empty group.
        for (int i = 0; i < combined.getMessageCount(); i++) {
            group.addView(createLongView(combined.getMessage(i)));
        }

        return group;
    }

    /**
     * Creates a view containing the attribute text of the section. No topic or
     * lead will be shown.
     *
     * @param section message to create view for
     * @return message view
     */
    protected View createAttributeView(Section section) {
        // Only body text and icon are set, because setHeadText and setLeadText require their views
        // to exist in the layout.
        View view = inflateAttributeLayout();
        String text = MessageTextUtils.getText(section);
        setDescription(view, section.getStyleType(), text, false);
        setTextColor(view, section.getTextColor())
                .setBodyText(view, text)
                .setIcon(view, section);
        return view;
    }

    /**
     * Creates an attribute view with all information reduced to a generic attribute
     * name and a more information thumbnail.
     *
     * @param section combination section to create view for
     * @return message view
     */
    protected View createAttributeCombinedView(Section section) {
        if (section instanceof CombinedSection) {
            CombinedSection combined = (CombinedSection) section;
            View view = inflateAttributeLayout();
            // One generic string serves as both body and content description, whatever the message
            // count.
            String string = context.getResources().getString(R.string.haf_attribute_combine);
            view.setContentDescription(string);
            setTextColor(view, combined.getTextColor())
                    .setBodyText(view, string)
                    .setIcon(view, combined)
                    .setMoreVisible(view, true);
            return view;
        } else {
            return createAttributeView(section);
        }

    }

    /**
     * Creates an icon-text view using the inverse color scheme compared to the long
     * view.
     *
     * @param section message to create view for
     * @return message view.
     */
    protected View createTextIconView(Section section) {
        View view = inflateInverseLayout();
        String text = MessageTextUtils.getText(section);

        setDescription(view, section.getStyleType(), MessageTextUtils.getLongDescription(section), false);
        setTextColor(view, section.getTextColor())
                .setHeadText(view, MessageTextUtils.getHeadText(section, section.getTitle()))
                .setLeadText(view, null)
                .setBodyText(view, text)
                .setIcon(view, section);

        // The view is only made clickable; no click listener is set here.
        if (section.getMoreInfo() != null) {
            view.setClickable(true);
        }

        return view;
    }

    /**
     * Inflates the message layout as view for real-time messages. The
     * style of this layout depends on the implementation of this method.
     *
     * @return inflated view
     */
    @SuppressLint("InflateParams")
    protected View inflateRtLayout() {
        // Subclasses override this to swap the layout; it must keep the head, lead, text and icon
        // view ids.
        return LayoutInflater.from(context).inflate(R.layout.haf_view_rt_message, null);
    }

    /**
     * Inflates the message layout as view for attributes only. The style of
     * this layout depends on the implementation of this method.
     *
     * @return inflated view
     */
    @SuppressLint("InflateParams")
    protected View inflateAttributeLayout() {
        return LayoutInflater.from(context).inflate(R.layout.haf_view_tagged_attribute, null);
    }

    /**
     * Inflates the message layout as view in an inverse color scheme, for
     * text-icon only. The style of this layout depends on the implementation of
     * this method.
     *
     * @return inflated view
     */
    @SuppressLint("InflateParams")
    protected View inflateInverseLayout() {
        return LayoutInflater.from(context).inflate(R.layout.haf_view_message_inverse, null);
    }

    /**
     * Sets the head text for the specified view. To remove the head text, set text
     * to <code>null</code>.
     *
     * @param view view to add text to
     * @param text string to set as head text
     * @return MessageViewFactory
     */
    protected MessageViewFactory setHeadText(View view, String text) {
        // No null check: the layout must contain this view.
        TextView textView = (TextView) view.findViewById(R.id.text_rt_message_head);
        if (text != null) {
            ViewUtils.setTextOrHide(textView, text);
            // Visibility is forced after setTextOrHide, so any non-null text leaves the view
            // visible, even an empty one.
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Sets the lead text for the specified view. To remove the lead text, set text
     * to <code>null</code>.
     *
     * @param view view to add text to
     * @param text string to set as lead text
     * @return MessageViewFactory
     */
    protected MessageViewFactory setLeadText(View view, String text) {
        // No null check: the layout must contain this view.
        TextView textView = (TextView) view.findViewById(R.id.text_rt_message_lead);
        if (text != null) {
            ViewUtils.setTextOrHide(textView, text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Sets the body text for the specified view. To remove the body text, set text
     * to <code>null</code>.
     *
     * @param view view to add text to
     * @param text string to set as body text
     * @return MessageViewFactory
     */
    protected MessageViewFactory setBodyText(View view, String text) {
        // No null check: the layout must contain this view.
        TextView textView = (TextView) view.findViewById(R.id.text_rt_message_text);
        if (text != null) {
            ViewUtils.setTextOrHide(textView, text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Sets the icon for the specified view.
     *
     * @param view view to set icon for
     * @param section message to get icon from
     * @return MessageViewFactory
     */
    protected MessageViewFactory setIcon(View view, Section section) {
        ImageView imageView = (ImageView) view.findViewById(R.id.image_rt_message_icon);
        String icon = section.getIconName();

        // Only the name "empty" hides the icon; any other value, including null, goes through
        // BitmapUtils.
        if ("empty".equals(icon)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageDrawable(BitmapUtils.getMessageIcon(context, section));
            imageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Sets the text color for the specified view. If 0 is specified as color,
     * the color will fall back to the default color.
     *
     * @param view view to set color for
     * @param color color to use as text color
     * @return MessageViewFactory
     */
    protected MessageViewFactory setTextColor(View view, int color) {
        // 0 means unset, so a fully transparent color cannot be chosen here.
        if (color == 0) {
            color = ContextCompat.getColor(context, R.color.haf_message_text);
        }

        TextView textHead = (TextView) view.findViewById(R.id.text_rt_message_head);
        TextView textLead = (TextView) view.findViewById(R.id.text_rt_message_lead);
        TextView textView = (TextView) view.findViewById(R.id.text_rt_message_text);

        // Null checks are needed because the attribute layout need not contain every text view.
        if (textHead != null) {
            textHead.setTextColor(color);
        }
        if (textLead != null) {
            textLead.setTextColor(color);
        }
        if (textView != null) {
            textView.setTextColor(color);
        }
        return this;
    }

    /**
     * Sets the visibility of the more information thumbnail in the given view, if
     * more information is supported.
     *
     * @param view view to set more information visibility on
     * @param enabled true to show the more information thumbnail, false otherwise
     * @return MessageViewFactory
     */
    protected MessageViewFactory setMoreVisible(View view, boolean enabled) {
        // Has no effect at all when the factory was created without More Info support.
        if (moreEnabled) {
            if (enabled) {
                // The selectable background is only added, never removed, so a later call with
                // false does not remove it.
                ViewUtils.setSelectableBackground(view);
            }
            View moreImage = view.findViewById(R.id.image_rt_message_more);
            if (moreImage != null) {
                moreImage.setVisibility(enabled ? View.VISIBLE : View.GONE);
            }
        }
        return this;
    }
}
