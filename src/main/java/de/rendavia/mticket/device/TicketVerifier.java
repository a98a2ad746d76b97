/*
 * Checks a ticket by parsing the PEM certificate it carries and confirming that this certificate
 * was signed by an embedded certificate and is valid at server time. It then verifies the
 * hex-encoded SHA1withRSA signatures over the ticket's meta and template strings, and compares the
 * parsed meta and template with the expected ones the caller supplies. verifyTicket is the only
 * public entry point. The first check that fails is reported to AnalyticsReporter with the stored
 * context, and verifyTicket returns false.
 */
package de.rendavia.mticket.device;

import android.content.Context;

import de.rendavia.mticket.common.AnalyticsReporter;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.errors.ServiceException;
import de.rendavia.mticket.model.NameValue;
import de.rendavia.mticket.model.log.LogEntry;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.model.ticket.Ticket;
import de.rendavia.mticket.model.ticket.TicketTemplate;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Utility class to verify tickets. This class verifies the tickets against the
 * root certificate.
 */
public class TicketVerifier {

	/**
	 * Logging tag.
	 */
	private static final String TAG = "o";

	/**
	 * UTF8 Charset.
	 */
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Context to use for event reporting.
	 */
	private Context context;

	/**
	 * Constructor with context.
	 *
	 * @param context
	 *            Context to use for event reporting.
	 */
	public TicketVerifier(Context context) {
		// The context is used only to send analytics reports: signature or comparison failures,
		// and expired certificates.
		this.context = context;
	}

	/**
	 * Verifies the signatures of the ticket meta data and the ticket template.
	 *
	 * @param ticket
	 *            Ticket to verify.
	 * @param ticketMeta
	 *            Old ticket meta, to compare Ticket.getTicketMeta() to.
	 * @param ticketTempalte
	 *            Old ticket template, to compare Ticket.getTicketTemplate() to.
	 * @return <code>true</code> if both signatures are valid and both are equal, <code>false</code> otherwise.
	 * @see Ticket#getTicketMeta()
	 * @see BaseTicketMeta#equals(Object)
	 * @see Ticket#getTicketTemplate()
	 * @see TicketTemplate#equals(Object)
	 */
	public final boolean verifyTicket(Ticket ticket, BaseTicketMeta ticketMeta, TicketTemplate ticketTempalte) {
		// A missing or unparsable certificate gives null here without an immediate check;
		// verifySignature then fails through checkSubCertificate, so the first branch reports it.
		X509Certificate certificate = parseCertificate(ticket.getCertificate());
		// The checks run in a fixed order and stop at the first failure: meta signature, meta
		// equality, template signature, template equality.
		if (!verifySignature(ticket.getMeta(), ticket.getMetaSignature(), certificate)) {
			reportFailure(ticket.getPurchaseId(), certificate, ticket.getMeta(), ticket.getMetaSignature());
			return false;
		} else if (!ticket.getTicketMeta().equals(ticketMeta)) {
			reportFailure(ticket.getPurchaseId(), certificate, ticket.getMeta(), ticket.getMetaSignature());
			return false;
		} else if (!verifySignature(ticket.getTemplate(), ticket.getTemplateSignature(), certificate)) {
			// Template failures report the template text and its signature instead of the meta
			// pair.
			reportFailure(ticket.getPurchaseId(), certificate, ticket.getTemplate(), ticket.getTemplateSignature());
			return false;
		} else if (!ticket.getTicketTemplate().equals(ticketTempalte)) {
			reportFailure(ticket.getPurchaseId(), certificate, ticket.getTemplate(), ticket.getTemplateSignature());
			return false;
		}

		// True is reached only after all four checks pass.
		return true;
	}

	/**
	 * Verifies the signature of the given content against the given
	 * certificate.
	 *
	 * @param content
	 *            Content to verify.
	 * @param signatureHex
	 *            Signature of the content.
	 * @param certificate
	 *            Certificate to verify against.
	 * @return <code>true</code> if the signature is valid, <code>false</code>
	 *         otherwise.
	 */
	private boolean verifySignature(String content, String signatureHex, X509Certificate certificate) {
		try {
			// Null content is verified as an empty byte sequence instead of failing on getBytes.
			if (content == null) {
				content = "";
			}
			// The chain and validity check runs again for every signature. Its ServiceException is
			// caught below, so a bad certificate makes this method return false.
			checkSubCertificate(certificate);

			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(certificate.getPublicKey());
			// Content is encoded as UTF-8 so the verified bytes match a signature made over UTF-8
			// text.
			signature.update(content.getBytes(UTF8));

			// Two hex digits make each byte. For example, "0aff" has length 4, which gives 0x0a =
			// 10 and (15 << 4) + 15 = 255, stored as the byte -1.
			int len = signatureHex.length();
			byte[] signatureBinary = new byte[len / 2];
			for (int i = 0; i < len; i += 2) {
				signatureBinary[i / 2] = (byte) ((Character.digit(signatureHex.charAt(i), 16) << 4) + Character.digit(
						signatureHex.charAt(i + 1), 16));
			}
			// A mismatch makes verify return false rather than throw.
			return signature.verify(signatureBinary);
		} catch (SignatureException e) {
			LogCat.e(TAG, "verifySignatur " + e.getClass().getSimpleName() + ": " + e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			LogCat.e(TAG, "verifySignatur " + e.getClass().getSimpleName() + ": " + e.getMessage());
		} catch (InvalidKeyException e) {
			LogCat.e(TAG, "verifySignatur " + e.getClass().getSimpleName() + ": " + e.getMessage());
		} catch (ServiceException e) {
			LogCat.e(TAG, "verifySignatur " + e.getClass().getSimpleName() + ": " + e.getMessage());
		}
		// Every caught exception is logged and ends here, so callers only ever see true or false.
		return false;
	}

	/**
	 * Parses the certificate for validation.
	 *
	 * @param certificate
	 *            Certificate to parse. Expected format is the PEM format.
	 * @return Parsed certificate, null if the certificate could not be parsed.
	 */
	private static X509Certificate parseCertificate(String certificate) {
		// Null input returns null without touching the certificate factory.
		if (certificate == null) {
			return null;
		}
		X509Certificate pemSignedCertificate = null;
		try {
			// The factory accepts the printable Base64 form with BEGIN/END lines, so the PEM text
			// is passed as raw bytes.
			ByteArrayInputStream inputStream = new ByteArrayInputStream(certificate.getBytes(UTF8));
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			pemSignedCertificate = (X509Certificate) certFactory.generateCertificate(inputStream);
		} catch (CertificateException e) {
			// A parse error is logged and null is returned, which callers handle like a missing
			// certificate.
			LogCat.stackTrace(TAG, e);
		}
		return pemSignedCertificate;
	}

	/**
	 * Checks the sub certificate against the root certificate and its validity.
	 *
	 * @param subCertificate
	 *            Certificate to check.
	 * @return <code>true</code> if the sub certificate is valid; otherwise an
	 *         exception is thrown.
	 * @throws ServiceException
	 *             If the certificate is expired of another problem occurred.
	 */
	private boolean checkSubCertificate(X509Certificate subCertificate) throws ServiceException {
		try {
			// A null sub certificate becomes a ServiceException, so verifySignature returns false
			// rather than throwing a NullPointerException.
			if (subCertificate == null) {
				throw new ServiceException("Sub-Certificate is null");
			}

			// The embedded PEM text holds two certificate blocks and is parsed again on every
			// call. generateCertificate reads one certificate from the stream, so the first block
			// supplies the public key used below.
			String rootCertificateAsString = "-----BEGIN CERTIFICATE-----\nMIIGTjCCBDagAwIBAgICEAAwDQYJKoZIhvcNAQELBQAwgboxCzAJBgNVBAYTAkRFMRAwDgYDVQQIDAdIYW1idXJnMRAwDgYDVQQHDAdIYW1idXJnMRkwFwYDVQQKDBBFT1MgVXB0cmFkZSBHbWJIMSAwHgYDVQQLDBdIb3N0aW5nIC8gSVQgRGVwYXJ0bWVudDEjMCEGA1UEAwwaUm9vdCBDQSAtIEVPUyBVcHRyYWRlIEdtYkgxJTAjBgkqhkiG9w0BCQEWFnN1cHBvcnRAZW9zLXVwdHJhZGUuZGUwHhcNMTUxMDE5MDkwNTI3WhcNMjUxMDE2MDkwNTI3WjCBsDELMAkGA1UEBhMCREUxEDAOBgNVBAgMB0hhbWJ1cmcxGTAXBgNVBAoMEEVPUyBVcHRyYWRlIEdtYkgxIDAeBgNVBAsMF0hvc3RpbmcgLyBJVCBEZXBhcnRtZW50MSswKQYDVQQDDCJJbnRlcm1lZGlhdGUgQ0EgLSBFT1MgVXB0cmFkZSBHbWJIMSUwIwYJKoZIhvcNAQkBFhZzdXBwb3J0QGVvcy11cHRyYWRlLmRlMIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAwjLVEIPe4TDqwwfyUwImaTkLnHls1rWEZQmn05HZ5VjQ+r273NZXP5ayKws9RPC1YHlbTRPlHOxw7zK/mJixttjtRLDfuEq6J+Tnmaj4QJQfouGglwqTnJaNpbeQ28Rgqt3zNeyb7coNk6p+BB1JIG1Gs3T/mtjlD0y0/D2tsabc90zs+HJTzfspawXLAl8TtzovPhGuyxKKL69lzvayuKZNQOlFGzl+VmSbf821epWmFhshpqAgMWDNAZ4dsIgjN2nyhy4rpqVw8vowLx1OQMiSIBUyxXJA+QLD019lZKfK+UFS1O6Fv4BXB+9RZ9NeiMu4y3QXNrAoNIje9AeT206FglhrOf7VoXEjnuAgV7fKHc7/J/sK7P30+E1wdFcWeC4HXsyrKP09twMkyYDmGpWvsyVJxHn0wRszrUVhEYjsMbiV2FEMrfPjuPwkEi7Zv0u14dGVSnGo+y3FzWmuVIdTrgg7eKvAAVL/MQGqxxoLb7ZKoe0WJKHZ+bO1jjy1/6BEsVyPnq/xHnJ6OKvyJkvM5W25NUhGlu20k8l6bEtoECl+w/M0TVTk9HZN4VY8N3Y1CtLl26i8BYJuYtLLfb73AmtfqONDmktUSLrsXDMqHjPvrjrY8rDWBGUBJZoD5N9MEyeL7uXk2ArRHm8MU1cDisNKlaL9hQoJPFgEwn8CAwEAAaNmMGQwHQYDVR0OBBYEFPLOe0kTVIrFzk7cF6yW7qxxKEdLMB8GA1UdIwQYMBaAFJceOIJZlUY6Y14BfXWwaIY1Z00IMBIGA1UdEwEB/wQIMAYBAf8CAQAwDgYDVR0PAQH/BAQDAgGGMA0GCSqGSIb3DQEBCwUAA4ICAQA61YV4pYwZFYx5fmL2Qujzb/R0UAPQIVBR3fCR+e1i1lmv3coUGVi3dvcU8Cnmd6TLGQOBJGitp15jlpt948CJFQq6G0BYEny1JLmiB2ULfJbt8mt4psuVWblkS1IABGgaNU0H/3wKU8NaFN+9vn6LYi0hfymT+Pdh1yVzhD7CeXrDUcplUdcxAR2pDRht1hJfxaWynLSjsdwoZyLayaVCkRhx/rJqi2LJeZbEVC2IzK2FWMzu9p6wUag3jHUAMajpgadVe8fPABcHh0JcNKguZmlIMst2lTxM5qkNKmJgznYMppfq11dtQwQlL+OSyIIJj50vryc5hx3HMeof3IZVjxjQp+5oJeSyI6WZ5DHAz2zdM0frdEYY6SG/rkQWRPJ4n9xbRAjkNuplsD09/TOpJs3JZbNZ8V7hiRqV6DvtQQ7mr7nIORv2M5+qSfwe0rKUu6iAnrdezQyFHC/d6bLHEG0BCXtSI8onoVgccBqd0aGQRiGlHD7cC3Fe/iEbqGCXqCNCMXWLXztRZ5ux9QmMGlce6eAz1MV0sx2PFKwuMoZd57DIaxYdoy6+L4Cxe5Ozv/POro63QMxShtsG6UvJS25QXb08TWqGwSGpG78Yp7JEEVJjEXEeNPRpl0R0sV8q2F32Ux4h7h1JVbHRJ1cBcG1Azvr1hxVi5J4hhzzsbw==\n-----END CERTIFICATE-----\n-----BEGIN CERTIFICATE-----\nMIIGXDCCBESgAwIBAgIJAP0shAXmDEcVMA0GCSqGSIb3DQEBCwUAMIG6MQswCQYDVQQGEwJERTEQMA4GA1UECAwHSGFtYnVyZzEQMA4GA1UEBwwHSGFtYnVyZzEZMBcGA1UECgwQRU9TIFVwdHJhZGUgR21iSDEgMB4GA1UECwwXSG9zdGluZyAvIElUIERlcGFydG1lbnQxIzAhBgNVBAMMGlJvb3QgQ0EgLSBFT1MgVXB0cmFkZSBHbWJIMSUwIwYJKoZIhvcNAQkBFhZzdXBwb3J0QGVvcy11cHRyYWRlLmRlMB4XDTE1MTAxOTA5MDAxMFoXDTM1MTAxNDA5MDAxMFowgboxCzAJBgNVBAYTAkRFMRAwDgYDVQQIDAdIYW1idXJnMRAwDgYDVQQHDAdIYW1idXJnMRkwFwYDVQQKDBBFT1MgVXB0cmFkZSBHbWJIMSAwHgYDVQQLDBdIb3N0aW5nIC8gSVQgRGVwYXJ0bWVudDEjMCEGA1UEAwwaUm9vdCBDQSAtIEVPUyBVcHRyYWRlIEdtYkgxJTAjBgkqhkiG9w0BCQEWFnN1cHBvcnRAZW9zLXVwdHJhZGUuZGUwggIiMA0GCSqGSIb3DQEBAQUAA4ICDwAwggIKAoICAQDDtvRwBWeZxypzQ/sN1yquTfqWKQRGYOT0z+ytqQlu+vDzH2FPc05aYKVNOlrLZPTiqdmvhE0sekgDNmnafFicW0Ilynh3jumKVkFC6RedCD7jaiwTCSy5oCEeY6upl+JT3u1VJ+ZFU56MtKIQ0xyPOKzsDzoyhDpGcCov1DnPKjr6cC4E7QUay3R2V4uCNcbU0hddgIJQPfHltZ0K0mOMy0WAy0DJhCafnbG09HJaOPq75sIwCHm3P1ZucilnQeIoiiefRzyH3CpyRcYD2oWOKPaGKfs0uJ1Viu3YNs+8Bk3OooPsNfh4bV20POg9JepHLqjLbqSRI8eW7QQ9dlrA+uBJQLO+t5OFShD1NT+x9U9Bc4PcESXRkFVg0QCfmZ/ccbqUKIbFdS0XriAWqCikzZ458f1YCp17RLfFsNlTiw/hV0QIOKttrY8++YZiE1eDCRo/D9hVSMrN+ozbTvugpTJk2cJNf+hMqvHxBxoImr8DVMFtPoMeBGCLOW0c7evVT9a16zM10zuK/KO/X6HfKtBsQLdaPKfNVO6WzZGTxxZFSwvVou837oP++leOoYt5L5ZuNrIN4A5qTQvzMoxakdaNnWkpY/LZOUyniKhENpDB+COBIo44wLkocUmNh/XkoBArbE6JD0JRBbQO0Q0rq4YflwUNlKbiO/Xo84I/EQIDAQABo2MwYTAdBgNVHQ4EFgQUlx44glmVRjpjXgF9dbBohjVnTQgwHwYDVR0jBBgwFoAUlx44glmVRjpjXgF9dbBohjVnTQgwDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8EBAMCAYYwDQYJKoZIhvcNAQELBQADggIBAGNFCviMmlMKAKvNXvv6EisKMUV0qyfFRrnHCM+0i5MftbekWlecmzOqfPhPORwtnSLnOYhhxDMNEqsDe+iUbbuttDv/pMJc+TtoNETlOniuLBbZ+6t0neK1mJAgIooXSfzx1nvBmAK0K8bQ7aPwkUrsF/E4hK75sVliPsB8WVE04VgzPTyzLtbkDEWZvfUUqV1xUb7Q+Br8qRJFxiF143JnxXgOnPUDRAOW909kOerY4DPsjIntQLVMCTk2n/L5mWgsWQghrt3XaK4tV6rRMtrgBh14J3z2rnCKa5Ec4173UgzJluuhLO1SSmc72Q8vAcNroB4pTJve8YgLnxjs9A1skpZ635MsBNilBjBcCDJrjksOu/K42OzWTn0bb4Czu9NJXhY1stJUiM1dTUFimN2S6H/9PGeG9X00rnu1qqb1lTPsKon4hGUn4uQhiH38b7TyVfKaC5xcViGXJcIYXzB/f23UT2U9oO6ZVwmoNqcC5QDGvW+JD7XHz9PtdsmNbeb/92Smccewp4YbE5r7lLjRcVWKDvJKBGL58grCdLWdAGApb6I5420smGZIfDlIi1Jbsz2wyPKCu6nM2G+sLjGn03iGZaY/Ly7RujY3cEVR+yRy3FH2vfLLXxmriNAZva+RBZM6mA2q6MoW9c+1h07WB3ck/Ppo8tDzojUvqLJF\n-----END CERTIFICATE-----";
			X509Certificate rootCertificate = parseCertificate(rootCertificateAsString);

			if (rootCertificate == null) {
				throw new ServiceException("Root-Certificate is null");
			}
			// Throws SignatureException if the sub certificate was not signed with this key; it is
			// wrapped into a ServiceException below.
			subCertificate.verify(rootCertificate.getPublicKey());
			// Validity is checked against the time from SyncState.getServerTimeMillis() instead of
			// the device's current Date.
			subCertificate.checkValidity(new Date(SyncState.getServerTimeMillis()));
			return true;
		} catch (CertificateExpiredException e) {
			// This catch and the not-yet-valid one must come before the CertificateException
			// catch, because both are its subclasses and would otherwise be unreachable.
			LogCat.e(TAG, "checkSubCertificate " + CertificateExpiredException.class.getSimpleName() + ":"
					+ e.getMessage());
			// Only an expired certificate builds its own analytics entry. With the failure report
			// verifyTicket then sends, an expired certificate produces two reports.
			LogEntry logEntry = new LogEntry();
			// Locale.US keeps the digits of the formatted expiry date independent of the device
			// locale.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			logEntry.setMessageCode("ticket_certificate_expired");
			logEntry.setMessage("Zertifikat ist abgelaufen");
			// The certificate is identified by its subject X.500 name.
			logEntry.addParam(new NameValue("certificate_identifier",subCertificate.getSubjectX500Principal().getName()));
			logEntry.addParam(new NameValue("expired_date",dateFormat.format(subCertificate.getNotAfter())));
			logEntry.addDeviceParams();
			AnalyticsReporter.report(context, logEntry);
			// Rethrowing after the report keeps the outcome the same as for other failures, so
			// verifySignature still returns false.
			throw new ServiceException("Sub-Certificate is expired", e);
		} catch (CertificateNotYetValidException e) {
			LogCat.e(TAG, "checkSubCertificate " + CertificateNotYetValidException.class.getSimpleName() + ":"
					+ e.getMessage());
			// A certificate that is not yet valid is only logged, with no analytics event.
			throw new ServiceException("Sub-Certificate is not yet valid", e);
		} catch (InvalidKeyException e) {
			LogCat.e(TAG, "checkSubCertificate " + InvalidKeyException.class.getSimpleName() + ":" + e.getMessage());
			// The remaining checked exceptions are wrapped so the method declares only
			// ServiceException.
			throw new ServiceException(e);
		} catch (CertificateException e) {
			LogCat.e(TAG, "checkSubCertificate " + CertificateException.class.getSimpleName() + ":" + e.getMessage());
			throw new ServiceException(e);
		} catch (NoSuchAlgorithmException e) {
			LogCat.e(TAG, "checkSubCertificate " + NoSuchAlgorithmException.class.getSimpleName() + ":" + e.getMessage());
			throw new ServiceException(e);
		} catch (NoSuchProviderException e) {
			LogCat.e(TAG, "checkSubCertificate " + NoSuchProviderException.class.getSimpleName() + ":" + e.getMessage());
			throw new ServiceException(e);
		} catch (SignatureException e) {
			LogCat.e(TAG, "checkSubCertificate " + SignatureException.class.getSimpleName() + ":" + e.getMessage());
			// A failed root verification gets its own message, which verifySignature logs.
			throw new ServiceException("Sub-Certificate could not be verified against Root-Certificate", e);
		}
	}

	/**
	 * Creates an {@link LogEntry} for a failed verification and reports it.
	 *
	 * @param ticketId
	 *            ID of the ticket that tried to verify.
	 * @param realCertificate
	 *            Certificate delivered with the ticket.
	 * @param failedSignedObject
	 *            Signed object that failed verification.
	 * @param signature
	 *            Signature of the signed object that failed verification.
	 */
	private void reportFailure(String ticketId, X509Certificate realCertificate, String failedSignedObject, String signature) {
		// AnalyticsReporter builds the failure event from the four values, and the event is sent
		// with the stored context.
		LogEntry logEntry = AnalyticsReporter.createSignatureFailureEvent(ticketId, realCertificate, failedSignedObject,
				signature);
		AnalyticsReporter.report(context, logEntry);
	}
}
