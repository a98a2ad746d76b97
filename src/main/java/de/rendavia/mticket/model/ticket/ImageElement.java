package de.rendavia.mticket.model.ticket;

/**
 * An image of the template, named by its id in the template's images.
 */
public class ImageElement extends TicketElement {

    private String image_id;

    public final String getImageId() {
        return image_id;
    }

    public final void setImageId(String imageId) {
        this.image_id = imageId;
    }
}
