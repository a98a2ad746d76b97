package de.talnolor.location.info;

/**
 * Told which line of the station's products was tapped.
 */
interface ProductClickListener extends LineSelectionListener {
}
