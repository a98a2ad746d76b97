/*
 * Wraps an AbstractProduct with a product owner identifier, a product identifier and a list of
 * sub-product identifiers. It can be built from a TmsProductSource or from a Parcel. The Parcel
 * constructor reads fields in the same order writeToParcel writes them, after the parent's own
 * fields, so the two must change together. getCartProduct turns the product into a checkout cart
 * item that carries the given GTIN map.
 */
package de.rendavia.mticket;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.model.checkout2.CartItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TicketProduct extends AbstractProduct
{
	private static final String TAG = "z";

	private String mProductOwnerIdentifier;
	private String mProductIdentifier;

	private List<String> mSubProducts;

	public static final Parcelable.Creator<TicketProduct> CREATOR = new TicketProductCreator();

	protected TicketProduct(Parcel parcel)
	{
		super(parcel);
		mSubProducts = new ArrayList<String>();
		mProductOwnerIdentifier = parcel.readString();
		mProductIdentifier = parcel.readString();
		// This is the flag byte written by writeToParcel: 1 means a list follows, and 0 means the
		// list was null and stays null here.
		if (parcel.readByte() == 1)
		{
			mSubProducts = new ArrayList<String>();
			parcel.readList(mSubProducts, String.class.getClassLoader());
		}
		else
		{
			mSubProducts = null;
		}
	}

	public TicketProduct(TmsProductSource productSource)
	{
		super(productSource);
		mSubProducts = new ArrayList<String>();
		mProductOwnerIdentifier = productSource.getTMSProductOwnerIdentifier();
		mProductIdentifier = productSource.getTMSProductIdentifier();

		// Sub-products are added in the order tariff level, comfort level, customer type, each
		// only when it is non-null and has at least one printable character. For example, tariff
		// "A", comfort " " and customer "X" give ["A", "X"], and all-blank values give an empty
		// list rather than null.
		if ((productSource.getTMSTariffLevelIdentifier() != null) && (TextUtils.isGraphic(productSource.getTMSTariffLevelIdentifier())))
		{
			mSubProducts.add(productSource.getTMSTariffLevelIdentifier());
		}
		if ((productSource.getTMSComfortLevelIdentifier() != null) && (TextUtils.isGraphic(productSource.getTMSComfortLevelIdentifier())))
		{
			mSubProducts.add(productSource.getTMSComfortLevelIdentifier());
		}
		if ((productSource.getTMSCustomerTypeIdentifier() != null) && (TextUtils.isGraphic(productSource.getTMSCustomerTypeIdentifier())))
		{
			mSubProducts.add(productSource.getTMSCustomerTypeIdentifier());
		}
	}

	public String getProductOwnerIdentifier()
	{
		return mProductOwnerIdentifier;
	}

	public String getProductIdentifier()
	{
		return mProductIdentifier;
	}

	public List<String> getSubProducts()
	{
		return mSubProducts;
	}

	@Override
	public String toString()
	{
		return "RenteroLibraryProduct [mProductOwnerIdentifier=" + mProductOwnerIdentifier + ", mProductIdentifier=" + mProductIdentifier + ", mSubProducts=" +
				mSubProducts + ", getQuantity()=" + getQuantity() + ", getValidityBegin()=" + getValidityBegin() + ", getTariffZoneIdentifiers()=" +
				getTariffZoneIdentifiers() + ", getStartLocation()=" + getStartLocation() + ", getViaLocations()=" + getViaLocations() +
				", getDestinationLocation()=" + getDestinationLocation() + ", getPrice()=" + getPrice() + ", getCurrency()=" + getCurrency() + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeString(mProductOwnerIdentifier);
		dest.writeString(mProductIdentifier);
		// The marker byte lets the reader tell a null list from an empty one, and it must come
		// before the list to keep the read order.
		if (mSubProducts == null)
		{
			dest.writeByte((byte) 0);
		}
		else
		{
			dest.writeByte((byte) 1);
			dest.writeList(mSubProducts);
		}
	}

	/**
	 * Builds the item through the parent's single-argument getCartProduct, then attaches the GTIN
	 * map to it.
	 */
	public CartItem getCartProduct(de.rendavia.mticket.model.cart.CartItem anonymousProduct, Map<String, JsonObject> gtins)
	{
		CartItem cartProduct = super.getCartProduct(anonymousProduct);
		cartProduct.setGtins(gtins);
		return cartProduct;
	}

}
