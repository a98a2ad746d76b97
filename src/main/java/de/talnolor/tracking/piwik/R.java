package de.talnolor.tracking.piwik;

public final class R {

  private R() {
  }
}
