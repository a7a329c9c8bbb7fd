/*
 * Inherits the whole home screen and swaps only DesignAddress, the address its design list is
 * fetched from.
 */
package com.calrovia.foot_design;

import com.calrovia.ShowTopNewsActivity;

/**
 * Shows the foot designs the way the home screen shows mehndi designs.
 */
public class FootDesignActivity extends ShowTopNewsActivity {

    @Override
    protected String DesignAddress() {
        return "http://mehndi-server.example/android_work/get_foot_design.php";
    }
}
