/*
 * Turns a position on a gridded forecast overlay into a popup of readings. setNearest maps the
 * view's x and y to a grid row and column through the two Scalers, then maps those to latitude and
 * longitude. It builds a list of text lines: reference time, forecast time and area first, then
 * one reading from each MeteorologyValues that yields text. The result is attached to the Relate
 * only when at least one reading was added. All grids and scalers are fixed at construction and
 * shared by every lookup.
 */
package com.evtetra.universal.meteorology;

import com.evtetra.universal.base.Area;
import com.evtetra.universal.base.BinaryOverlay;
import com.evtetra.universal.base.DateTime;
import com.evtetra.universal.base.InformationPosition;
import com.evtetra.universal.base.LatitudeScaler;
import com.evtetra.universal.base.LongitudeScaler;
import com.evtetra.universal.base.Relate;
import com.evtetra.universal.base.Scaler;
import com.evtetra.universal.graphics.View;

import java.io.Serializable;
import java.util.Vector;

public class MeteorologyOverlayData extends BinaryOverlay implements Serializable {

  private final DateTime referenceDateTime;
  private final DateTime forecastDateTime;
  private final double scale;
  /**
   * Holds one grid per parameter, all indexed by the same row and column.
   */
  private final MeteorologyValues[] array;
  private final Scaler yToRow;
  private final Scaler xToColumn;
  private final LatitudeScaler rowToLatitude;
  private final LongitudeScaler columnToLongitude;

  public MeteorologyOverlayData(
      byte[] data,
      DateTime referenceDateTime,
      DateTime forecastDateTime,
      double scale,
      MeteorologyValues[] array,
      Scaler yToRow,
      Scaler xToColumn,
      LatitudeScaler rowToLatitude,
      LongitudeScaler columnToLongitude) {
    super(data);

    this.referenceDateTime = referenceDateTime;
    this.forecastDateTime = forecastDateTime;
    this.scale = scale;
    this.array = array;
    this.yToRow = yToRow;
    this.xToColumn = xToColumn;
    this.rowToLatitude = rowToLatitude;
    this.columnToLongitude = columnToLongitude;
  }

  @Override
  public void setNearest(Relate relate, View view) {
    int x = view.getX(relate);
    int y = view.getY(relate);
    // Rounding picks the nearest grid cell, so the latitude and longitude reported are the cell's
    // own, not the exact pointer position.
    int row = yToRow.round(y);
    int column = xToColumn.round(x);
    double latitude = rowToLatitude.map(row);
    double longitude = columnToLongitude.map(column);

    Vector vector = new Vector();
    vector.addElement("Reference: " + referenceDateTime.toString());
    vector.addElement("Forecast: " + forecastDateTime.toString());
    vector.addElement(new Area(latitude, longitude, scale).toString());

    for (MeteorologyValues element : array) {
      // A null result means the parameter has no Measure; for example CYCLONE has a name but no
      // Measure in getMeasure, so it adds no line.
      String value = element.toString(row, column, null);
      if (value != null) {
        vector.addElement(value);
      }
    }

    // Only when a value follows the three header lines.
    if (vector.size() > 3)
      relate.with(new InformationPosition(latitude, longitude, vector));
  }
}
