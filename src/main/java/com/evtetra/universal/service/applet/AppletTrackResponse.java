/*
 * Returns track data to the client and, once read back from a stream, derives a latitude and
 * longitude box around the tracks. writeObject sends the nine constructor values in a fixed order
 * and readObject reads them in that same order; the box fields are never written. readObject then
 * resets the box to NaN and walks every track, pointing each trail at its track and widening the
 * box with the last trail in each track's sort. getFrameArea turns the box into an Area, or into
 * Area.WORLD when Is.bottom flags center or the box is too large.
 */
package com.evtetra.universal.service.applet;

import com.evtetra.universal.base.Area;
import com.evtetra.universal.base.Index;
import com.evtetra.universal.base.Is;
import com.evtetra.universal.base.MapProfileLite;
import com.evtetra.universal.base.Position;
import com.evtetra.universal.base.Sort;
import com.evtetra.universal.base.Track;
import com.evtetra.universal.base.TrailLite;
import com.evtetra.universal.net.Response;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;

public class AppletTrackResponse implements Response
{
    // private
    private String userName;
    private String password;
    private Integer timeOffset;
    private String sessionIdentifier;
    private Integer authorizationIndex;
    private MapProfileLite mapProfile;
    private Index trackIndex;
    private Index userShowZonesRowIndex;
    private Index industryShowZonesRowIndex;
    /**
     * Box fields: top and bottom are latitudes, center is a reference longitude, and left and
     * right are offsets from center folded into -180 to 180, so a box crossing the 180 meridian
     * stays narrow. Constructed instances keep Java's default 0.0 here; only readObject resets and
     * fills them.
     */
    private double top;
    private double bottom;
    private double left;
    private double center;
    private double right;

    public AppletTrackResponse(String userName, String password, Integer timeOffset, String sessionIdentifier, Integer authorizationIndex, MapProfileLite mapProfile, Index trackIndex, Index userShowZonesRowIndex, Index industryShowZonesRowIndex)
    {
        this.userName = userName;
        this.password = password;
        this.timeOffset = timeOffset;
        this.sessionIdentifier = sessionIdentifier;
        this.authorizationIndex = authorizationIndex;
        this.mapProfile = mapProfile;
        this.trackIndex = trackIndex;
        this.userShowZonesRowIndex = userShowZonesRowIndex;
        this.industryShowZonesRowIndex = industryShowZonesRowIndex;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getPassword()
    {
        return password;
    }

    public Integer getTimeOffset()
    {
        return timeOffset;
    }

    public String getSessionIdentifier()
    {
        return sessionIdentifier;
    }

    public Integer getAuthorizationIndex()
    {
        return authorizationIndex;
    }

    public MapProfileLite getMapProfile()
    {
        return mapProfile;
    }

    public Index getTrackIndex()
    {
        return trackIndex;
    }

    public Index getUserShowZonesRowIndex()
    {
        return userShowZonesRowIndex;
    }

    public Index getIndustryShowZonesRowIndex()
    {
        return industryShowZonesRowIndex;
    }

    /**
     * Example: top 10, bottom 0, center 170, left 0, right 20 gives latitude 5, longitude 170 + 10
     * = 180 (kept, since the loop only folds values above 180), and radius max(10, 20) * 0.5 +
     * frame = 10 + frame.
     */
    public Area getFrameArea(double frame)
    {
        if (Is.bottom(center))
        {
            return Area.WORLD;
        }
        else
        {
            double latitude = (top + bottom) * 0.5;

            // left and right are offsets from center, so their midpoint is added to center before
            // folding into (-180, 180].
            double longitude = center + (left + right) * 0.5;
            while (longitude > 180.0)
            {
                longitude -= 360.0;
            }
            while (longitude <= -180.0)
            {
                longitude += 360.0;
            }

            // Half the larger of the latitude span and the longitude span, plus the padding; at 85
            // or more the whole world is returned instead.
            double radius = Math.max(top - bottom, right - left) * 0.5 + frame;

            if (radius < 85.0)
            {
                return new Area(latitude, longitude, radius);
            }
            else
            {
                return Area.WORLD;
            }
        }
    }

    /**
     * Writes only these nine values, without default field serialization; readObject must read the
     * same types in the same order, so a new field has to be added at the same position in both
     * methods.
     */
    private void writeObject(ObjectOutputStream output) throws IOException
    {
        output.writeObject(userName);
        output.writeObject(password);
        output.writeObject(timeOffset);
        output.writeObject(sessionIdentifier);
        output.writeObject(authorizationIndex);
        output.writeObject(mapProfile);
        output.writeObject(trackIndex);
        output.writeObject(userShowZonesRowIndex);
        output.writeObject(industryShowZonesRowIndex);
    }

    private void readObject(ObjectInputStream input) throws IOException, ClassNotFoundException
    {
        userName = (String) input.readObject();
        password = (String) input.readObject();
        timeOffset = (Integer) input.readObject();
        sessionIdentifier = (String) input.readObject();
        authorizationIndex = (Integer) input.readObject();
        mapProfile = (MapProfileLite) input.readObject();
        trackIndex = (Index) input.readObject();
        userShowZonesRowIndex = (Index) input.readObject();
        industryShowZonesRowIndex = (Index) input.readObject();

        // top, bottom, left, center, and right
        top = Double.NaN;
        bottom = Double.NaN;
        left = Double.NaN;
        center = Double.NaN;
        right = Double.NaN;

        // Requires a non-null trackIndex; tracks are linked in enumeration order, each adding at
        // most one position to the box.
        Enumeration trackElements = trackIndex.elements();
        while (trackElements.hasMoreElements())
        {
            Track track = (Track) trackElements.nextElement();
            link(track);
        }
    }

    /**
     * Sets every trail's back-reference to its track, then frames only the last trail the sort
     * enumerates, which trail still holds after the loop; a track with no trails leaves the box
     * unchanged.
     */
    private void link(Track track)
    {
        Sort trailSort = track.getTrailSort();

        TrailLite trail = null;
        Enumeration trailElements = trailSort.elements();
        while (trailElements.hasMoreElements())
        {
            trail = (TrailLite) trailElements.nextElement();
            trail.setTrack(track);
        }

        if (trail != null)
        {
            frame(trail);
        }
    }

    /**
     * When Is.bottom flags center, the box is seeded as a point at this position with zero
     * offsets; otherwise top and bottom extend directly and left or right extend by the longitude
     * offset from center.
     */
    private void frame(Position position)
    {
        if (Is.bottom(center))
        {
            top = position.latitude;
            bottom = position.latitude;
            left = 0.0;
            center = position.longitude;
            right = 0.0;
        }
        else
        {
            if (position.latitude > top)
            {
                top = position.latitude;
            }
            if (position.latitude < bottom)
            {
                bottom = position.latitude;
            }

            // With center 170, a longitude of -170 gives -340 and folds to 20, so the box widens
            // right by 20 rather than left by 340.
            double longitude = position.longitude - center;
            while (longitude > 180.0)
            {
                longitude -= 360.0;
            }
            while (longitude < -180.0)
            {
                longitude += 360.0;
            }
            if (longitude > right)
            {
                right = longitude;
            }
            if (longitude < left)
            {
                left = longitude;
            }
        }
    }
}
