/*
 * Decides which quick actions the connection details screen shows. Most answers come from
 * AppConfig switches; some come from fragment state such as tariff info, push visibility and watch
 * pinning.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.app.AppConfig;
import de.talnolor.ui.view.QuickActionVisibility;
import de.talnolor.utils.AppInfo;

class DetailsActionStates extends QuickActionVisibility {
   final ConnectionDetailsFragment fragment;
   /**
    * The navigate action stays hidden until setEnabledFlag(true) is called, even when navigation
    * is enabled.
    */
   private boolean flag = false;
   /**
    * The config instance is captured once at construction and read again on each query.
    */
   private AppConfig settings = AppConfig.getInstance();

   public DetailsActionStates(ConnectionDetailsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean showNavigate() {
      return this.settings.isNavigationEnabled()?this.flag:false;
   }

   public void setEnabledFlag(boolean flag) {
      this.flag = flag;
   }

   @Override
   public boolean showMap() {
      // The map action appears on phones only; setting DETAILS_MAP_COMMAND to true hides it.
      return this.settings.isMapEnabled() && !AppInfo.isTablet && !this.settings.getBoolean("DETAILS_MAP_COMMAND", false);
   }

   @Override
   public boolean showShare() {
      // Share appears unless DETAILS_EXPORT_COMMAND is set, provided at least one export channel
      // is on. The channels default to true, so with no config all three count as on.
      return !this.settings.getBoolean("DETAILS_EXPORT_COMMAND", false) && (this.settings.getBoolean("EXPORT_DIALOG_EMAIL", true) || this.settings.getBoolean("EXPORT_DIALOG_SMS", true) || this.settings.getBoolean("EXPORT_DIALOG_CALENDAR", true));
   }

   @Override
   public boolean showCalendar() {
      return this.settings.getBoolean("DETAILS_SAVE_CALENDAR", false);
   }

   @Override
   public boolean showSave() {
      return this.settings.getBoolean("ENABLE_STORED_CONNECTIONS", false);
   }

   @Override
   public boolean showPush() {
      // && binds tighter than ||: the reminder needs both switches, feature 1 or 2 alone suffices,
      // and all are vetoed when fragment.isPushHidden() is true.
      return (this.settings.hasFeature(1) || this.settings.hasFeature(2) || this.settings.isConnectionReminderEnabled() && this.settings.isPushDialogEnabled()) && !this.fragment.isPushHidden();
   }

   @Override
   public boolean showTariff() {
      // Both tariff availability and the opt-in switch are required, and the switch defaults to
      // false.
      return this.fragment.tariffInfo.isAvailable() && this.settings.getBoolean("DETAILS_TARIFF_QUICK_ACTION_SHOW", false);
   }

   @Override
   public boolean hasTariffTicket() {
      return this.fragment.tariffInfo.getTicket() != null;
   }

   @Override
   public String getTariffLabel() {
      // Without a ticket, the label is null.
      return this.fragment.tariffInfo.getTicket() != null?this.fragment.tariffInfo.getTicket().getLabel():null;
   }

   @Override
   public boolean showWatch() {
      return this.fragment.pinToWatch();
   }
}
