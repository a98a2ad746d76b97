package de.talnolor.ticketing;

import de.talnolor.app.AppConfig;
import de.talnolor.main.TalnolorApp;
import de.talnolor.ticketing.library.LibraryTicketingPlugin;
import de.talnolor.ticketing.web.TicketingWebPlugin;

/**
 * Provides methods to obtain information about which ticketing system is
 * currently active.
 */
public class TicketingSystem {

    /**
     * creates an instance of a ticketing system connector based on the current system setting and the given type.
     * @param type the type of connector requested
     * @return an instance of the chosen ticketing system connector type, or null if none matches
     */
    public static <T> T createConnector(Class<T> type, Object... args) {
        // Stays null if nothing is created. The final type check also returns null when the object
        // is not of the requested type.
        Object obj = null;
        // The EOS connector is loaded by reflection.

        if (TicketingSystem.isActive(TicketingSystemType.EOS)) {
            try {
                // Needs a public no-arg constructor. Any failure is printed and leaves obj null.
                Class<?> connector = Class.forName("de.talnolor.ticketing.rentero.MobileShopConnector");
                obj = connector.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TicketingSystem.isActive(TicketingSystemType.LIB)) {
            try {
                // Value 3 needs a TalnolorApp as the first argument, and value 4 needs none. Value 1
                // maps to LIB but creates nothing. Exceptions leave obj null.
                if (args.length > 0 && AppConfig.getInstance().getInt("TICKETING_SYSTEM", 0) == 3) {
                    obj = new TicketingWebPlugin((TalnolorApp) args[0]);
                }
                else if (AppConfig.getInstance().getInt("TICKETING_SYSTEM", 0) == 4) {
                    obj = new LibraryTicketingPlugin();
                }
            }
            catch (Exception ex) {
            }
        }
        if (type.isInstance(obj)) {
            return type.cast(obj);
        }
        return null;
    }

    /**
     * @return whether the given ticketing system is the currently active one.
     */
    public static boolean isActive(TicketingSystemType type) {
        return getActiveSystem().equals(type);
    }

    public static TicketingSystemType getActiveSystem() {
        TicketingSystemType system = TicketingSystemType.NO;
        // 1, 3 and 4 map to LIB and 2 maps to EOS. Every other value, including the default 0,
        // gives NO.
        switch (AppConfig.getInstance().getInt("TICKETING_SYSTEM", 0)) {
            case 4:
                system = TicketingSystemType.LIB;
                break;
            case 3:
                system = TicketingSystemType.LIB;
                break;
            case 2:
                system = TicketingSystemType.EOS;
                break;
            case 1:
                system = TicketingSystemType.LIB;
                break;
            case 0:
            default:
        }

        return system;
    }

    public static String getDefaultKey() {
        return "";
    }
}
