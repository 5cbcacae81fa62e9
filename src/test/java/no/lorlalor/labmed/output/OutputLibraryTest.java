/*
 * Checks the output library by filling the Vindu made for each test with text tabs, tables, a
 * graph and streams, then reading the Swing components back. The view, cells and columns helpers
 * turn a tab or a table into plain values or strings for comparison. assertRange checks the bounds
 * and tick steps that a GraphPane's scale methods set, and hasBlack looks for painted black pixels
 * in a band of an image. The After method disposes the window after every test.
 */
package no.lorlalor.labmed.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class OutputLibraryTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own window, which close()
	 * disposes afterwards.
	 */
	Vindu vindu = new Vindu("test");

	@After
	public void close() {
		vindu.dispose();
	}

	// what tab i shows:
	Component view(int i) {
		// Each tab is taken to be a JScrollPane around its content, and the cast fails otherwise;
		// tabs are numbered in the order they were added.
		return ((JScrollPane) vindu.tabbed.getComponentAt(i)).getViewport().getView();
	}

	// the cells of a table, row by row:
	static String cells(JTable table) {
		// Cells are joined by one space and each row ends with a newline, so {{1,2},{3,4}} gives
		// "1 2\n3 4\n"; a null cell appends "null".
		StringBuilder s = new StringBuilder();
		for (int r = 0; r < table.getRowCount(); r++)
			for (int c = 0; c < table.getColumnCount(); c++)
				s.append(table.getValueAt(r, c)).append(c + 1 < table.getColumnCount() ? " " : "\n");
		return s.toString();
	}

	static String columns(JTable table) {
		StringBuilder s = new StringBuilder();
		// Each name goes in brackets, so that blank names still show: two unnamed columns give
		// "[][]".
		for (int c = 0; c < table.getColumnCount(); c++)
			s.append("[").append(table.getColumnName(c)).append("]");
		return s.toString();
	}

	@Test
	public void textTabs() {
		vindu.add("text", "first");
		JLabel label = new JLabel("label");
		assertSame(label, vindu.add("component", label));
		vindu.addPrintStream("stream").println("printed");
		assertEquals("text", vindu.tabbed.getTitleAt(0));
		assertEquals("first", ((JTextArea) view(0)).getText());
		assertSame(label, view(1));
		assertEquals("printed\n", ((JTextArea) view(2)).getText());
	}

	@Test
	public void tables() {
		// The int table keeps Integer cells and blank headers, while the double table given a
		// header holds Float cells.
		JTable ints = vindu.add("int", new int[][] { { 1, 2 }, { 3, 4 } });
		assertEquals("1 2\n3 4\n", cells(ints));
		assertEquals("[][]", columns(ints));
		assertEquals(Integer.class, ints.getValueAt(0, 0).getClass());
		JTable doubles = vindu.add("double", new double[][] { { 0.5 } }, new Object[] { "x" });
		assertEquals(Float.class, doubles.getValueAt(0, 0).getClass());
		assertEquals("[x]", columns(doubles));
		// The inner toObject joins the two row arrays, and the outer one puts the "a", "b" row on
		// top, which gives three rows.
		Object[][] stacked = Vindu.toObject(new Object[] { "a", "b" },
				Vindu.toObject(new Object[][] { { 1, 2 } }, new Object[][] { { 3, 4 } }));
		assertEquals("a b\n1 2\n3 4\n", cells(vindu.add("stacked", stacked)));
	}

	@Test
	public void transposedTables() {
		// rows of differing length leave empty cells; a null header becomes the row index:
		JTable table = vindu.addTranspose("t", new double[][] { { 1, 2, 3 }, { 4 } }, new Object[] { "a", null });
		// Each input row becomes a column, so {1,2,3} and {4} give three rows, and the short
		// column has null below its one value.
		assertEquals("1.0 4.0\n2.0 null\n3.0 null\n", cells(table));
		assertEquals("[a][1]", columns(table));
		assertEquals("[0][1]", columns(vindu.addTranspose("i", new int[][] { { 1 }, { 2 } })));
	}

	@Test
	public void graph() throws Exception {
		GraphPane graph = vindu.addGraph("graph", "title");
		graph.add(new double[] { 0, 1, 4, 9, 16 });
		graph.add(new double[] { 2, 2, 2 });
		// With no arguments the range covers all points: x from 0 to 4 (five points of the longer
		// curve), y from 0 to 16, with steps 1 and 2.
		graph.scale();
		assertRange(graph, 0, 0, 4, 16, 1, 2);
		// For x from 1 to 2 the curves hold 1, 4 and 2, so y spans 1 to 4, and the steps come out
		// as 0.1 and 0.2.
		graph.scale(1, 2);
		assertRange(graph, 1, 1, 2, 4, 0.1, 0.2);
		graph.scale(0, -1, 10, 1);
		assertRange(graph, 0, -1, 10, 1, 1, 0.2);
		graph.scale(0, 0, 5, 20, 1, 5);
		assertRange(graph, 0, 0, 5, 20, 1, 5);

		// the curves are painted in blue, axes, ticks and title in black; in one task
		// of the event thread, so that no layout resizes the graph meanwhile:
		SwingUtilities.invokeAndWait(() -> {
			// x() and y() map data values to pixels for the size just set; (2,4) lies on the curve
			// of squares, so it is expected in blue.
			BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
			graph.setSize(400, 300);
			graph.paintComponent(image.createGraphics());
			assertEquals(Color.blue.getRGB(), image.getRGB(graph.x(2), graph.y(4)));
			assertEquals(Color.black.getRGB(), image.getRGB(graph.x(0), graph.y(10)));
			assertEquals(Color.black.getRGB(), image.getRGB(graph.x(2.5), graph.y(0)));
			assertTrue(hasBlack(image, 0, 0, 400, 30)); // title
			assertTrue(hasBlack(image, 0, graph.y(0) + 6, 400, 30)); // x tick labels
		});
	}

	static void assertRange(GraphPane g, double x0, double y0, double x1, double y1, double xs, double ys) {
		assertEquals(x0, g.xmin, 1e-9);
		assertEquals(y0, g.ymin, 1e-9);
		assertEquals(x1, g.xmax, 1e-9);
		assertEquals(y1, g.ymax, 1e-9);
		assertEquals(xs, g.xstep, 1e-9);
		assertEquals(ys, g.ystep, 1e-9);
	}

	/**
	 * Rows are clamped to the image height but columns are not, so x + w must stay within the
	 * width.
	 */
	static boolean hasBlack(BufferedImage image, int x, int y, int w, int h) {
		for (int i = x; i < x + w; i++)
			for (int j = y; j < Math.min(y + h, image.getHeight()); j++)
				if (image.getRGB(i, j) == Color.black.getRGB())
					return true;
		return false;
	}

	@Test
	public void appendOutputStream() {
		JTextArea area = new JTextArea();
		// The letters outside ASCII check that text reaches the area unchanged.
		AppendOutputStream.get(area).out.print("to the area på blåbær");
		assertEquals("to the area på blåbær", area.getText());
		StringBuilder received = new StringBuilder();
		AppendOutputStream stream = new AppendOutputStream() {
			public void append(String s) {
				received.append(s);
			}
		};
		stream.out.println("handed on");
		assertEquals("handed on\n", received.toString());
	}

	@Test
	public void timer() throws InterruptedException {
		Timer timer = new Timer();
		Thread.sleep(50);
		// After a 50 ms sleep the first reading is at least 50, and the second call, made at once,
		// is expected below 50.
		long first = timer.time();
		assertTrue(first >= 50 && first < 5000);
		assertTrue(timer.time() < 50);
	}

	@Test
	public void branches() {
		// a flat curve widens the y range to the whole numbers around it:
		GraphPane graph = new GraphPane("flat");
		graph.add(new double[] { 3.7, 3.7 });
		graph.scale(0, 1);
		// Both values are 3.7, so y is widened to 3 to 4 with step 0.1, and x runs 0 to 1.
		assertRange(graph, 0, 3, 1, 4, 0.1, 0.1);

		// none discards, more than its buffer holds too:
		AppendOutputStream.none.out.print(new String(new char[500]).replace('\0', 'x'));
		AppendOutputStream.none.out.println();
	}
}
