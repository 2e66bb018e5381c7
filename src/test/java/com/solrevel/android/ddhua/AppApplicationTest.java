package com.solrevel.android.ddhua;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void manifestStartsTheApplicationThatKeepsItsContext() {
        assertSame(RuntimeEnvironment.getApplication(), AppApplication.getContext());
    }
}
