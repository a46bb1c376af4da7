/*
 * Integer affine map from a pixel to (scale × pixel + translate) / divisor, with composition,
 * inversion and a rounding variant built on first use.
 */
package com.evtetra.universal.base;

import java.io.Serializable;

public class Scaler implements Serializable {
    private final int scale;
    private final int translate;
    private final int divisor;

    private Scaler round; // rounding scaler, built lazily

    public Scaler(int scale, int translate, int divisor) {
	this.scale = scale;
	this.translate = translate;
	this.divisor = divisor;
    }

    public int map(int pixel) {
	// Integer division truncates toward zero. Example: scale 3, translate 1 and divisor 2 map 5 to
	// 8.
	return (scale * pixel + translate) / divisor;
    }

    public int round(int pixel) {
	if (round == null) {
	    Scaler rounding = new Scaler(2, 1, 2);
	    // Adds half a divisor before truncating. Example: with 3, 1 and 2, round(4) is (24 + 4) /
	    // 4 = 7, where map(4) gives 6.
	    round = rounding.compose(this);
	}
	return round.map(pixel);
    }

    public Scaler compose(Scaler scaler) {
	// Applies the argument first and this scaler second, with no truncation in between.
	return new Scaler(scale * scaler.scale,
	scale * scaler.translate + translate * scaler.divisor,
	divisor * scaler.divisor);
    }

    public Scaler inverse() {
	return new Scaler(divisor, -translate, scale);
    }
}
