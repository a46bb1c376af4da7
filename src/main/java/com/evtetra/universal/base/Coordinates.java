package com.evtetra.universal.base;

/** Grid coordinates: easting and northing in metres. */
public class Coordinates
{

public final double easting;
public final double northing;

public
Coordinates
	(
	double easting,
	double northing
	)
{
this.easting = easting;
this.northing = northing;
}

/** Returns the datum with the easting and northing in whole metres, e.g. "OSGB36 E 651410 N 313177". */
public String
	getDisplayCoordinates
		(
		String datum
		)
{
// Math.round rounds halves up, so 651409.5 shows as 651410.
return datum + " E " + Math.round(easting) + " N " + Math.round(northing);
}

}
