/*
 * Maps the integer ids 0 to 98 to property names, filled once in a static initializer when the
 * class is first used.
 */
package de.talnolor.android;

import android.util.SparseArray;

class PropertyIds {
  /**
   * A capacity of 100 holds all 99 entries without the backing arrays growing.
   */
  static final SparseArray<String> names = new SparseArray<>(100);

  static {
    // The keys are put in ascending order, so each binary search places the new key at the end and
    // nothing is shifted. Because there are no gaps, keyAt(i) equals i for every index. get
    // returns null for any id outside 0 to 98.
    names.put(0, "_all");
    names.put(1, "headerContentDescription");
    names.put(2, "channelData");
    names.put(3, "checkInputMode");
    names.put(4, "locationText");
    names.put(5, "additionalText");
    names.put(6, "channel");
    names.put(7, "intervalPushAvailable");
    names.put(8, "subscribed");
    names.put(9, "print2WebButtonsEnabled");
    names.put(10, "rssPushAvailable");
    names.put(11, "alarmStatusContentDescription");
    names.put(12, "action");
    names.put(13, "model");
    names.put(14, "productIcon");
    names.put(15, "productResourceProvider");
    names.put(16, "nameHint");
    names.put(17, "legendText");
    names.put(18, "segmentBackgroundColor");
    names.put(19, "instructionTextVisible");
    names.put(20, "loading");
    names.put(21, "subText");
    names.put(22, "productLineVisible");
    names.put(23, "alarmPaused");
    names.put(24, "emptyResult");
    names.put(25, "mainImageVisible");
    names.put(26, "signetProduct");
    names.put(27, "messageConnectionDescription");
    names.put(28, "actions");
    names.put(29, "journeyPushAvailable");
    names.put(30, "instructionText");
    names.put(31, "scrollButtonVisible");
    names.put(32, "durationText");
    names.put(33, "markerColor");
    names.put(34, "unreadIconDescription");
    names.put(35, "stationNameVisible");
    names.put(36, "showMessageBadge");
    names.put(37, "icon");
    names.put(38, "regionPushAvailable");
    names.put(39, "additionalTextVisible");
    names.put(40, "hasSubText");
    names.put(41, "onOffColor");
    names.put(42, "permissionData");
    names.put(43, "locationHint");
    names.put(44, "onOff");
    names.put(45, "lowerPerlColor");
    names.put(46, "product");
    names.put(47, "locationName");
    names.put(48, "markerStyle");
    names.put(49, "afterStationText");
    // Each name is tied to its number, not to its place in the list. Renumbering an entry changes
    // which name that id resolves to.
    names.put(50, "upperPerlColor");
    names.put(51, "print2WebUpdateVisible");
    names.put(52, "pushMessage");
    names.put(53, "alternativesAvailable");
    names.put(54, "durationTextVisible");
    names.put(55, "print2WebDownloadVisible");
    names.put(56, "stationButtonText");
    names.put(57, "messageIconResource");
    names.put(58, "imageResource");
    names.put(59, "pageDescription");
    names.put(60, "info");
    names.put(61, "initials");
    names.put(62, "remindersAvailable");
    names.put(63, "destinationText");
    names.put(64, "subscribing");
    names.put(65, "currentSectionModel");
    names.put(66, "upperPerlStyle");
    names.put(67, "entry");
    names.put(68, "lowerPerlStyle");
    names.put(69, "name");
    names.put(70, "backgroundDrawable");
    names.put(71, "departure");
    names.put(72, "productSignetVisible");
    names.put(73, "scrollButtonText");
    names.put(74, "deleteAvailable");
    names.put(75, "changed");
    names.put(76, "arrival");
    names.put(77, "messageAdapter");
    names.put(78, "stationButtonVisible");
    names.put(79, "expanded");
    names.put(80, "hideHint");
    names.put(81, "alarmStateText");
    names.put(82, "statusTextVisible");
    names.put(83, "stationName");
    names.put(84, "singlePushAvailable");
    names.put(85, "legendTextVisible");
    names.put(86, "hideDistanceView");
    names.put(87, "currentLocation");
    names.put(88, "inputComplete");
    names.put(89, "nextSectionModel");
    names.put(90, "mainImage");
    names.put(91, "sectionVisible");
    names.put(92, "lastEntry");
    names.put(93, "rSSChannelDescription");
    names.put(94, "afterStationTextVisible");
    names.put(95, "regionChannelData");
    names.put(96, "statusText");
    names.put(97, "alternativeButtonVisible");
    names.put(98, "alternativeButtonSignets");
  }
}
