package com.elvavio.en;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
