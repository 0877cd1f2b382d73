/*
 * Supplies BlockCanary with fixed settings: a constant qualifier string and a block threshold of
 * one second.
 */
package com.dorrotro.android.utils;

import com.github.moduth.blockcanary.BlockCanaryContext;

public class AppBlockCanaryContext extends BlockCanaryContext {

    @Override
    public String provideQualifier() {
        return "1.2.7";
    }

    @Override
    public int provideBlockThreshold() {
        // A fixed threshold of 1000 ms.
        return 1000;
    }

}
