package com.bravero.rehu.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import rx.schedulers.TimeInterval;

/**
 * Back exits the home screen only when pressed again within two seconds of the previous press.
 */
public class HomeExitTest {

    @Test
    public void secondBackPressExitsOnlyWithinTwoSeconds() {
        assertTrue(HomeActivity.isWithinExitInterval(new TimeInterval<Void>(1999L, null)));
        assertFalse(HomeActivity.isWithinExitInterval(new TimeInterval<Void>(2000L, null)));
    }
}
