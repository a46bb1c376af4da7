/*
 * Projects a latitude and longitude Position in degrees to easting and northing Coordinates, using
 * the transverse Mercator series in powers of the longitude difference. The constructor stores the
 * ellipsoid axes, false origin, scale factor and true origin in radians, and derives eSquared and
 * n from the axes. toCoordinates reads these together with the shared fraction constants. OSGB36
 * is the only instance, because the constructor is private.
 */
package com.evtetra.universal.base;

public class TransverseMercator
{

public final static TransverseMercator OSGB36;

private final static double DEGREES_TO_RADIANS;

private final static double F_5_4;
private final static double F_21_8;
private final static double F_15_8;
private final static double F_35_24;

private final static double F_1_2;
private final static double F_1_24;
private final static double F_1_720;
private final static double F_1_6;
private final static double F_1_120;

private final double a;
private final double b;
private final double N0;
private final double E0;
private final double F0;
private final double phi0;
private final double lambda0;
private final double eSquared;
private final double n;

static
{
// Must be set before OSGB36 is built, because the constructor converts phi0 and lambda0 through
// toRadians; otherwise both would be 0. The F_ constants may follow because only toCoordinates
// reads them.
DEGREES_TO_RADIANS = 0.017453292519943295;

// Arguments in order are a, b, N0, E0, F0, phi0 and lambda0, with both angles in degrees.
OSGB36 = new TransverseMercator
	(
	6377563.396,
	6356256.91,
	-100000,
	400000,
	0.9996012717,
	49,
	-2
	);

F_5_4 = 5.0/4.0;
F_21_8 = 21.0/8.0;
F_15_8 = 15.0/8.0;
F_35_24 = 35.0/24.0;

F_1_2 = 1.0/2.0;
F_1_24 = 1.0/24.0;
F_1_720 = 1.0/720.0;
F_1_6 = 1.0/6.0;
F_1_120 = 1.0/120.0;
}

private
TransverseMercator
	(
	double a,
	double b,
	double N0,
	double E0,
	double F0,
	double phi0,
	double lambda0
	)
{
this.a = a;
this.b = b;
this.N0 = N0;
this.E0 = E0;
this.F0 = F0;
this.phi0 = toRadians(phi0);
this.lambda0 = toRadians(lambda0);

double aSquared = a*a;
double bSquared = b*b;
// eSquared is (a² − b²)/a² and n is (a − b)/(a + b). Both are computed once here and used in every
// conversion.
eSquared = (aSquared - bSquared)/aSquared;
n = (a - b)/(a + b);
}	

private double
	toRadians
		(
		double degrees
		)
{
return degrees * DEGREES_TO_RADIANS;
}

public Coordinates
	toCoordinates
		(
		Position position
		)
{
double phi = toRadians(position.latitude);
double lambda = toRadians(position.longitude);
double sinPhi = Math.sin(phi);
double sinSquaredPhi = sinPhi*sinPhi;
double cosPhi = Math.cos(phi);
double cosSquaredPhi = cosPhi*cosPhi;
double tanPhi = Math.tan(phi);
double tanSquaredPhi = tanPhi*tanPhi;
double tanFourPhi = tanSquaredPhi*tanSquaredPhi;
// nu and rho are scaled by F0 and computed from this factor; etaSquared is nu/rho − 1.
double factor = Math.sqrt(1 - (eSquared * sinSquaredPhi));
double factorCubed = factor*factor*factor;
double nu = a * F0 / factor;
double rho = a * F0 * (1 - eSquared)/factorCubed;
double etaSquared = nu/rho - 1;

double minus = phi - phi0;
double plus = phi + phi0;
double nSquared = n*n;
double nCubed = n*nSquared;
double a1 = 1 + n + F_5_4*nSquared + F_5_4*nCubed;
double a2 = 3*n + 3*nSquared + F_21_8*nCubed;
double a3 = F_15_8*nSquared + F_15_8*nCubed;
double a4 = F_35_24*nCubed;

double x1 = minus;
double x2 = Math.sin(minus) * Math.cos(plus);
double x3 = Math.sin(2*minus) * Math.cos(2*plus);
double x4 = Math.sin(3*minus) * Math.cos(3*plus);

// M is the series in n over the latitude difference from phi0. When phi equals phi0, x1 to x4 are
// all 0, so M is 0.
double M = b * F0 * (a1*x1 - a2*x2 + a3*x3 - a4*x4);
double cosCubedPhi = cosPhi*cosSquaredPhi;
double cosFivePhi = cosSquaredPhi*cosCubedPhi;

double I = M + N0;
double II = F_1_2 * nu * sinPhi * cosPhi;
double III = F_1_24 * nu * sinPhi * cosCubedPhi *
	(
	5 - tanSquaredPhi + 9 * etaSquared
	);
double IIIA = F_1_720 * nu * sinPhi * cosFivePhi *
	(
	61 - 58 * tanSquaredPhi + tanFourPhi
	);
double IV = nu * cosPhi;
double V = F_1_6 * nu * cosCubedPhi * (nu/rho - tanSquaredPhi);
double VI = F_1_120 * nu * cosFivePhi *
	(
	5 - 18 * tanSquaredPhi + tanFourPhi + 14 * etaSquared - 58 * tanSquaredPhi * etaSquared
	);

double delta = lambda - lambda0;
double deltaSquared = delta*delta;
double deltaCubed = delta*deltaSquared;
double deltaFour = delta*deltaCubed;
double deltaFive = delta*deltaFour;
double deltaSix = delta*deltaFive;

// Northing uses the even powers of delta and easting the odd ones. At phi0 and lambda0, M and
// delta are 0, so N is N0 (-100000) and E is E0 (400000).
double N = I + II*deltaSquared + III*deltaFour + IIIA*deltaSix;
double E = E0 + IV*delta + V*deltaCubed + VI*deltaFive;
// Easting goes first, then northing.
return new Coordinates(E,N);
}
		
}
