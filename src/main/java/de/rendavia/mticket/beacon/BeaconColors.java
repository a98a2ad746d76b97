package de.rendavia.mticket.beacon;

/**
 * The color a ticket shows while an inspection beacon is near: the beacon's major value picks one
 * of eight clearly different colors, so the inspector can check it at a glance.
 */
public final class BeaconColors {

    private static final String[] COLORS = {
            "#D32F2F", "#1976D2", "#388E3C", "#FBC02D", "#7B1FA2", "#F57C00", "#0097A7", "#5D4037"};

    private BeaconColors() {
    }

    public static String getColor(short major) {
        return COLORS[(major & 0xFFFF) % COLORS.length];
    }
}
