/*
 * Declares an empty package-private class with no members or behavior.
 */
package de.talnolor.firebase.messaging;

class MessagingPlaceholder {
}
