/*
 * Declares an empty class with no members, base type or interfaces.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.user;

public class ContactFragment {
}
