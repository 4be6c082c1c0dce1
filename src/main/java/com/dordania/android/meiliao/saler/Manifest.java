/*
 * Holds the full name of the JPUSH_MESSAGE custom permission as a string constant.
 */
package com.dordania.android.meiliao.saler;

public final class Manifest
{

  public static final class permission
  {
    public static final java.lang.String JPUSH_MESSAGE = "com.dordania.android.meiliao.saler.permission.JPUSH_MESSAGE";
  }
}
