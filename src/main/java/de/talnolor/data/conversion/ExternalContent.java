package de.talnolor.data.conversion;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.data.InfoAttribute;
import de.talnolor.data.AttributeValue;
import de.talnolor.data.Info;
import de.talnolor.data.TariffActionType;
import de.talnolor.hci.model.HCIContent;
import de.talnolor.hci.model.HCIExternalContent;

/**
 * External content of a tariff answer (for example a link to a provider's shop): its label and
 * content.
 */
public class ExternalContent implements Info {

    private final HCIExternalContent content;

    public ExternalContent(HCIExternalContent content) {
        this.content = content;
    }

    /** The content's kind (for example a URL type); null without content. */
    @Nullable
    public String getType() {
        return content != null && content.getContent() != null ? content.getContent().getType() : null;
    }

    /** The content itself (for example a URL); null without content. */
    @Nullable
    public String getContent() {
        return content != null && content.getContent() != null ? content.getContent().getContent() : null;
    }

    @Nullable
    public String getProvider() {
        return content != null ? content.getProvider() : null;
    }

    /** The content as the action it asks for: its kind is the action, its text the action's data. */
    @Nullable
    @Override
    public InfoAttribute getAttribute() {
        return content != null ? ContentAttribute.of(content.getContent()) : null;
    }

    /** The alternative contents, tried after the main one. */
    @Nullable
    @Override
    public List<InfoAttribute> getAttributes() {
        List<InfoAttribute> attributes = new ArrayList<>();
        if (content != null && content.getContentAlt() != null) {
            for (HCIContent alternative : content.getContentAlt()) {
                InfoAttribute attribute = ContentAttribute.of(alternative);
                if (attribute != null) {
                    attributes.add(attribute);
                }
            }
        }
        return attributes;
    }

    /** A content of a known action kind; other kinds stand for no action. */
    private static final class ContentAttribute implements InfoAttribute {
        private final String name;
        private final TariffActionType value;

        private ContentAttribute(String name, TariffActionType value) {
            this.name = name;
            this.value = value;
        }

        @Nullable
        static InfoAttribute of(@Nullable HCIContent content) {
            if (content == null || content.getType() == null || content.getContent() == null) {
                return null;
            }
            for (TariffActionType type : TariffActionType.values()) {
                if (type.name().equals(content.getType())) {
                    return new ContentAttribute(content.getContent(), type);
                }
            }
            return null;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public AttributeValue getValue() {
            return value;
        }
    }

    /** The text, else the short text, else the provider's name. */
    @Nullable
    @Override
    public String getLabel() {
        if (content == null) return null;
        if (content.getText() != null) return content.getText();
        if (content.getTextS() != null) return content.getTextS();
        return content.getProviderName();
    }
}
