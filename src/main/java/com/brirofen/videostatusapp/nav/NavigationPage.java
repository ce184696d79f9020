package com.brirofen.videostatusapp.nav;

/**
 * A page of the main screen; Mainnavnew and BottomBarHolderActivity hold fields of this type.
 */
public class NavigationPage {
}
