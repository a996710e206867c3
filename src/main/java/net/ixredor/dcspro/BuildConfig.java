package net.ixredor.dcspro;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
