/*
 * Builds a crash report from device details, the package version, a caller-supplied message and a
 * dump of the device log, and posts it as a notification. Tapping the notification opens a chooser
 * for sending the report by mail. One instance is created when the class loads, and its
 * constructor installs an UncaughtHandler as the default handler for uncaught exceptions in every
 * thread. setApplication must run before sendCrashReport, which otherwise returns without doing
 * anything. captureLog fills the shared logEntries list, and buildLog turns that list into text.
 */
package de.talnolor.android;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import de.talnolor.notification.channel.NotificationChannelHelper;

import es.treenovum.desktop_app.ui.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;

public final class CrashReporter implements de.talnolor.crash.CrashReporter {

  // static
  // ////////////////////////////////////////////////////////////////////////////////////////////

  private static final CrashReporter instance = new CrashReporter();

  // instance fields
  // ////////////////////////////////////////////////////////////////////////////////////////////

  private Application application = null;


  // captured log entries
  private ArrayList<String> logEntries = new ArrayList<String>();

  private UncaughtHandler crashHandler;

  // constructors
  // ////////////////////////////////////////////////////////////////////////////////////////////

  private CrashReporter() {
    crashHandler = new UncaughtHandler(this);
    // This replaces any default handler set earlier in the process.
    Thread.setDefaultUncaughtExceptionHandler(crashHandler);
  }

  // static methods
  // ////////////////////////////////////////////////////////////////////////////////////////////

  static public CrashReporter getInstance() {
    return instance;
  }

  static public void setApplication(Application application) {

    instance.application = application;
  }

  /**
   * Writes one "KEY: value" line per Build field and then a blank line. After that come the
   * version name and code from the package manager. If the package lookup fails, the version lines
   * are left out and the rest is still returned.
   */
  static public String buildDeviceInfo(Application application) {
    String info = "";

    info += "BOARD: " + Build.BOARD + "\n";
    info += "BRAND: " + Build.BRAND + "\n";
    info += "DEVICE: " + Build.DEVICE + "\n";
    info += "DISPLAY: " + Build.DISPLAY + "\n";
    info += "FINGERPRINT: " + Build.FINGERPRINT + "\n";
    info += "HOST: " + Build.HOST + "\n";
    info += "ID: " + Build.ID + "\n";
    info += "MODEL: " + Build.MODEL + "\n";
    info += "PRODUCT: " + Build.PRODUCT + "\n";
    info += "TAGS: " + Build.TAGS + "\n";
    info += "TIME: " + Build.TIME + "\n";
    info += "TYPE: " + Build.TYPE + "\n";
    info += "USER: " + Build.USER + "\n";
    info += "INCREMENTAL: " + Build.VERSION.INCREMENTAL + "\n";
    info += "RELEASE: " + Build.VERSION.RELEASE + "\n";
    info += "SDK: " + Build.VERSION.SDK + "\n\n";

    PackageInfo pi = null;
    try {
      pi = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);

      info += "VersionName: " + pi.versionName + "\n";
      info += "VersionCode: " + pi.versionCode + "\n\n";

    } catch (PackageManager.NameNotFoundException e) {
    }

    return info;
  }


  // instance-methods
  // ////////////////////////////////////////////////////////////////////////////////////////////

  public void sendCrashReport(String message) {

    // Without an application there are no resources and no notification manager to use.
    if (application == null)
      return;

    Intent emailIntent = new Intent(Intent.ACTION_SEND);

    String subject =
        "Crash Report " + application.getString(R.string.haf_app_name) + " " + new Date().toLocaleString();

    // captureLog must run before buildLog, because buildLog only reads logEntries. The body is
    // device info, then the message, then the log.
    captureLog();
    String emailBody = buildDeviceInfo(application) + message + instance.buildLog();

    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"crash-reports@mail.example"});
    emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    // The "message/rfc822" type asks the chooser for apps that handle mail messages.
    emailIntent.setType("message/rfc822");

    Intent chooser = Intent.createChooser(emailIntent, "Send Crash Report");

    // From Android O on, a notification needs an existing channel, and this channel id is the one
    // passed to the builder below.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      new NotificationChannelHelper(application).createChannel("de.talnolor.android.basis.notification.standardchannel",
          application.getString(R.string.haf_app_name), NotificationManager.IMPORTANCE_DEFAULT);
    }
    Notification notification =
        new NotificationCompat.Builder(application, "de.talnolor.android.basis.notification.standardchannel")
        .setSmallIcon(android.R.drawable.stat_notify_error)
        .setContentTitle(application.getResources().getString(R.string.haf_app_name))
        .setContentText("Send Crash Report")
        .setWhen(System.currentTimeMillis())
        .setContentIntent(PendingIntent.getActivity(application, 0, chooser, PendingIntent.FLAG_UPDATE_CURRENT))
        .build();

    // auto-cancel notification
    notification.flags = Notification.FLAG_AUTO_CANCEL;

    NotificationManager notificationManager =
        (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
    // The fixed id 100 makes a new report replace one that is still shown.
    notificationManager.notify(100, notification);

  }

  /**
   * Captures the app's log as the device keeps it (logcat) into the log entries. Without a log
   * the entries stay empty.
   */
  private void captureLog() {
    logEntries.clear();
    try {
      // "-d" dumps the current log buffer and exits, and "-v time" puts a timestamp before each
      // line.
      Process process = Runtime.getRuntime().exec(new String[] {"logcat", "-d", "-v", "time"});
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
        // Reads until the stream ends, and try-with-resources closes the reader afterwards.
        for (String line; (line = reader.readLine()) != null; ) {
          logEntries.add(line);
        }
      }
    } catch (IOException e) {
    }
  }

  /**
   * Writes a header and then each entry on its own line. An empty list gives just the header and a
   * blank line.
   */
  private String buildLog() {
    StringBuilder sb = new StringBuilder();
    sb.append("---- LOG ----");
    sb.append("\n\n");
    for (int i = 0; i < logEntries.size(); i++) {
      sb.append(logEntries.get(i));
      sb.append("\n");
    }
    return sb.toString();
  }

}
