/*
 * Carries a log entry as a Request: a type, a comment text and a class name, each a string fixed
 * at construction.
 */
package com.evtetra.universal.service.applet;

import com.evtetra.universal.net.Request;

public class AppletLogRequest implements Request
{
    /**
     * Suggested values for type; the constructor accepts any string, so nothing here limits type
     * to these three.
     */
    public final static String ERROR = "ERROR";
    public final static String INFO = "INFO";
    public final static String DEBUG = "DEBUG";
    private final String type;
    private final String comment;
    private final String className;

    public AppletLogRequest(String type, String comment, String className)
    {
        this.type = type;
        this.comment = comment;
        this.className = className;
    }

    public String getType()
    {
        return type;
    }

    public String getComment()
    {
        return comment;
    }

    public String getClassName()
    {
        return className;
    }
}
