/*
 * Concrete, launchable form of BottomBarHolderActivity; its onCreate only defers to the parent and
 * adds no behaviour of its own.
 */
package com.brirofen.videostatusapp.nav;

import android.os.Bundle;

public class Mainnavnew  extends  BottomBarHolderActivity{
    NavigationPage page4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
