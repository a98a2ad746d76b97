/*
 * Holds one downloaded ticket as strings: ids, the meta and template JSON with their signatures, a
 * certificate and the Aztec content. getTicketMeta and getTicketTemplate parse the JSON lazily
 * with the shared Gson instance and cache the result in transient fields. Each string is therefore
 * parsed at most once per instance while parsing succeeds.
 */
package de.rendavia.mticket.model.ticket;

import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.BaseModel;

public final class Ticket extends BaseModel {

    /* JSON API CONNECTOR ATTRIBUTES */
    private String ticket_id;
    private String purchase_id;
    private String backend_key;
    private String meta;
    private String meta_signature;
    private String template;
    private String template_signature;
    private String certificate;
    private String aztec_content;

    /* ADDITIONAL ATTRIBUTES */
    transient private BaseTicketMeta parsedMeta;
    transient private TicketTemplate parsedTemplate;

    public String getTicketId() {
        // Built once and cached, like BaseTicketMeta.getMetaId: "123" and "abc" give "123_abc".
        if (ticket_id == null) {
            ticket_id = purchase_id + "_" + backend_key;
        }

        return ticket_id;
    }

    public void setTicketId(String id) {
        this.ticket_id = id;
    }

    public String getPurchaseId() {
        return this.purchase_id;
    }

    public void setPurchaseId(String id) {
        this.purchase_id = id;
    }

    public String getBackendKey() {
        return this.backend_key;
    }

    public void setBackendKey(String id) {
        this.backend_key = id;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public BaseTicketMeta getTicketMeta() {
        // setMeta does not reset this cache, so a later meta string is not reflected here. Gson
        // returns null for a null string, and parsing is then retried on the next call. Malformed
        // JSON throws JsonSyntaxException.
        if (parsedMeta == null) {
            parsedMeta = GsonProvider.getGson().fromJson(meta, BaseTicketMeta.class);
        }

        return parsedMeta;
    }

    public String getMetaSignature() {
        return meta_signature;
    }

    public void setMetaSignature(String meta_signature) {
        this.meta_signature = meta_signature;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public TicketTemplate getTicketTemplate() {
        // The same lazy parse and cache as getTicketMeta; setTemplate does not clear it.
        if (parsedTemplate == null) {
            parsedTemplate = GsonProvider.getGson().fromJson(template, TicketTemplate.class);
        }

        return parsedTemplate;
    }

    public String getTemplateSignature() {
        return template_signature;
    }

    public void setTemplateSignature(String template_signature) {
        this.template_signature = template_signature;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getAztecContent() {
        return aztec_content;
    }

    public void setAztecContent(String aztec_content) {
        this.aztec_content = aztec_content;
    }
}
