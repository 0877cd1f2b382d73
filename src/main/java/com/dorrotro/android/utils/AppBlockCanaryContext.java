package com.dorrotro.android.utils;

import com.d.a.a.a_2;

public class AppBlockCanaryContext extends a_2 {

    @Override
    public String provideQualifier() {
        return "1.2.7";
    }

    @Override
    public int provideBlockThreshold() {
        // A fixed threshold of 1000; its unit is whatever a_2 defines.
        return 1000;
    }

}
