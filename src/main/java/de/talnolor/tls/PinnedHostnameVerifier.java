/*
 * Checks HTTPS peers against public key pins read from the app's network security config resource.
 * The constructor parses each domain-config element into a PinSet of its domains and pins, and an
 * XML or I/O error discards the whole list, which isConfigLoaded then reports. verify runs the
 * platform hostname check first, then hashes the leaf certificate's public key and compares the
 * hash with the pins of the first set that matches the host. A host with no matching set passes
 * after the platform check. The web view client also calls findPinSet to decide which requests
 * need checking.
 */
package de.talnolor.tls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import es.treenovum.desktop_app.ui.R;
import de.talnolor.utils.AppInfo;
import de.talnolor.web.tls.pinning.NetworkDomain;
import de.talnolor.web.tls.pinning.Pin;
import de.talnolor.web.tls.pinning.PinSet;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi")
public class PinnedHostnameVerifier implements HostnameVerifier {

    /**
     * Kept in the order the domain-config elements appear in the file; set to null when the config
     * fails to parse.
     */
    private List<PinSet> trustedPinSets = new ArrayList<>();

    public PinnedHostnameVerifier(@NonNull Context context) {
        try (XmlResourceParser parser = context.getResources().getXml(R.xml.network_security_config)) {
            // next() leaves the document start and nextTag() moves to the root element, which must
            // be network-security-config or require throws.
            parser.next();
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "network-security-config");
            // Nested elements are consumed completely by the parse methods or by skip, so the
            // END_TAG that ends this loop is the root's own.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                if ("domain-config".equals(parser.getName())) {
                    parseDomainConfig(parser);
                } else {
                    skip(parser);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            if (AppInfo.isLoggingEnabled()) {
                Log.e("TlsPinning", "Invalid TLS pinning configuration! HTTPS in WebViews is now disabled", e);
            }
            // Sets parsed before the failure are dropped as well, so a partly valid file loads no
            // pins at all.
            trustedPinSets = null;
        }
    }

    public boolean isConfigLoaded() {
        return trustedPinSets != null;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        // Default hostname verification must pass first
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)) {
            return false;
        }

        try {
            // Leaf certificate
            Certificate cert = session.getPeerCertificates()[0];
            final String algorithm = "SHA-256";
            String fingerprint;
            MessageDigest md = MessageDigest.getInstance(algorithm);

            // Read public key
            byte[] publicKey = cert.getPublicKey().getEncoded();

            // Make sure public key can be encoded
            if (publicKey == null) {
                Log.e("TlsPinning", "TLS Pinning error: public key does not support encoding");
                return false;
            }

            // Hash public key using SHA-256
            md.update(publicKey);
            // The fingerprint is the Base64 encoding, without line breaks, of the 32-byte SHA-256
            // digest, so it is always 44 characters long.
            fingerprint = Base64.encodeToString(md.digest(), Base64.NO_WRAP);

            // Determine which pin set was used
            PinSet pinSet = findPinSet(host);
            // A host that the config does not cover needs only the platform check above.
            if (pinSet == null) {
                // No pinning for current host
                return true;
            }
            Set<Pin> expectedFingerprints = pinSet.getPins();

            // Verify fingerprint
            final Pin pin = new Pin(algorithm, fingerprint);
            // Matching relies on Pin equality. The pin built here is named SHA-256, the same
            // default that parsePin gives pins without a digest attribute.
            final boolean pinRequirementFulfilled = expectedFingerprints.contains(pin);
            if (!pinRequirementFulfilled && AppInfo.isLoggingEnabled()) {
                Log.e("TlsPinning", "TLS PINNING ERROR: Fingerprints do not match! expected: " + expectedFingerprints + " actual: " + pin);
            }
            return pinRequirementFulfilled;
        } catch (SSLPeerUnverifiedException | NoSuchAlgorithmException e) {
            if (AppInfo.isLoggingEnabled()) {
                Log.e("TlsPinning", "Error in SSL pinning", e);
            }
            return false;
        }
    }

    private void parseDomainConfig(XmlResourceParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "domain-config");

        List<NetworkDomain> domains = new ArrayList<>();
        Set<Pin> pins = new HashSet<>();

        // Several pin-set elements in one domain-config add to the same set, and all domains
        // listed there share it.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            if ("domain".equals(parser.getName())) {
                domains.add(parseDomain(parser));
            } else if ("pin-set".equals(parser.getName())) {
                parsePinSet(parser, pins);
            } else {
                skip(parser);
            }
        }
        // The set is stored before the closing check. If that check throws, the constructor drops
        // the whole list anyway.
        trustedPinSets.add(new PinSet(domains, pins));

        parser.require(XmlPullParser.END_TAG, null, "domain-config");
    }

    private void parsePinSet(XmlResourceParser parser, Set<Pin> pins) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "pin-set");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            if ("pin".equals(parser.getName())) {
                pins.add(parsePin(parser));
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "pin-set");
    }

    @NonNull
    private Pin parsePin(XmlResourceParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "pin");
        // A missing digest attribute defaults to SHA-256 below; the pin text is taken as written,
        // with no trimming.
        String digest = parser.getAttributeValue(null, "digest");
        String pinContent = readText(parser);
        parser.require(XmlPullParser.END_TAG, null, "pin");

        return new Pin(digest == null ? "SHA-256" : digest, pinContent);
    }

    private NetworkDomain parseDomain(XmlResourceParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "domain");
        boolean includeSubdomains = parser.getAttributeBooleanValue(null, "includeSubdomains", false);
        String domain = readText(parser);
        parser.require(XmlPullParser.END_TAG, null, "domain");

        return new NetworkDomain(domain, includeSubdomains);
    }

    /**
     * On a text event the parser moves on to the closing tag. For an empty element, next() already
     * returns that tag, so the result stays empty and the caller's END_TAG check still holds.
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    /**
     * Must be called on a START_TAG and returns on its matching END_TAG. Example: for an element a
     * holding one empty child b, depth goes 1, then 2 at b's start, 1 at b's end and 0 at a's end.
     */
    private void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth != 0) {
            int event = parser.next();
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document");
            } else if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }

    public PinSet findPinSet(String host) {
        // Returns the first set, in file order, whose matches accepts the host; returns null when
        // none does.
        for (PinSet pinSet : trustedPinSets) {
            if (pinSet.matches(host)) {
                return pinSet;
            }
        }
        return null;
    }
}
