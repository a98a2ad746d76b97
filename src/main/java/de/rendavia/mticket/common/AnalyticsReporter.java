/*
 * Builds log entries for ticket display and signature failures and stores them through one lazily
 * created LogMessageDao. The create methods only assemble a LogEntry with a message code, message,
 * parameters and device data; nothing is stored until the caller passes the entry to report.
 * Keeping creation and storage apart lets a caller add further parameters before reporting.
 */
package de.rendavia.mticket.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.messagelog.LogMessageDao;
import de.rendavia.mticket.model.NameValue;
import de.rendavia.mticket.model.log.LogEntry;

import java.lang.ref.WeakReference;
import java.security.cert.X509Certificate;

public final class AnalyticsReporter
{
  /**
   * Created on the first report call and kept for the process, so the context and database of that
   * first call serve every later call.
   */
  private static LogMessageDao reporter;

  @NonNull
  public static LogEntry createDisplayFailureEvent(@NonNull String imageId, @NonNull String message)
  {
    final LogEntry event = new LogEntry();
    event.setMessageCode("ticket_display_failure");
    event.setMessage(message);
    event.addParam(new NameValue("ticket_id", imageId));
    event.addDeviceParams();
    return event;
  }

  @NonNull
  public static LogEntry createSignatureFailureEvent(@NonNull String ticketId,
                                                     @Nullable X509Certificate certificate,
                                                     @NonNull String data,
                                                     @Nullable String signature)
  {
    final LogEntry event = new LogEntry();
    event.setMessageCode("ticket_signature_failure");
    event.setMessage("Signaturpr\u00fcfung ist fehlgeschlagen");
    event.addParam(new NameValue("ticket_id", ticketId));

    // A missing certificate is still recorded, as the text "null", so every signature failure
    // entry carries a certificate_identifier parameter.
    if (certificate != null)
    {
      event.addParam(new NameValue("certificate_identifier", certificate.getSubjectX500Principal().getName()));
    }
    else
    {
      event.addParam(new NameValue("certificate_identifier", "null"));
    }

    event.addParam(new NameValue("data", data));
    // The signature is passed on unchanged even when it is null.
    event.addParam(new NameValue("signature", signature));
    event.addDeviceParams();
    return event;
  }

  public static void report(@NonNull Context context, @NonNull LogEntry event)
  {
    // The weak reference is read right away while the parameter still holds the context, so the
    // DAO receives the passed context itself.
    if (reporter == null)
    {
      final WeakReference<Context> weakContext = new WeakReference<>(context);
      reporter = new LogMessageDao(weakContext.get(), DatabaseProvider.getInstance(weakContext.get()));
    }
    reporter.insert(event);
  }
}
