/*
 * Links a template's content to its purchase and backend, together with a template id. Equality
 * and hashing use only content and purchase_id. Templates with equal content for the same purchase
 * are therefore equal whatever their template id or backend key, and TemplateContent's own
 * equality compares only header, images, pages and styles.
 */
package de.rendavia.mticket.model.ticket;

import de.rendavia.mticket.model.BaseModel;


public class TicketTemplate extends BaseModel {

    private String template_id;
    private String purchase_id;
    private String backend_key;
    private TemplateContent content;

    public TicketTemplate() {
    }

    public final void setTemplateId(String id) {
        this.template_id = id;
    }

    public final String getPurchaseId() {
        return this.purchase_id;
    }

   public final void setPurchaseId(String id) {
        this.purchase_id = id;
    }

    public final String getBackendKey() {
        return this.backend_key;
    }

    public final void setBackendKey(String id) {
        this.backend_key = id;
    }

    public final TemplateContent getContent() {
        return content;
    }

    public final void setContent(TemplateContent content) {
        this.content = content;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((content == null) ? 0 : content.hashCode());
        result = prime * result + ((purchase_id == null) ? 0 : purchase_id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // getClass is used, so a subclass instance never equals a TicketTemplate.
        if (getClass() != obj.getClass()) {
            return false;
        }
        TicketTemplate other = (TicketTemplate) obj;
        if (content == null) {
            if (other.content != null) {
                return false;
            }
        } else if (!content.equals(other.content)) {
            return false;
        }
        if (purchase_id == null) {
            if (other.purchase_id != null) {
                return false;
            }
        } else if (!purchase_id.equals(other.purchase_id)) {
            return false;
        }
        return true;
    }

}
