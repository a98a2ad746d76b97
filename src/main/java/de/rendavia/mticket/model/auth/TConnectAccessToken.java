package de.rendavia.mticket.model.auth;

/**
 * Access token of a connected account (T-Connect login) and the shop url it is valid for.
 */
public class TConnectAccessToken {

    private String access_token;
    private String refresh_token;
    private String token_type;
    private String mobile_shop_url;

    public final String getAccessToken() {
        return access_token;
    }

    public final String getRefreshToken() {
        return refresh_token;
    }

    public final String getTokenType() {
        return token_type;
    }

    public final String getMobileShopUrl() {
        return mobile_shop_url;
    }
}
