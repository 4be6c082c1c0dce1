package com.dordania.android.meiliao.saler;

import android.app.Activity;

import org.junit.Test;

/**
 * The README's start: launches HLMainActivity against the backend replacement, lets the welcome screen
 * finish and prints the screen that follows. Run alone with `mvn -q test -Dtest=Start`.
 */
public class Start extends AppTest {

    @Test
    public void start() {
        Activity next = next(StartTest.welcome());
        System.out.println("Screen after the welcome: " + next.getClass().getName());
        System.out.println("Visible texts: " + texts(next.getWindow().getDecorView()));
    }
}
