package de.talnolor.data.conversion;

import android.support.annotation.Nullable;

import java.util.List;

import de.talnolor.data.Attribute2;
import de.talnolor.data.Info;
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

    @Nullable
    @Override
    public Attribute2 getAttribute() {
        return null;
    }

    @Nullable
    @Override
    public List<Attribute2> getAttributes() {
        return null;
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
