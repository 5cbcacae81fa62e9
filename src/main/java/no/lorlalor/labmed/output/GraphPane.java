package no.lorlalor.labmed.output;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;

/**
 * Plots each curve against its array index, with axes, tick labels and a title. x() and y() use
 * the size stored by the last paint.
 */
public class GraphPane extends JComponent {
	private static final long serialVersionUID = 1079666098004677040L;
	String tittel; // Graph title

	int height; // window height
	int width; // window width
	int spaceTop = 30, spaceBottom = 30, spaceLeft = 50, spaceRight = 30; // free space in window

	double xmax, xmin, ymax, ymin; // range of the visualisation area
	double xstep, ystep; // step lengths

	ArrayList<double[]> kurver; // graph data
	Color farve; // active color

	/**
	 * Creates graphics panel. Initial scale is (0,0) - (50,1000).
	 * 
	 * @param tittel
	 *            title
	 */
	public GraphPane(String tittel) {
		super();
		this.tittel = tittel;
		farve = Color.blue;
		kurver = new ArrayList<double[]>();
		scale(0, 0, 50, 1000, 10, 100);
	}

	/**
	 * Add a graph to visualisation area
	 * 
	 * @param kurve
	 *            a vector containing the graph data
	 */
	public void add(double[] kurve) {
		kurver.add(kurve);
		repaint();
	}

	/**
	 * Defines the range of visualisation area.
	 * 
	 * @param x0
	 *            left
	 * @param y0
	 *            low
	 * @param x1
	 *            right
	 * @param y1
	 *            high
	 * @param xs
	 *            step length x axis
	 * @param ys
	 *            step length y axis
	 */
	public void scale(double x0, double y0, double x1, double y1, double xs, double ys) {
		xmin = x0;
		ymin = y0;
		xmax = x1;
		ymax = y1;
		xstep = xs;
		ystep = ys;
		repaint();
	}

	/**
	 * Defines the range of visualisation and calculates step length for the two
	 * axes.
	 * 
	 * @param x0
	 *            lowest x value
	 * @param y0
	 *            lowest y value
	 * @param x1
	 *            hightest x value
	 * @param y1
	 *            highest y value
	 */
	public void scale(double x0, double y0, double x1, double y1) {
		xmin = x0;
		ymin = y0;
		xmax = x1;
		ymax = y1;
		xstep = bestStep(xmin, xmax);
		ystep = bestStep(ymin, ymax);
		repaint();
	}

	/**
	 * Auto scale y axis to fit the graph values between x0 and x1.
	 * 
	 * @param x0
	 *            start
	 * @param x1
	 *            end
	 */
	public void scale(double x0, double x1) {
		int x;
		Iterator<double[]> i = kurver.iterator();
		double[] kurve;
		xmin = x0;
		xmax = x1;
		// Start beyond any expected value so the first point in range sets both bounds. If no
		// point is in range they stay reversed.
		ymin = 1000000000;
		ymax = -1000000000;
		while (i.hasNext()) {
			kurve = i.next();
			// The array index is the x value, so only indices from xmin to xmax count.
			for (x = 0; x < kurve.length; x++)
				if ((xmin <= x) & (x <= xmax)) {
					if (kurve[x] < ymin)
						ymin = kurve[x];
					if (kurve[x] > ymax)
						ymax = kurve[x];
				}
		}
		// A zero span would divide by zero in x() and y() and take the log of zero in bestStep. A
		// flat curve at 3.7 gives the range 3 to 4.
		if (xmin == xmax) {
			xmin = Math.floor(xmin);
			xmax = Math.floor(xmax) + 1;
		}
		if (ymin == ymax) {
			ymin = Math.floor(ymin);
			ymax = Math.floor(ymax) + 1;
		}
		xstep = bestStep(xmin, xmax);
		ystep = bestStep(ymin, ymax);
		repaint();
	}

	/**
	 * Auto scale y axis, starting from x=0 up to the last point of the longest
	 * graph.
	 */
	public void scale() {
		double[] kurve;
		Iterator<double[]> i = kurver.iterator();
		// With no curves x1 stays 0, and scale(0, 0) widens the range to 0 to 1.
		int x0 = 0, x1 = 0;
		while (i.hasNext()) {
			kurve = i.next();
			if (kurve.length - 1 > x1)
				x1 = kurve.length - 1;
		}
		scale(x0, x1);
	}

	/**
	 * Calculates a reasonable axis step length
	 * 
	 * @param min
	 *            lowest value
	 * @param max
	 *            largest value
	 * @return step length
	 */
	private double bestStep(double min, double max) {
		double step;
		// A power of ten half a decade below the span. A span of 50 gives 10, a span of 1 gives
		// 0.1, and a span of 200 gives 10, then doubled to 20.
		step = Math.pow(10, Math.floor(Math.log(max - min) / Math.log(10) - 0.5));
		if ((max - min) / step > 14)
			step *= 2;
		else if ((max - min) / step < 3)
			step /= 2;
		return step;
	}

	/**
	 * Tegne skjermbilde. Skalere tegning i henhold til maaltet paa skjermen.
	 */
	public void paintComponent(Graphics g) {
		Graphics2D g2D;
		// Stored here because x() and y() read them.
		height = getHeight();
		width = getWidth();
		g2D = (Graphics2D) g;
		g2D.setPaint(Color.black);
		g2D.drawString(tittel, (width - g2D.getFontMetrics().stringWidth(tittel)) / 2, spaceTop - 10);
		// x axis
		g2D.drawLine(x(xmin), y(0), x(xmax), y(0));
		g2D.drawLine(x(xmin), y(ymin), x(xmax), y(ymin));
		// The first tick is the smallest multiple of xstep not below xmin: xmin 3 with xstep 10
		// gives 10.
		for (double i = xstep * Math.ceil(xmin / xstep); i <= xmax; i += xstep) {
			g2D.drawLine(x(i), y(ymin), x(i), y(ymin) + 5);
			g2D.drawString(Float.toString((float) i), x(i) - 9, height - 3);
		}
		// y axis
		g2D.drawLine(x(xmin), y(ymin), x(xmin), y(ymax));
		for (double j = ystep * Math.ceil(ymin / ystep); j <= ymax; j += ystep) {
			g2D.drawLine(x(xmin), y(j), x(xmin) - 5, y(j));
			g2D.drawString(Float.toString((float) j), 3, y(j) + 4);
		}
		g2D.setPaint(farve);
		double[] kurve;
		Iterator<double[]> i = kurver.iterator();
		while (i.hasNext()) {
			kurve = i.next();
			drawKurve(g2D, kurve);
		}
	}

	/**
	 * Recalculate the x value from real values to screen coordinates
	 * 
	 * @param x
	 *            real x value
	 * @return screen x position
	 */
	protected int x(double x) {
		// xmin maps to spaceLeft and xmax to width minus spaceRight. With width 600 and range 0 to
		// 50, x = 25 lands at 310.
		return (int) Math.round((x - xmin) / (xmax - xmin) * (width - spaceLeft - spaceRight) + spaceLeft);
	}

	/**
	 * Recalculate the y value from real values to screen coordinates
	 * 
	 * @param y
	 *            real y value
	 * @return screen y position
	 */
	protected int y(double y) {
		// Screen y grows downward, so ymax maps to spaceTop and ymin to height minus spaceBottom.
		return (int) Math.round((ymax - y) / (ymax - ymin) * (height - spaceTop - spaceBottom) + spaceTop);
	}

	/**
	 * Draw a straight line from (x0,y0) to (x1,y1)
	 * 
	 * @param g
	 *            Graphics
	 * @param x0
	 *            left x position
	 * @param y0
	 *            low y position
	 * @param x1
	 *            right x position
	 * @param y1
	 *            top y position
	 */
	protected void drawLine(Graphics2D g, double x0, double y0, double x1, double y1) {
		g.drawLine(x(x0), y(y0), x(x1), y(y1));
	}

	/**
	 * Draw a filled circle around (x,y) with radius size
	 * 
	 * @param g
	 *            Graphics
	 * @param x
	 *            x position
	 * @param y
	 *            y position
	 * @param size
	 *            radius
	 */
	protected void drawDot(Graphics2D g, double x, double y, int size) {
		// The oval is 1 + 2*size pixels across and centred on the point; size 2 gives 5.
		g.fillOval(x(x) - size, y(y) - size, 1 + 2 * size, 1 + 2 * size);
	}

	/**
	 * Draw a broken line between all points in the kurve array, separated by
	 * dots, starting from x = 0.
	 * 
	 * @param g
	 *            Graphics
	 * @param kurve
	 *            vector of graph points
	 */
	protected void drawKurve(Graphics2D g, double[] kurve) {
		for (int i = 0; i < kurve.length; i++) {
			drawDot(g, i, kurve[i], 2);
			if (i > 0)
				drawLine(g, i - 1, kurve[i - 1], i, kurve[i]);
		}
	}

	/**
	 * Draw a broken line between all points in the kurveX and kurveY arrays,
	 * separated by dots.
	 * 
	 * @param g
	 *            Graphics
	 * @param kurveX
	 *            vector of x values
	 * @param kurveY
	 *            vector of y values
	 */
	protected void drawKurve(Graphics2D g, double[] kurveX, double[] kurveY) {
		// Values past the end of the shorter array are ignored.
		for (int i = 0; i < Math.min(kurveX.length, kurveY.length); i++) {
			drawDot(g, kurveX[i], kurveY[i], 2);
			if (i > 0)
				drawLine(g, kurveX[i - 1], kurveY[i - 1], kurveX[i], kurveY[i]);
		}
	}
}
