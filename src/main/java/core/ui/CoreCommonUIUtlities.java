/*
 * Derives four progressively darker shades from a base color and paints them as three stacked
 * vertical gradient bands. paintColorBands darkens from top to bottom, and paintInvertedColorBands
 * lightens from top to bottom. Overloads without a deviation use DEFAULT_DIVIATION, and overloads
 * taking a Color build the shades with get3DColor, then delegate to the Color[] versions, which
 * need at least four colors.
 */
package core.ui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

public class CoreCommonUIUtlities
{
	/**
	 * Total darkening at the deepest shade, meaning each channel is reduced by 10%.
	 */
	public static final float DEFAULT_DIVIATION = 0.1f;
	
	public static Color[] get3DColor(Color base)
	{
		return get3DColor(base, DEFAULT_DIVIATION);
	}
	
	public static Color[] get3DColor(Color base, float diviation)
	{
		// The deviation is split into three equal steps. With 0.1, a red channel of 200 gives
		// shades of 200, 193, 187 and 180.
		float bandDiviation = diviation / 3;
		Color[] colors = new Color[4];
		colors[0] = base;
		colors[1] = reduceColor(base, bandDiviation);
		colors[2] = reduceColor(base, bandDiviation * 2f);
		colors[3] = reduceColor(base, bandDiviation * 3f);
		return colors;
	}
	
	/**
	 * The amount is a fraction of each channel: 0 keeps the color and 1 gives black. Values
	 * outside 0 to 1 push channels out of 0–255, and the Color constructor then throws
	 * IllegalArgumentException.
	 */
	public static Color reduceColor(Color base, float amount)
	{
		//darken each RGB channel by the given fraction, keeping alpha
		int red = base.getRed();
        int green = base.getGreen();
        int blue = base.getBlue();
        int alpha = base.getAlpha();
        
        // Math.round on a float yields an int. For example, a channel of 255 with amount 0.1
        // becomes 229.5, which rounds to 230.
        return new Color(Math.round(red-(red*amount)), 
        		Math.round(green-(green*amount)), 
        		Math.round(blue-(blue*amount)), alpha);
	}
	
	public static void paintInvertedColorBands(Color base, Graphics2D g2d, float x, float y, float width, float height)
	{
		paintInvertedColorBands(base, DEFAULT_DIVIATION, g2d, x, y, width, height);
	}
	
	public static void paintInvertedColorBands(Color base, float diviation, Graphics2D g2d, float x, float y, float width, float height)
	{
		Color[] colors = get3DColor(base, diviation);
		paintInvertedColorBands(colors, g2d, x, y, width, height);
	}
	
	public static void paintInvertedColorBands(Color[] colors, Graphics2D g2d, float x, float y, float width, float height)
	{
		// Both gradient endpoints share this x, so the gradient runs vertically whatever value it
		// has.
		float xPos = width / 2f;
		float bandHeight = height / 3f; //Divide up the total area drawn into thirds
		Paint[] paint = new Paint[3]; //store 3 paints to draw over 3 sections of space
		// The darkest shade sits at the top and the base color at the bottom.
		paint[0] = new GradientPaint(xPos, y, colors[3], xPos, y + bandHeight, colors[2]);
		paint[1] = new GradientPaint(xPos, y + bandHeight, colors[2], xPos, y + bandHeight * 2, colors[1]);
		paint[2] = new GradientPaint(xPos, y + bandHeight * 2, colors[1], xPos, y + bandHeight * 3, colors[0]);
		
		//Draw each individual gradient
		for(int index = 0; index < 3; index++)
		{
			g2d.setPaint(paint[index]);
			// Each band's height is the difference of its rounded top and bottom edges, so bands
			// meet without gaps. With y 0 and height 10, the edges are 0, 3, 7 and 10, giving
			// heights of 3, 4 and 3.
			g2d.fill(new Rectangle(Math.round(x), Math.round(y + bandHeight * index), Math.round(width), Math.round(y + bandHeight * (index + 1)) - Math.round(y + bandHeight * index)));
		}
	}
	
	public static void paintColorBands(Color base, Graphics2D g2d, float x, float y, float width, float height)
	{
		paintColorBands(base, DEFAULT_DIVIATION, g2d, x, y, width, height);
	}
	
	public static void paintColorBands(Color base, float diviation, Graphics2D g2d, float x, float y, float width, float height)
	{
		Color[] colors = get3DColor(base, diviation);
		paintColorBands(colors, g2d, x, y, width, height);
	}
	
	public static void paintColorBands(Color[] colors, Graphics2D g2d, float x, float y, float width, float height)
	{
		float xPos = width / 2f;
		float bandHeight = height / 3f; //Divide up the total area drawn into thirds
		Paint[] paint = new Paint[3]; //store 3 paints to draw over 3 sections of space
		// The base color sits at the top and the darkest shade at the bottom.
		paint[0] = new GradientPaint(xPos, y, colors[0], xPos, y + bandHeight, colors[1]);
		paint[1] = new GradientPaint(xPos, y + bandHeight, colors[1], xPos, y + bandHeight * 2, colors[2]);
		paint[2] = new GradientPaint(xPos, y + bandHeight * 2, colors[2], xPos, y + bandHeight * 3, colors[3]);

		//Draw each individual gradient
		for(int index = 0; index < 3; index++)
		{
			g2d.setPaint(paint[index]);
			// Bands use the same rounded-edge heights as the inverted version.
			g2d.fill(new Rectangle(Math.round(x), Math.round(y + bandHeight * index), Math.round(width), Math.round(y + bandHeight * (index + 1)) - Math.round(y + bandHeight * index)));
		}
	}
}
