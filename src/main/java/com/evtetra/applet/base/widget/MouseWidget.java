/*
 * Callbacks a widget implements to receive the mouse notices MouseControl routes to it, plus the
 * enabled check and debug hook MouseControl calls while notifying.
 */
package com.evtetra.applet.base.widget;

import java.awt.Point;

public interface MouseWidget
{
    public void mouseDragged( Point pressed, Point dragged );
    public void mouseDropped( Point pressed, Point released );

    public void mouseClicked( Point pressed );
    public void mousePopup( Point pressed );

    public void mouseEntered();
    public void mouseMoved( Point moved );
    public void mouseExited();

    public void mousePressed();
    public void mouseReleased();

    public void mousePopupPressed();
    public void mousePopupReleased();

    public boolean isEnabled();

    public void debug( int level, String method, String string );
}
