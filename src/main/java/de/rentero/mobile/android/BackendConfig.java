package de.rentero.mobile.android;

import de.rendavia.mticket.backend.Backend;
import de.talnolor.app.AppConfig;

/**
 * The backends this build of the shop library knows. Name and address come from the app's
 * settings: EOS_BACKENDKEY (resource haf_config_eos_backendkey, default "rentero"), the key the app
 * registers the backend under, and EOS_SHOP_URL (resource haf_config_eos_shop_url), for example
 * "http://127.0.0.1:8471".
 */
public final class BackendConfig
{
  public static final Backend[] BACKENDS = { new ShopBackend("Ticket Shop") };

  private BackendConfig()
  {
  }

  static final class ShopBackend extends Backend
  {
    private String name;
    private String displayName;
    private final String baseUrl;

    ShopBackend(String displayName)
    {
      this.displayName = displayName;
      final AppConfig config = AppConfig.getInstance();
      this.name = config != null ? config.getString("EOS_BACKENDKEY", "rentero") : "rentero";
      this.baseUrl = config != null ? config.getString("EOS_SHOP_URL", "") : "";
      setAddress(baseUrl);
    }

    @Override
    public String getName()
    {
      return name;
    }

    @Override
    public void setName(String name)
    {
      this.name = name;
    }

    @Override
    public String getDisplayName()
    {
      return displayName;
    }

    @Override
    public void setDisplayName(String displayName)
    {
      this.displayName = displayName;
    }

    @Override
    public String getClientId()
    {
      return "rentero";
    }

    @Override
    public String getSecret()
    {
      return "rentero-shop-secret";
    }

    @Override
    public String getBaseUrl()
    {
      return baseUrl;
    }

    @Override
    public boolean supportsPayment()
    {
      return true;
    }

    @Override
    public boolean supportsCart()
    {
      return true;
    }

    @Override
    public boolean supportsCustomer()
    {
      return true;
    }

    @Override
    public boolean supportsLogout()
    {
      return true;
    }

    @Override
    public boolean supportsValidity()
    {
      return true;
    }

    @Override
    public boolean supportsCustomerFields()
    {
      return true;
    }

    /** Products can be kept as favourites, listed in the shop and its widget. */
    @Override
    public boolean isFavoritesEnabled()
    {
      return true;
    }

    /** Customers log in with the shop's own user name and password. */
    @Override
    public boolean usesCustomLogin()
    {
      return true;
    }
  }
}
