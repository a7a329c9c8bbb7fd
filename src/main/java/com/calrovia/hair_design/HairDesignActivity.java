/*
 * Reuses the home screen unchanged except for DesignAddress, which points the design list at the
 * hair kind.
 */
package com.calrovia.hair_design;

import com.calrovia.ShowTopNewsActivity;

/**
 * Shows the hair designs the way the home screen shows mehndi designs.
 */
public class HairDesignActivity extends ShowTopNewsActivity {

    @Override
    protected String DesignAddress() {
        return "http://mehndi-server.example/android_work/get_hair_design.php";
    }
}
