package com.brirofen.videostatusapp.nav;

/**
 * BottomBarHolderActivity holds a field of this type; its bar is the SpaceNavigationView.
 */
public class BottomNavigationBar {
}
