/*
 * Extends the polyline's segment test so that a segment between two trail points is drawn only
 * when its implied speed stays within a limit. The speed is the distance between the points
 * divided by the hours between their timestamps. If any step of that check throws, the segment is
 * treated as visible.
 */
package com.evtetra.universal.graphics;

import com.evtetra.universal.base.Position;
import com.evtetra.universal.base.TrailLite;

import java.util.Enumeration;

//****************************************************************************
//****************************************************************************
//
// TrailLine
// 
//

public class TrailLine
    extends Polyline
{
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // +--------------+--------------------------------------------------------.
    // | private      | values                                                 |
    // `--------------+--------------------------------------------------------'
    private final double speedLimit;

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // TrailLine - Construct from View, Enumeration and Double  
    // 

    public TrailLine( View view, Enumeration trails, double speedLimit )
    {
        super( view, trails );
        this.speedLimit = speedLimit;
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // isVisible - From Polyline
    // 

    public boolean isVisible( 
        Position from, 
        Position to )
    {
        boolean isVisible = super.isVisible( from, to );
                        
        if ( isVisible )
        {
            try
            {
                // Distance comes in the units of distanceTo, so the speed limit is in those units
                // per hour.
                double distance = from.distanceTo( to );

                TrailLite fromTrail = (TrailLite) from;
                TrailLite toTrail   = (TrailLite) to;

                long fromSeconds = fromTrail.getDateTime().getSeconds();
                long toSeconds   = toTrail.getDateTime().getSeconds();
                // For example 5400 seconds gives 1.5 hours, so a limit of 100 allows a distance of
                // up to 150. A gap of zero or backwards in time passes only a zero distance.
                double time = ( toSeconds - fromSeconds ) / 3600.0D;

                isVisible = ( distance <= ( speedLimit * time ) );
            }
            catch ( Exception exception )
            {
                // Any failure, such as positions that are not TrailLite, keeps the segment
                // visible.
                isVisible = true;
            }
        }

        return isVisible;
    }
}

// end of TrailLine
