/*
 * Holds configuration values: several hash strings, semester lists grouped under Integer keys,
 * holiday dates, an anonymous type, htaccess entries, a resources string and a list of
 * AuthProvider entries. The class offers only getters and no constructor that assigns fields. Each
 * getter returns the stored object itself, or null for a field never assigned.
 */
package de.rendavia.mticket.model.ticket2;

import de.rendavia.mticket.model.BaseModel;
import de.rendavia.mticket.model.auth.AuthProvider;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ServerConfig extends BaseModel {

    private String product_hash;
    private Map<Integer, List<Semester>> semester;
    private List<Date> holidays;
    private String anonymous_type;
    private List<Htaccess> htaccess_storage;
    private String resources;
    private String product_presets_hash;
    private List<AuthProvider> rentero_connect_servers;
    private String messages_hash;

    public final String getProductHash(){
        return product_hash;
    }

    public final Map<Integer, List<Semester>> getSemester(){
        return semester;
    }

    public final List<Date> getHolidays(){
        return holidays;
    }

    public final String getAnonymousType(){
        return anonymous_type;
    }

    public final List<Htaccess> getHtaccessStorage(){
        return htaccess_storage;
    }

    public final String getResources() { return resources; }

    public final String getProductPresetsHash() {
        return product_presets_hash;
    }

    public final List<AuthProvider> getRenteroConnectServers(){
        return rentero_connect_servers;
    }

    public final String getMessagesHash() {
        return messages_hash;
    }

}
