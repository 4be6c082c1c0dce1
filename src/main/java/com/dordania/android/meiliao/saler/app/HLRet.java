/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.dordania.android.meiliao.saler.app;

public class HLRet {

}
