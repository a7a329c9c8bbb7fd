/*
 * Reuses the home screen unchanged except for DesignAddress, which points the design list at the
 * nail kind.
 */
package com.calrovia.nail_design;

import com.calrovia.ShowTopNewsActivity;

/**
 * Shows the nail designs the way the home screen shows mehndi designs.
 */
public class NailDesignActivity extends ShowTopNewsActivity {

    @Override
    protected String DesignAddress() {
        return "http://mehndi-server.example/android_work/get_nail_design.php";
    }
}
