package de.talnolor.emergencycontact.gethelp;

/**
 * What the get-help screen does for a contact: text the emergency message to it, or call it.
 */
interface ContactActionListener {
    void sendSms(String contactPhone);

    void callNumber(String number);
}
