package com.evtetra.universal.graphics;

import com.evtetra.universal.base.Sortable;
import com.evtetra.universal.net.Clientlet;
import com.evtetra.universal.net.Request;
import com.evtetra.universal.net.Response;

import java.awt.Color;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;

/*** The interface Control is the controller of the graphical display ***/
public interface Control
{
    /*** Debug output ***/
    void debug( int priority, String category, String subcategory, String message );

    /*** Trigger the control ***/
    void trigger();

    /*** Get the appearance ***/
    Appearance getAppearance();

    /*
     * Is controller active?
     */
    boolean isActive();

    /*
     * Repaint a partial rectangular area
     */
    void repaint( Rectangle part );

    /*
     * Get cursor control
     */
    CursorControl getCursorControl();

    /*
     * Get image with specified file name
     */
    Image getImage( String fileName ) throws IOException;

    /*
     * Returns an off-screen drawable Image
     */
    Image createImage( int width, int height );

    /*
     * Web service
     */
    Response service( Request request ) throws Exception;

    /*
     * Connect to host
     */
    void connect() throws IOException, ClassNotFoundException;

    /*
     * Disconnect
     */
    boolean disconnect();

    /*
     * Is the host connected?
     */
    boolean isConnected();

    /*
     * Get action
     */
    Action getAction();

    /*
     * Get background color
     */
    Color getBackground();

    /*
     * Set information and get a response
     */
    String setInformation( String information );

    /*
     * Get current instance number
     */
    Integer getInstanceNumber();

    /*
     * Get client to communicate with server
     */
    Clientlet getClientlet();

    /*** Update with changed data ***/
    void update( String modelTag, Sortable[] sortables );
}
