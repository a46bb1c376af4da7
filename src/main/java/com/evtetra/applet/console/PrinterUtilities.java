package com.evtetra.applet.console;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;
import javax.swing.RepaintManager;

/**
 * Utility printing mechanism used by {@code ConsoleControl} to print map.
 */
public class PrinterUtilities implements Printable {
    /**
     * Component to be printed.
     */
    private final ConsoleControl componentToBePrinted;
    /** X-coordinate scale. */
    private double mScaleX = 1.0;
    /** Y-coordinate scale. */
    private double mScaleY = 1.0;
    /**
     * Constructor method that takes component to be printed.
     * @param c component to be printed
     */
    public PrinterUtilities(ConsoleControl c) {
        componentToBePrinted = c;
    }
    /**
     * Prints component.
     * @param c component to be printed
     */
    public static void printComponent(ConsoleControl c) {
        (new PrinterUtilities(c)).print();
    }
    /** Prints component. */
    public void print() {
        PrinterJob printJob = PrinterJob.getPrinterJob();
        Paper paper = new Paper();
        PageFormat pf = new PageFormat();
        // use A4 as base size:
        double width = 595.275590551181, height = 841.8897637795276;
        int margin = 72;
        paper.setSize(width, height);
        // A margin of 72 points, one inch, on every side, leaving about 451 by 698 points to draw
        // on.
        paper.setImageableArea(margin, margin, width - ((2 * margin)), height - ((2 * margin)));
        pf.setPaper(paper);
        // Landscape swaps the imageable width and height seen by print(Graphics...).
        pf.setOrientation(PageFormat.LANDSCAPE);
        printJob.setPrintable(this, pf);
        if (printJob.printDialog()) {
            try {
                printJob.print();
            } catch (PrinterException pe) {
                JOptionPane.showMessageDialog(componentToBePrinted,
                        "System cannot print Please check your printer & configurations",
                        "Printing Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    /*
     {@inheritDoc}.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        // The map always fits on page 0, so any later index ends the job.
        if (pageIndex > 0) { /* We have only one page, and 'page' is zero-based */
            return (NO_SUCH_PAGE);
        }
        Graphics2D graphics2D = (Graphics2D) graphics;
        // Translates first so the scale applies from the imageable origin, not from the paper
        // corner.
        graphics2D.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());
        // Scale persists in fields, so a component that fits leaves the scale from any earlier
        // call unchanged.
        scaleToFit(pageFormat);
        graphics2D.scale(mScaleX, mScaleY);
        // Paints straight to the printer graphics; double buffering is turned back on afterwards
        // for the whole repaint manager.
        disableDoubleBuffering(componentToBePrinted);
        componentToBePrinted.printAll(graphics2D);
        enableDoubleBuffering(componentToBePrinted);
        return (PAGE_EXISTS);
    }
    /**
     * Sets scale.
     * @param x X-coordinate scale
     * @param y Y-coordinate scale
     */
    private void setScale(double x, double y) {
        mScaleX = x;
        mScaleY = y;
    }
    /**
     * Scale to fit page format.
     * @param pageFormat page format
     */
    public void scaleToFit(PageFormat pageFormat) {
        Rectangle componentBounds = componentToBePrinted.getBounds(null);
        // A zero-width or zero-height component gives an infinite scale, which is not below 1 and
        // so is ignored.
        double scaleX = pageFormat.getImageableWidth() / componentBounds.width;
        double scaleY = pageFormat.getImageableHeight() / componentBounds.height;
        if ((scaleX < 1.0) || (scaleY < 1.0)) { // shrink as necessary, but never grow:
            // Uses the smaller factor for both axes to keep the aspect ratio, e.g. 0.5 and 0.8
            // both become 0.5.
            if (scaleX < scaleY) {
                scaleY = scaleX;
            } else {
                scaleX = scaleY;
            }
            setScale(scaleX, scaleY);
        }
    }
    /**
     * Disables double buffering.
     * @param component component to be printed
     */
    public static void disableDoubleBuffering(Component component) {
        RepaintManager currentManager = RepaintManager.currentManager(component);
        currentManager.setDoubleBufferingEnabled(false);
    }
    /**
     * Enables double buffering.
     * @param component component to be printed
     */
    public static void enableDoubleBuffering(Component component) {
        RepaintManager currentManager = RepaintManager.currentManager(component);
        currentManager.setDoubleBufferingEnabled(true);
    }
}
