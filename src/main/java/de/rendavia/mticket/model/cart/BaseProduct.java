/*
 * Holds one shop product as a model: names, descriptions, provider, sale window, category path,
 * layout blocks and many flags, mostly behind plain getters and setters. Layout blocks are bound
 * lazily. The first getLayoutBlocks call pushes the product's CartItem into every block.
 * getAllElements, getValidationDate and getZones all reach the blocks through that call, so any of
 * them can trigger the binding. The product can be passed through an Android Parcel, and the
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 * getTmsReference turns the process_change_relation map into a TmsReference whenever that map has
 * a ref entry.
 */
package de.rendavia.mticket.model.cart;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.common.ParcelableUtils;
import de.rendavia.mticket.model.BaseModel;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Model for a product.
 */
public class BaseProduct extends BaseModel implements Parcelable, BlockHolder, ItemSource {
    
    private static final transient SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());

    
    /**
     * CartItem.
     */
    private CartItem identifier;
    
    /**
     * Display name of the product.
     */
    private String ticket_name;
    
    /**
     * Matching name of the product
     */
    private String ticket_matching_name;
    
    /**
     * Short description of the product.
     */
    private String ticket_description;
    
    /**
     * Detailed description of the product.
     */
    private String ticket_description_detailed;
    
    /**
     * Human readable name of the company providing the product.
     */
    private String vu_name;
    
    /**
     * Acting role on this product.
     */
    private String vu_role;
    
    /**
     * Sort order.
     */
    private int sort_order;
    
    /**
     * Whether this product is visible.
     */
    private boolean visible;
    
    /**
     * From what date the product is able to be bought.
     */
    private Date sale_date_from;
    
    /**
     * Until what date the product is able to be bought.
     */
    private Date sale_date_to;
    
    /**
     * List of {@link Category}s to determine what position in the category tree the product has.
     */
    private List<Category> categories_path;
    
    /**
     * Layout for the product containing all {@link LayoutBlock}s.
     */
    private List<LayoutBlock> layout_blocks;
    
    /**
     * Free-form string parameters. The map starts empty, and in this class it is reassigned only
     * by the Parcel constructor, which swaps in the map that was written.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    
    private boolean anonymous;
    
    private boolean is_unsaleable;
    
    /**
     * Counts as set for hasInstantlyValidityHint only if it holds at least one printable,
     * non-whitespace character, so a value of two spaces reads as unset.
     */
    private String instantly_validity_hint;
    
    /**
     * Follows the same rule in hasDivergentPriceHint: null, empty or whitespace-only text counts
     * as no hint.
     */
    private String divergent_price_hint;
    
    private boolean purchasable_via_timetable;

    private boolean contingent_request_required;

    private String external_id;

    private boolean visible_in_productlist;

    private boolean purchase_only_with_product_voucher;

    private boolean storable_as_favorite;

    private boolean needs_authentication;

    /**
     * Defaults to 0, which is also the value a product holds after being rebuilt from a Parcel,
     * because the parcel does not carry this field.
     */
    private int semester_type = 0;

    /**
     * Read by getTmsReference under the keys ref, path and service. It starts empty, so those
     * lookups return null instead of failing on a missing map.
     */
    private HashMap<String, String> process_change_relation = new HashMap<>();

    private boolean top_seller;

    private int top_seller_sort_order;

    private String top_seller_category_name;

    /**
     * Kept as a BigDecimal so the decimal text given to setStartingPrice is held exactly, scale
     * included. It is handed out again as a String.
     */
    private BigDecimal starting_price;

    private String currency;
    
    /**
     * Indicates if {@link LayoutBlock}s have been processed.
     */
    private transient boolean blocksBound = false;
    
    /**
     * Constructor.
     */
    public BaseProduct() {
        super();
    }
    
    /* GETTER & SETTER */
    
    @Override
    public final CartItem getItem() {
        // This is the same CartItem object that getLayoutBlocks passes to each block when it binds
        // them.
        return this.identifier;
    }
    
    /**
     * @param identifier  {@link #identifier}
     */
    public final void setIdentifier(CartItem identifier) {
        // A new identifier set after the blocks were bound does not reach them. The blocks keep
        // the identifier they got on the first getLayoutBlocks call until setLayoutBlocks clears
        // the bound flag.
        this.identifier = identifier;
    }
    
    /**
     * @return  {@link #ticket_name}
     */
    public final String getTicketName() {
        return this.ticket_name;
    }
    
    /**
     * @param ticket_name  {@link #ticket_name}
     */
    public final void setTicketName(String ticket_name) {
        this.ticket_name = ticket_name;
    }
    
    /**
     * @return  {@link #ticket_matching_name}
     */
    public final String getTicketMatchingName() {
        return this.ticket_matching_name;
    }
    
    /**
     * @param ticket_matching_name  {@link #ticket_matching_name}
     */
    public final void setTicketMatchingName(String ticket_matching_name) {
        this.ticket_matching_name = ticket_matching_name;
    }
    
    /**
     * @return  {@link #ticket_description}
     */
    public final String getTicketDescription() {
        return this.ticket_description;
    }
    
    /**
     * @param ticket_description  {@link #ticket_description}
     */
    public final void setTicketDescription(String ticket_description) {
        this.ticket_description = ticket_description;
    }
    
    /**
     * @return  {@link #ticket_description_detailed}
     */
    public final String getTicketDescriptionDetailed() {
        return this.ticket_description_detailed;
    }
    
    /**
     * @param ticket_description_detailed  {@link #ticket_description_detailed}
     */
    public final void setTicketDescriptionDetailed(String ticket_description_detailed) {
        this.ticket_description_detailed = ticket_description_detailed;
    }
    
    /**
     * @return  {@link #vu_name}
     */
    public final String getVuName() {
        return this.vu_name;
    }
    
    /**
     * @param vu_name  {@link #vu_name}
     */
    public final void setVuName(String vu_name) {
        this.vu_name = vu_name;
    }
    
    /**
     * @return  {@link #vu_role}
     */
    public final String getVuRole() {
        return this.vu_role;
    }
    
    /**
     * @param vu_role  {@link #vu_role}
     */
    public final void setVuRole(String vu_role) {
        this.vu_role = vu_role;
    }
    
    /**
     * @return  {@link #sort_order}
     */
    public final int getSortOrder() {
        return this.sort_order;
    }
    
    /**
     * @param sort_order  {@link #sort_order}
     */
    public final void setSortOrder(int sort_order) {
        this.sort_order = sort_order;
    }
    
    /**
     * @return  {@link #visible}
     */
    public final boolean isVisible() {
        return this.visible;
    }
    
    /**
     * @param visible  {@link #visible}
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
    
    /**
     * @return  {@link #sale_date_from}
     */
    public final Date getSaleDateFrom() {
        return this.sale_date_from;
    }
    
    /**
     * @param sale_date_from  {@link #sale_date_from}
     */
    public final void setSaleDateFrom(Date sale_date_from) {
        this.sale_date_from = sale_date_from;
    }
    
    /**
     * @return  {@link #sale_date_to}
     */
    public final Date getSaleDateTo() {
        return this.sale_date_to;
    }
    
    /**
     * @param sale_date_to  {@link #sale_date_to}
     */
    public final void setSaleDateTo(Date sale_date_to) {
        this.sale_date_to = sale_date_to;
    }
    
    /**
     * @return  {@link #categories_path}
     */
    public final List<Category> getCategoriesPath() {
        // Returns the stored list itself, which may be null. getLastCategory guards against that
        // case.
        return this.categories_path;
    }
    
    /**
     * @param categories_path  {@link #categories_path}
     */
    public final void setCategoriesPath(List<Category> categories_path) {
        this.categories_path = categories_path;
    }
    
    /**
     * @return  {@link #layout_blocks}
     */
    @Override
    public final List<LayoutBlock> getLayoutBlocks() {
        // Binding runs at most once per list. The flag is set before the loop, and only
        // setLayoutBlocks resets it, so later calls return the list without touching the blocks
        // again.
        if(!this.blocksBound) {
            // Provide identifier to all blocks.
            this.blocksBound = true;
            
            for(LayoutBlock block: this.layout_blocks) {
                // Each block receives the identifier current at this moment, which is null if
                // setIdentifier was never called.
                block.setProductIdentifier(this.identifier);
            }
        }
        
        return this.layout_blocks;
    }
    
    /**
     * @param layout_blocks  {@link #layout_blocks}
     */
    public final void setLayoutBlocks(List<LayoutBlock> layout_blocks) {
        // Cleared so that the next getLayoutBlocks call binds the blocks of the new list to the
        // identifier.
        this.blocksBound = false; /* Must rebind blocks. */
        this.layout_blocks = layout_blocks;
    }
    
    /**
     * @return {@link #params}
     */
    public final HashMap<String, String> getParams() {
        // Returns the live map, so changes made by the caller alter this product.
        return this.params;
    }
    
    public final HashMap<String, String> getProcessChangeRelation() { return process_change_relation; }

    public final TmsReference getTmsReference() {
        // Each lookup gives null when its key is absent from the map.
        String ref = process_change_relation.get("ref");
        String path = process_change_relation.get("path");
        String service = process_change_relation.get("service");

        // Only ref decides the outcome. If ref is present, path and service may still be null in
        // the result; if ref is absent, the method returns null. For example, the map {ref=A,
        // service=S} gives a reference with ref A, path null and service S.
        return ref != null ? new TmsReference(ref, path, service) : null;
    }

    public final void setProcessChangeRelation(HashMap<String, String> process_change_relation) {
        // The map is stored as given, not copied, so later changes to the caller's map show up in
        // getTmsReference.
        this.process_change_relation = process_change_relation;
    }

    /**
     * @return {@link #anonymous}
     */
    public final boolean isAnonymous() {
        return this.anonymous;
    }
    
    /**
     * @param anonymous {@link #anonymous}
     */
    public final void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    /**
     * @return {@link #is_unsaleable}
     * */
    public final boolean isUnsaleable() {
        return is_unsaleable;
    }

    /**
     * @param unsaleable {@link #is_unsaleable}
     * */
    public final void setUnsaleable(boolean unsaleable) {
        is_unsaleable = unsaleable;
    }

    /**
     * Returns true if instantly validity hint is set
     * @return true if instantly validity hint is set
     */
    public final boolean hasInstantlyValidityHint() { return instantly_validity_hint != null && (TextUtils.isGraphic(instantly_validity_hint)); }

    /**
     * @return {@link #instantly_validity_hint}
     **/
    public final String getInstantlyValidityHint() { return instantly_validity_hint; }

    /**
     * @param instantlyValidityHint {@link #instantly_validity_hint}
     **/
    public final void setInstantlyValidityHint(String instantlyValidityHint) {
        instantly_validity_hint = instantlyValidityHint;
    }

    /**
     * Returns true if divergent price hint is set
     * @return true if divergent price hint is set
     */
    public final boolean hasDivergentPriceHint() { return divergent_price_hint != null && (TextUtils.isGraphic(divergent_price_hint)); }

    /**
     * @return {@link #divergent_price_hint}
     */
    public final String getDivergentPriceHint() { return divergent_price_hint; }

    /**
     * @param divergent_price_hint {@link #divergent_price_hint}
     */
    public final void setDivergentPriceHint(String divergent_price_hint) {
        this.divergent_price_hint = divergent_price_hint;
    }

    /**
     * @return {@link #purchasable_via_timetable}
     */
    public final boolean isPurchasableViaTimetable() {
        return purchasable_via_timetable;
    }

    /**
     * @param purchasable_via_timetable {@link #purchasable_via_timetable}
     */
    public final void setPurchasableViaTimetable(boolean purchasable_via_timetable) {
        this.purchasable_via_timetable = purchasable_via_timetable;
    }

    /**
     * @return {@link #visible_in_productlist}
     */
    public final boolean isVisibleInProductlist() {
        return visible_in_productlist;
    }

    /**
     * @param visible_in_productlist  {@link #isVisibleInProductlist()}
     */
    public final void setVisibleInProductlist(boolean visible_in_productlist) {
        this.visible_in_productlist = visible_in_productlist;
    }

    /**
     * @return {@link #purchase_only_with_product_voucher}
     */
    public final boolean isPurchaseOnlyWithProductVoucher() {
        return purchase_only_with_product_voucher;
    }

    /**
     * @param purchase_only_with_product_voucher  {@link #purchase_only_with_product_voucher}
     */
    public final void setPurchaseOnlyWithProductVoucher(boolean purchase_only_with_product_voucher) {
        this.purchase_only_with_product_voucher = purchase_only_with_product_voucher;
    }

    public final void setExternalId(String external_id) {
        this.external_id = external_id;
    }

    public final String getExternalId() {
        return external_id;
    }

    /**
     * @param storable_as_favorite  {@link #storable_as_favorite}
     */
    public final void setStorableAsFavorite(boolean storable_as_favorite) {
        this.storable_as_favorite = storable_as_favorite;
    }

    /**
     * @return {@link #storable_as_favorite}
     */
    public final boolean isStorableAsFavorite() {
        return storable_as_favorite;
    }
    /**
     * @param needs_authentication  {@link #needs_authentication}
     */
    public final void setNeedsAuthentication(boolean needs_authentication) {
        this.needs_authentication = needs_authentication;
    }

    /**
     * @return {@link #needs_authentication}
     */
    public final boolean isNeedsAuthentication() {
        return needs_authentication;
    }

    /**
     * @return {@link #semester_type}
     **/
    public final int getSemesterType() { return semester_type; }

    /**
     * @param semester_type  {@link #semester_type}
     */
    public final void setSemesterType(int semester_type) {
        this.semester_type = semester_type;
    }

    /**
     * @return {@link #top_seller}
     */
    public final boolean isTopSeller() {
        return top_seller;
    }

    /**
     * @param top_seller  {@link #top_seller}
     */
    public final void setTopSeller(boolean top_seller) { this.top_seller = top_seller; }

    /**
     * @return {@link #top_seller_sort_order}
     */
    public final int getTopSellerSortOrder() { return top_seller_sort_order; }

    /**
     * @param top_seller_sort_order  {@link #top_seller_sort_order}
     */
    public final void setTopSellerSortOrder(int top_seller_sort_order) { this.top_seller_sort_order = top_seller_sort_order; }

    /**
     * @return {@link #top_seller_category_name}
     */
    public final String getTopSellerCategoryName() { return top_seller_category_name; }

    /**
     * @param top_seller_category_name  {@link #top_seller_category_name}
     */
    public final void setTopSellerCategoryName(String top_seller_category_name) { this.top_seller_category_name = top_seller_category_name; }

    /**
     * @return {@link #starting_price}
     **/
    public final String getStartingPrice() {
        // A null price stays null in both directions. Otherwise BigDecimal.toString renders the
        // stored value with its scale, so the input "2.50" comes back as "2.50".
        if (starting_price == null) {
            return null;
        }
        return starting_price.toString();
    }

    /**
     * @param starting_price  {@link #starting_price}
     */
    public final void setStartingPrice(String starting_price) {
        if (starting_price == null) {
            this.starting_price = null;
        } else {
            // Text that is not a decimal number makes the BigDecimal constructor throw
            // NumberFormatException. The assignment is then skipped and the previous price stays
            // in place.
            this.starting_price = new BigDecimal(starting_price);
        }
    }

    /**
     * @return {@link #currency}
     */
    public final String getCurrency() { return currency; }

    /**
     * @param currency  {@link #currency}
     */
    public final void setCurrency(String currency) { this.currency = currency; }

    /**
     * Returns all {@link LayoutField}s from the layout of this product.
     * @return all subproduct layout fields
     */
    public final List<LayoutField> getAllElements() {
        // Builds a fresh list on each call. Blocks are visited in list order and their subproduct
        // fields appended in order, so blocks holding 2, 0 and 3 fields give a result of 5
        // entries.
        List<LayoutField> elements = new ArrayList<LayoutField>();
        
        // Going through getLayoutBlocks rather than the field makes sure the blocks are bound
        // before their fields are read.
        for(LayoutBlock block: getLayoutBlocks()) {
            List<LayoutField> block_elements = block.getSubproductFields();
            
            // A block with no subproduct fields contributes nothing; this check only skips the
            // addAll call.
            if(block_elements.size() > 0) {
                elements.addAll(block_elements);
            }
        }
        
        return elements;
    }

    public final JsonObject getValidationDate() {
        // Scans blocks, then the fields within each block, in order. It returns the content of the
        // first field named validation_date, or null if no field has that name.
        for(LayoutBlock block: getLayoutBlocks()) {
            for (LayoutField layoutField : block.getFields()) {
                // The field name is dereferenced here, so every field visited before a match must
                // have a non-null name.
                if (layoutField.getName().equals("validation_date")) {
                    return layoutField.getContent();
                }
            }
        }
        return null;
    }

    public final LayoutField getZones() {
        for(LayoutBlock block: getLayoutBlocks()) {
            for (LayoutField layoutField : block.getFields()) {
                // Compares with the constant first, so a field whose name is null is simply passed
                // over.
                if ("zones".equals(layoutField.getName())) {
                    return layoutField;
                }
            }
        }
        return null;
    }

    public final JsonObject getZonesJson() {
        LayoutField zonesLayoutField = getZones();

        // Null when no zones field exists; otherwise whatever content that field returns.
        return zonesLayoutField != null ? zonesLayoutField.getContent() : null;
    }

    public final Category getLastCategory() {
        // Returns the final entry of the path, for example the third of three entries. A null or
        // empty path gives null.
        if (this.categories_path != null && !this.categories_path.isEmpty()) {
            return this.categories_path.get(this.categories_path.size() - 1);
        }
        return null;
    }
    
    /* SERIALIZATION */

    protected BaseProduct(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them. Adding or reordering a
        // read on only one side would shift every later value.
        super();
        
        // Uses CartItem's class loader so the concrete identifier subclass recorded by
        // writeParcelable can be loaded.
        this.identifier = in.readParcelable(CartItem.class.getClassLoader());
        this.ticket_name = in.readString();
        this.ticket_matching_name = in.readString();
        this.ticket_description = in.readString();
        this.ticket_description_detailed = in.readString();
        this.vu_name = in.readString();
        this.vu_role = in.readString();
        this.sort_order = in.readInt();
        // Booleans travel as a single byte, where any non-zero value means true.
        this.visible = in.readByte() != 0;
        
        long sale_date_from = in.readLong();
        // A stored -1 stands for a null date, matching what the writer uses.
        this.sale_date_from = sale_date_from != -1 ? new Date(sale_date_from) : null;
        
        long sale_date_to = in.readLong();
        this.sale_date_to = sale_date_to != -1 ? new Date(sale_date_to) : null;
        
        // Both lists go through ParcelableUtils on the reading and writing side, so the list
        // format matches.
        this.categories_path = ParcelableUtils.readParcelableList(in, Category.class.getClassLoader());
        this.layout_blocks = ParcelableUtils.readParcelableList(in, LayoutBlock.class.getClassLoader());
        this.params = in.readHashMap(HashMap.class.getClassLoader());
        // Fields declared after anonymous are not in the parcel, so a rebuilt product holds their
        // initial values: false, 0, null, or an empty process_change_relation map. blocksBound
        // also starts false, so the first getLayoutBlocks call binds the restored blocks to the
        // restored identifier.
        this.anonymous = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first because the constructor reads it first. writeParcelable records the class,
        // so the matching subclass is rebuilt on read.
        dest.writeParcelable(this.identifier, flags);
        dest.writeString(this.ticket_name);
        dest.writeString(this.ticket_matching_name);
        dest.writeString(this.ticket_description);
        dest.writeString(this.ticket_description_detailed);
        dest.writeString(this.vu_name);
        dest.writeString(this.vu_role);
        dest.writeInt(this.sort_order);
        dest.writeByte((byte)(this.visible ? 1 : 0));
        // A null date is written as -1, which the Parcel constructor turns back into null.
        dest.writeLong(this.sale_date_from != null ? this.sale_date_from.getTime() : -1);
        dest.writeLong(this.sale_date_to != null ? this.sale_date_to.getTime() : -1);

        ParcelableUtils.writeParcelableCollection(dest, this.categories_path, flags);
        ParcelableUtils.writeParcelableCollection(dest, this.layout_blocks, flags);
        // Pairs with readHashMap in the Parcel constructor.
        dest.writeMap(this.params);
        dest.writeByte((byte)(this.anonymous ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild BaseProduct instances from a Parcel.
     */
    public static final Parcelable.Creator<BaseProduct> CREATOR = new Parcelable.Creator<BaseProduct>() {
        @Override
        public BaseProduct createFromParcel(Parcel in) {
            return new BaseProduct(in);
        }

        @Override
        public BaseProduct[] newArray(int size) {
            return new BaseProduct[size];
        }
    };

    public final boolean isContingentRequestRequired() {
        return contingent_request_required;
    }

    public final void setContingentRequestRequired(boolean contingent_request_required) {
        this.contingent_request_required = contingent_request_required;
    }

    @Override
    public String toString() {
        // Prints the identifier through getLabel, and prints blocksBound under the key
        // mtBlocksBound. Categories, layout blocks, process change relation, starting price and
        // currency are left out.
        return "BaseProduct{"
                + "anonymous=" + anonymous
                + ", sale_date_to=" + sale_date_to
                + ", sale_date_from=" + sale_date_from
                + ", visible=" + visible
                + ", vu_name='" + vu_name + '\''
                + ", vu_role='" + vu_role + '\''
                + ", sort_order=" + sort_order
                + ", ticket_description_detailed='" + ticket_description_detailed + '\''
                + ", ticket_description='" + ticket_description + '\''
                + ", ticket_matching_name='" + ticket_matching_name + '\''
                + ", ticket_name='" + ticket_name + '\''
                + ", identifier= " + (identifier == null ? "null" : identifier.getLabel())
                + ", semester_type=" + semester_type
                + ", top_seller=" + top_seller
                + ", top_seller_category_name='" + top_seller_category_name + '\''
                + ", top_seller_sort_order=" + top_seller_sort_order
                + ", is_unsaleable=" + is_unsaleable
                + ", instantly_validity_hint='" + instantly_validity_hint + '\''
                + ", divergent_price_hint='" + divergent_price_hint + '\''
                + ", purchasable_via_timetable=" + purchasable_via_timetable
                + ", external_id='" + external_id + '\''
                + ", visible_in_productlist=" + visible_in_productlist
                + ", purchase_only_with_product_voucher=" + purchase_only_with_product_voucher
                + ", storable_as_favorite=" + storable_as_favorite
                + ", needs_authentication=" + needs_authentication
                + ", mtBlocksBound=" + blocksBound
                + ", contingent_request_required=" + contingent_request_required
                + ", params=" + params.toString()
                + '}';
    }
}
