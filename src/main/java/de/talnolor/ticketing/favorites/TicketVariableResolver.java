/*
 * Supplies values for ticket dialog variables. It extends ParamMap and falls back to the
 * TicketState when the map has no value. resolveVariable answers built-in names starting with "_":
 * fixed fields set through setters, the current time and date, config entries, and numbered
 * runtime and persistent slots. buildIdData builds an iddata XML block about this client.
 * createForm opens a DialogScreen for the resolver's mode, carrying either a given parameter map
 * or this resolver.
 */
package de.talnolor.ticketing.favorites;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.CurrentTime;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.push.UrlBuilder;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;
import de.talnolor.ticketing.dialog.DialogScreen;
import de.talnolor.ticketing.dialog.TicketListScreen;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.userdata.UserDataHelper;

import es.treenovum.desktop_app.ui.R;

import java.util.Enumeration;
import java.util.Iterator;

public class TicketVariableResolver extends ParamMap {
    private TicketState state;
    private String conXmlUrl = null;
    private String startName = null;
    private String destName = null;
    private String favCode = null;
    private String favXml = null;
    private String bookingStr = null;
    private String extraInfo = null;
    private String price = null;
    private String idMenu = null;
    private String serverFault;
    private int mode;
    private TalnolorActivityHost context;
    private String iter;
    private CurrentTime cachedTime = null;

    /**
     * Static, so all resolver instances share the ten runtime slots 0 to 9 for as long as the
     * process lives.
     */
    private static String[] runtimeVars = new String[10];

    public TicketVariableResolver(TalnolorActivityHost context, int mode) {
        super(null);
        this.context = context;
        this.mode = mode;
        state = new TicketState(context);
        iter = null;
    }

    public DialogScreen createForm(TalnolorFragment parent) {
        return createForm(parent, null);
    }

    /**
     * The DialogScreen gets a new ParamMap built from m when one is given, and otherwise built
     * from this resolver's own settings.
     */
    public DialogScreen createForm(TalnolorFragment parent,
            ParamMap m) {
        ParamMap nm = null;
        if (m != null) {

            // we take the given settings if we have them
            nm = new ParamMap(m);
        } else {

            // otherwise we take the calling settings
            nm = new ParamMap(this);
        }
        return new DialogScreen(context, parent, new ScreenId(context).forMode(mode), nm);
    }

    @Override
    public TicketState getState() {
        return state;
    }

    @Override
    public void setIter(String s) {
        iter = s;
    }

    @Override
    public String resolveString(String s) {
        // Values from the parameter map take precedence; only when it yields null is the ticket
        // state asked.
        String str = super.resolveString(s);
        if (str != null) {
            return str;
        }
        return state.getValue(s);
    }

    private CurrentTime getCachedTime(int timePassedMillis) {
        CurrentTime now = new CurrentTime();
        // The cached time is reused until at least timePassedMillis has passed or the clock has
        // gone backwards. For example, cached at 12:00:00.000 and asked again at 12:00:20.000 with
        // 30000, it still returns 12:00:00, so formatted times stay stable within a screen.
        if ((cachedTime == null) || (((now.getMillis() - cachedTime.getMillis()) >= timePassedMillis) || ((now.getMillis() - cachedTime.getMillis()) < 0))) {
            cachedTime = now;
        }
        return cachedTime;
    }

    /**
     * Resolves a built-in variable name to its value, or null if it is unknown.
     */
    public String resolveVariable(String var) {
        // Names are matched exactly, except for the _runtime.var, _persistent.var and _config.
        // prefixes; an unknown name, or a prefix name with a malformed suffix, falls through to
        // return null.
        if (var.equals("_iter")) {
            return iter;
        } else if (var.equals("_server.fault")) {
            return serverFault;
        } else if (var.equals("_")) {
            return buildIdData();
        } else if (var.equals("_current.time")) {
            // Minute-level formats refresh at most every 30 seconds, while the seconds format
            // refreshes every half second.
            return getCachedTime(30000).formatTime();
        } else if (var.equals("_current.time_s")) {
            return getCachedTime(500).formatTimeSeconds(true);
        } else if (var.equals("_current.date")) {
            return getCachedTime(30000).formatDate();
        } else if (var.equals("_con.xmlurl")) {
            return conXmlUrl;
        } else if (var.equals("_con.start.name")) {
            return startName;
        } else if (var.equals("_con.dest.name")) {
            return destName;
        } else if (var.equals("_jad.userid")) {
            return getUserId();
        } else if (var.equals("_idMenu")) {
            return idMenu;
        } else if (var.equals("_jad.b2b")) {
            // Yields "1" only when the app name from AppInfo equals one fixed name, and "0"
            // otherwise, including when the name is null.
            String aName = AppInfo.getAppName(true);
            if ((aName != null) && aName.equals("SBB Business")) {
                return "1";
            } else {
                return "0";
            }
        } else if (var.equals("_fav.code")) {
            return favCode;
        } else if (var.equals("_fav.xml")) {
            return favXml;
        } else if (var.equals("_tkt.bkgstr")) {
            return bookingStr;
        } else if (var.equals("_tkt.xinfo")) {
            return extraInfo;
        } else if (var.equals("_tkt.price")) {
            return price;
        } else if (var.startsWith("_runtime.var")) {
            // "_runtime.var" is 12 chars, so a valid name has exactly one digit at index 12;
            // "_runtime.var3" reads runtimeVars[3], while "_runtime.var12" is rejected and returns
            // null.
            if ((var.length() == 13) && (var.charAt(12) <= '9') && (var.charAt(12) >= '0')) {
                String asker = runtimeVars[var.charAt(12) - '0'];
                String msg = var + " has value \"" + asker + "\"";
                return asker;
            }
        } else if (var.startsWith("_persistent.var")) {
            // "_persistent.var" is 15 chars; "_persistent.var7" reads the entry "7" from the
            // "ticketpersvars" preferences, which setPersistentVar writes, so these values outlast
            // the process.
            if ((var.length() == 16) && (var.charAt(15) <= '9') && (var.charAt(15) >= '0')) {
                Preferences p = PreferenceStore.open("ticketpersvars");
                String var_val = p.get("" + var.charAt(15));
                String msg = var + " has value \"" + var_val + "\"";
                return var_val;
            }
        } else if (var.startsWith("_config.")) {
            // Strips the 8-char "_config." prefix, so "_config.MAX" looks up "TICKET_CONFIG_MAX"
            // in AppConfig.
            return AppConfig.getInstance().getString("TICKET_CONFIG_" + var.substring(8));
        } else if (var.equals("_lang")) {
            return context.getContext().getResources().getString(R.string.haf_config_language_key2);
        } else if (var.equals("_updateURL")) {
            return UrlBuilder.localize(context.getContext(), AppConfig.getInstance().getString("UPDATE_URL"));
        } else if (var.equals("_device.ID")) {
            return UserDataHelper.getDeviceId(context.getContext(), true);
        }
        return null;
    }

    /**
     * Builds the iddata XML describing this client.
     */
    private final String buildIdData() {
        // Builds the XML for the "_" variable. It holds the last server check date, the app and
        // dialog ids, the language key, one ticket element per stored ticket id, one object
        // element per state object id, and a device name element.
        StringBuffer buf = new StringBuffer();
        buf.append("<iddata");
        Preferences basicStore = PreferenceStore.open("basicstore");
        String lsc = basicStore.get("lastservercheckdate");
        buf.append(" lastservercheckdate=\"");
        if (lsc != null) {
            buf.append(lsc);
        } else {
            // This fixed placeholder date is used when setLastServerCheck has never stored one.
            buf.append("0000-00-00T00:00:00");
        }
        buf.append("\"");
        buf.append(">");
        buf.append("<japp id=\"" + getAppId() + "\"/>");
        buf.append("<dlg  id=\"" + new ScreenId(context).getDialogId() + "\"/>");
        buf.append("<lang key=\"" + context.getContext().getResources().getString(R.string.haf_config_language_key2) + "\"/>");
        Iterable<String> ids = TicketListScreen.listTicketIds(context);
        for (Iterator<String> i = ids.iterator(); i.hasNext(); ) {
            buf.append("<ticket id=\"" + i.next() + "\"/>");
        }
        for (Enumeration<?> e = state.getObjectIds(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            buf.append("<object id=\"" + o + "\"/>");
        }
        buf.append("<device name=\"");
        // The device name stays empty when this system property is not set.
        String microedPlat = System.getProperty("microedition.platform");
        if (microedPlat != null) {
            buf.append(microedPlat);
        }
        buf.append("\"/>");
        buf.append("</iddata>");
        return buf.toString();
    }

    /**
     * Updates the time that you last received data from the ticketing server
     */
    public static void setLastServerCheck(TalnolorActivityHost context, String time) {
        // Writes the value that buildIdData later reads back as lastservercheckdate.
        Preferences basicStore = PreferenceStore.open("basicstore");
        basicStore.put("lastservercheckdate", time);
    }

    public void setFavCode(String code) {
        this.favCode = code;
    }

    public void setFavXml(String xml) {
        this.favXml = xml;
    }

    public void setRuntimeVar(int varno, String val) {
        // Only slots 0 to 9 exist, matching the single digit that resolveVariable accepts.
        if ((varno < 0) || (varno > 9)) {
            throw new IllegalArgumentException();
        }
        String asker = "Setting _runtime.var" + varno + " to value \"" + val + "\"";
        runtimeVars[varno] = val;
    }

    public void setPersistentVar(int varno, String val) {
        if ((varno < 0) || (varno > 9)) {
            throw new IllegalArgumentException();
        }
        String asker = "Setting _persistent.var" + varno + " to value \"" + val + "\"";
        // Persistent slots are keyed by the digit as a string, for example "4", in the same store
        // that resolveVariable reads.
        Preferences p = PreferenceStore.open("ticketpersvars");
        p.put("" + varno, val);
    }

    /**
     * Returns the version of the ticket process that this app speaks; a server that expects
     * another one makes the app ask for an update.
     */
    public static String getFasttrackVersion() {
        return "1";
    }

    /**
     * returns constant that identifies the ticket application
     */
    public static String getAppId() {
        return "2";
    }

    /**
     * Returns the constant user id.
     */
    public static String getUserId() {
        return "1";
    }
}
