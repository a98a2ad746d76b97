package de.rendavia.mticket;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import de.rendavia.mticket.common.ParcelableUtils;
import de.rendavia.mticket.model.checkout2.CartItem;
import de.rendavia.mticket.model.location.BaseLocation;
import de.rendavia.mticket.view.edittext.multi.MultiEditLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Product data taken from a {@link TmsTicketInfo} for purchase.
 */
public abstract class AbstractProduct implements Parcelable
{
    private int mQuantity = 1;

    /**
     * Epoch milliseconds. Zero means unset, and getCartProduct then leaves the validity begin off
     * the cart item.
     */
    private long mValidityBegin;

    /**
     * Empty by default; the Parcel constructor may set it to null. hasTariffZoneIdentifiers treats
     * null and empty alike.
     */
    private List<String> mTariffZoneIdentifiers = new ArrayList<>();

    private BaseLocation mStartLocation;

    /**
     * Null means no via locations. An empty list still counts as set for hasViaLocation.
     */
    private List<BaseLocation> mViaLocations;

    private BaseLocation mDestinationLocation;

    private BigDecimal mPrice;

    private Currency mCurrency;

    /**
     * Create AbstractProduct instance with given {@link TmsTicketInfo}
     *
     * @param productData {@link TmsTicketInfo} instance with product data
     */
    public AbstractProduct(final TmsTicketInfo productData)
    {
        if (productData == null) {
            throw new IllegalArgumentException("productData is null");
        }

        // Always overrides the default of 1 with the value from the product data.
        mQuantity = productData.getTMSQuantity();

        if (productData.getTMSValidityBegin() != null) {
            mValidityBegin = productData.getTMSValidityBegin().getTime();
        }

        // Only a non-empty list is normalised; otherwise the empty default is kept.
        if (productData.getTMSTariffZoneIdentifiers() != null
                && productData.getTMSTariffZoneIdentifiers().size() > 0) {
            mTariffZoneIdentifiers = MultiEditLayout.normalize(
                    productData.getTMSTariffZoneIdentifiers());
        }

        if (productData.getTMSStartLocation() != null) {
            mStartLocation = convertMobileShopLocationToBaseLocation(
                    productData.getTMSStartLocation());
        }

        if (productData.getTMSViaLocations() != null) {
            // A null entry makes convertMobileShopLocationToBaseLocation throw, which aborts
            // construction. The field is assigned only after every entry has converted.
            List<BaseLocation> mViaLocations = new ArrayList<BaseLocation>();
            for (TmsSource location : productData.getTMSViaLocations()) {
                mViaLocations.add(convertMobileShopLocationToBaseLocation(location));
            }
            this.mViaLocations = mViaLocations;
        }

        if (productData.getTMSDestinationLocation() != null) {
            mDestinationLocation = convertMobileShopLocationToBaseLocation(
                    productData.getTMSDestinationLocation());
        }

        if (productData.getTMSPrice() != null) {
            mPrice = productData.getTMSPrice();
        }

        // isGraphic rejects empty and whitespace-only codes. Currency.getInstance still throws
        // IllegalArgumentException for any code that is not ISO 4217.
        if (productData.getTMSCurrency() != null && TextUtils.isGraphic(
                productData.getTMSCurrency())) {
            mCurrency = Currency.getInstance(productData.getTMSCurrency());
        }
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them.
     */
    protected AbstractProduct(final Parcel source)
    {
        mQuantity = source.readInt();
        mValidityBegin = source.readLong();
        // A flag byte of 1 means a list follows. Any other value restores null, which keeps null
        // distinct from an empty list across a round trip.
        switch (source.readByte()) {
            case 1:
                mTariffZoneIdentifiers = new ArrayList<>();
                source.readList(mTariffZoneIdentifiers, String.class.getClassLoader());
                break;
            default:
                mTariffZoneIdentifiers = null;
        }
        mStartLocation =
                (BaseLocation) source.readParcelable(BaseLocation.class.getClassLoader());
        mViaLocations =
                ParcelableUtils.readParcelableList(source, BaseLocation.class.getClassLoader());
        mDestinationLocation =
                (BaseLocation) source.readParcelable(BaseLocation.class.getClassLoader());
        // readSerializable gives back null where null was written, so an unset price or currency
        // stays unset.
        mPrice = (BigDecimal) source.readSerializable();
        mCurrency = (Currency) source.readSerializable();
    }

    /**
     * Finds corresponding {@link BaseLocation} for the given mobile shop one
     *
     * @param from {@link TmsSource}
     * @return {@link BaseLocation}
     */
    public static BaseLocation convertMobileShopLocationToBaseLocation(TmsSource from)
    {
        if (from == null) {
            throw new IllegalArgumentException("RenteRoMobileShopLocation is null");
        }

        BaseLocation base = new BaseLocation();
        base.setType(from.getTMSType());
        base.setId(from.getTMSIdentifier());
        base.setName(from.getTMSName());
        base.setRegion(from.getTMSRegion());

        Location location = from.getTMSGeoLocation();
        if (location != null) {
            // The cast to float loses precision. Near 52 degrees a float step is about 3.8e-6
            // degrees, roughly 0.4 m.
            base.setLat((float) location.getLatitude());
            base.setLon((float) location.getLongitude());
        }

        return base;
    }

    /**
     * Returns the quantity
     *
     * @return the quantity
     */
    public int getQuantity()
    {
        return mQuantity;
    }

    /**
     * Returns the valid begin time in milliseconds
     *
     * @return the valid begin time in milliseconds
     */
    public long getValidityBegin()
    {
        return mValidityBegin;
    }

    /**
     * Checks if TariffZoneIdentifiers are set
     *
     * @return {@code true} if TariffZoneIdentifiers are set, {@code false} otherwise
     */
    public boolean hasTariffZoneIdentifiers()
    {
        // A null list and an empty list both count as not set.
        return mTariffZoneIdentifiers != null && mTariffZoneIdentifiers.size() > 0;
    }

    /**
     * Returns the TariffZoneIdentifiers
     *
     * @return the TariffZoneIdentifiers or <code>null</code> if not set
     */
    public List<String> getTariffZoneIdentifiers()
    {
        return mTariffZoneIdentifiers;
    }

    /**
     * Checks if StartLocation is set
     *
     * @return {@code true} if StartLocation is set, {@code false} otherwise
     */
    public boolean hasStartLocation()
    {
        return mStartLocation != null;
    }

    /**
     * Returns the StartLocation
     *
     * @return the StartLocation or <code>null</code> if not set
     */
    public BaseLocation getStartLocation()
    {
        return mStartLocation;
    }

    /**
     * Checks if ViaLocation is set
     *
     * @return {@code true} if ViaLocation is set, {@code false} otherwise
     */
    public boolean hasViaLocation()
    {
        return mViaLocations != null;
    }

    /**
     * Returns the ViaLocation
     *
     * @return the ViaLocation or <code>null</code> if not set
     */
    public List<BaseLocation> getViaLocations()
    {
        return mViaLocations;
    }

    /**
     * Checks if DestinationLocation is set
     *
     * @return {@code true} if DestinationLocation is set, {@code false} otherwise
     */
    public boolean hasDestinationLocation()
    {
        return mDestinationLocation != null;
    }

    /**
     * Returns the DestinationLocation
     *
     * @return the DestinationLocation or <code>null</code> if not set
     */
    public BaseLocation getDestinationLocation()
    {
        return mDestinationLocation;
    }

    /**
     * Checks if Price is set
     *
     * @return {@code true} if Price is set, {@code false} otherwise
     */
    public boolean hasPrice()
    {
        return mPrice != null;
    }

    /**
     * Returns the Price
     *
     * @return the Price or <code>null</code> if not set
     */
    public BigDecimal getPrice()
    {
        return mPrice;
    }

    /**
     * Checks if Currency is set
     *
     * @return {@code true} if Currency is set, {@code false} otherwise
     */
    public boolean hasCurrency()
    {
        return mCurrency != null;
    }

    /**
     * Returns the Currency
     *
     * @return the Currency or <code>null</code> if not set
     */
    public Currency getCurrency()
    {
        return mCurrency;
    }

    public void setCurrency(final String currencyCode)
    {
        // Unlike the constructor, this does not check for blank input. A null code throws
        // NullPointerException and an unknown code throws IllegalArgumentException.
        mCurrency = Currency.getInstance(currencyCode);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(TicketProduct.class.getSimpleName());
        sb.append("{");
        sb.append("mQuantity=").append(mQuantity).append(", ");
        if (mTariffZoneIdentifiers != null) {
            sb.append("mTariffZoneIdentifiers=").append(mTariffZoneIdentifiers).append(", ");
        }
        if (mStartLocation != null) {
            sb.append("mStartLocation=").append(mStartLocation).append(", ");
        }
        if (mViaLocations != null) {
            sb.append("mViaLocations=").append(mViaLocations).append(", ");
        }
        if (mDestinationLocation != null) {
            sb.append("mDestinationLocation=").append(mDestinationLocation).append(", ");
        }
        if (mPrice != null) {
            sb.append("mPrice=").append(mPrice).append(", ");
        }
        if (mCurrency != null) {
            sb.append("mCurrency=").append(mCurrency).append(", ");
        }
        // Always printed last and without a trailing separator, so the output never ends in ", ".
        sb.append("mValidityBegin=").append(mValidityBegin);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // The write order must stay in step with the Parcel constructor.
        dest.writeInt(mQuantity);
        dest.writeLong(mValidityBegin);
        if (mTariffZoneIdentifiers == null) {
            dest.writeByte((byte) 0);
        }
        else {
            dest.writeByte((byte) 1);
            dest.writeList(mTariffZoneIdentifiers);
        }
        dest.writeParcelable(mStartLocation, flags);
        // Read back with ParcelableUtils.readParcelableList in the Parcel constructor.
        ParcelableUtils.writeParcelableCollection(dest, mViaLocations, flags);
        dest.writeParcelable(mDestinationLocation, flags);
        dest.writeSerializable(mPrice);
        dest.writeSerializable(mCurrency);
    }

    /**
     * Transforms the product data into a cart item including defined validity and
     * selected tariff zones.
     */
    public CartItem getCartProduct(final de.rendavia.mticket.model.cart.CartItem product)
    {
        final CartItem cartItem = new CartItem();
        cartItem.setProduct(product);

        // validity start
        if (getValidityBegin() != 0) {
            // The calendar uses the device's default time zone, not the backend time zone.
            GregorianCalendar mValidityBegin = new GregorianCalendar();
            mValidityBegin.setTimeInMillis(getValidityBegin());
            cartItem.setValidityBegin(mValidityBegin);
        }

        // quantity
        cartItem.setQuantity(getQuantity());

        // start location
        if (hasStartLocation()) {
            cartItem.setStartLocation(getStartLocation());
        }

        // via location
        if (hasViaLocation()) {
            cartItem.setViaLocations(getViaLocations());
        }

        // destination location
        if (hasDestinationLocation()) {
            cartItem.setDestinationLocation(getDestinationLocation());
        }

        // tariff zone
        if (hasTariffZoneIdentifiers()) {
            cartItem.setTariffZoneIdentifiers(getTariffZoneIdentifiers());
        }

        return cartItem;
    }
}
