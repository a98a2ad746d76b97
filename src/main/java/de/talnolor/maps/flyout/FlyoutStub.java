/*
 * Empty package-private class with no members and no behaviour.
 */
package de.talnolor.maps.flyout;

class FlyoutStub {

}
