/*
 * Selects which item an onboarding item page edits: HOME uses template slot 0 and FAVORITE uses
 * slot 1.
 */
package de.talnolor.planner.kidsapp.onboarding;

enum PageKind {
    HOME,
    FAVORITE
}
