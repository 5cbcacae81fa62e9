package no.lorlalor.labmed.output;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * <b>Quick, easy and simple frame for display of data</b>.
 * <p>
 * Uses standard classes extended to take vectors and data directly. Frame with
 * tabbed panes to display text, tables or plots.
 */
public class Vindu extends JFrame {

	private static final long serialVersionUID = -5296826818435901510L;
	/** content pane */
	protected Container innhold;
	/** tabbed pane */
	protected JTabbedPane tabbed;
	/** used for text display */
	public static Font monospacedFont = new Font("Courier New", Font.PLAIN, 12);
	/** used for bar chart text display */
	public static Font smallFont = new Font("Helvetica", Font.PLAIN, 10);

	/**
	 * Creates new frame at given offset from top left corner an with given
	 * width and height.
	 * 
	 * @param x
	 *            horizontal start position
	 * @param y
	 *            vertical start position
	 * @param width
	 *            opening width
	 * @param height
	 *            opening height
	 * @param tittel
	 *            window title
	 */
	public Vindu(int x, int y, int width, int height, String tittel) {
		super(tittel);
		setBounds(x, y, width, height);
		// Closing releases only this frame and does not exit the program.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		innhold = getContentPane();
		tabbed = new JTabbedPane();
		innhold.add(tabbed);
		// Shown at once, so tabs added later appear in a window already on screen.
		setVisible(true);
	}

	/**
	 * Creates new frame at given offset from top left corner an with given
	 * width and height.
	 * 
	 * @param x
	 *            horizontal start position
	 * @param y
	 *            vertical start position
	 * @param width
	 *            opening width
	 * @param height
	 *            opening height
	 */
	public Vindu(int x, int y, int width, int height) {
		this(x, y, width, height, "");
	}

	/**
	 * Creates new window 600 wide and 400 high. starting from position 50,50
	 */
	public Vindu(String tittel) {
		this(50, 50, 600, 400, tittel);
	}

	/**
	 * Creates new window 600 wide and 400 high. starting from position 50,50
	 */
	public Vindu() {
		this("");
	}

	// -----------------
	// Tabbed Plane
	// -----------------

	/**
	 * Add a component to a new tabbed plane tabbed pane
	 * 
	 * @param navn
	 *            tab name
	 * @param component
	 *            component
	 */
	private void addFane(String navn, Component component) {
		// Every tab's content is wrapped in a scroll pane, so long text and large tables can
		// scroll.
		tabbed.add(navn, new JScrollPane(component));
	}

	/**
	 * Add a component in a new tab
	 * 
	 * @param navn
	 *            tab name
	 * @param component
	 *            component
	 */
	public Component add(String navn, Component component) {
		addFane(navn, component);
		return component;
	}

	/**
	 * Create a new tabbed pane to display text
	 * 
	 * @param navn
	 *            tab name
	 * @param tekst
	 *            text
	 */
	public JTextArea add(String navn, String tekst) {
		JTextArea fane;
		fane = new JTextArea(tekst);
		addFane(navn, fane);
		return fane;
	}

	/**
	 * Create a new output stream to a new tabbed pane. Everything printed to the
	 * stream is written to the tab. Typical usage: <br>
	 * <pre> Vindu w = new Vindu();
	 * w.addPrintStream("tab1").println("A row"); </pre>
	 * 
	 * @param navn
	 *            tab Name
	 * @return the PrintStream object
	 */
	public PrintStream addPrintStream(String navn) {
		JTextArea fane;
		fane = new JTextArea();
		addFane(navn, fane);
		// Each println through the returned stream is flushed straight into the new text area.
		return AppendOutputStream.get(fane).getPrintStream();
	}

	/**
	 * A new tabbed plane to show a Matrix.
	 * 
	 * @param navn
	 *            plane name
	 * @param matrix
	 *            matrix
	 * @param header
	 *            headers
	 */
	public JTable add(String navn, Object matrix[][], Object[] header) {
		JTable fane;
		fane = new JTable(matrix, header);
		addFane(navn, fane);
		return fane;
	}

	/**
	 * A new tabbed plane to show a Matrix. Just display the Matrix.
	 * 
	 * @param navn
	 *            plane name
	 * @param matrix
	 *            matrix
	 */
	public JTable add(String navn, Object matrix[][]) {
		// The matrix needs at least one row. The column count comes from the first row, and every
		// column name is blank.
		String header[] = new String[matrix[0].length];
		for (int i = 0; i < matrix[0].length; i++)
			header[i] = "";
		return add(navn, matrix, header);
	}

	/**
	 * A new tabbed plane to show a double matrix. Just display the Matrix.
	 * 
	 * @param navn
	 *            plane name
	 * @param matrix
	 *            matrix
	 * @param header
	 *            headers
	 */
	public JTable add(String navn, double matrix[][], Object[] header) {
		// Numeric matrices are boxed by toObject before reaching the Object version.
		return add(navn, toObject(matrix), header);
	}

	/**
	 * A new tabbed plane to show a int matrix. Just display the Matrix.
	 * 
	 * @param navn
	 *            plane name
	 * @param m
	 *            matrix
	 * @param header
	 *            headers
	 */
	public JTable add(String navn, int m[][], Object[] header) {
		return add(navn, toObject(m), header);
	}

	/**
	 * A new tabbed plane to show a Matrix. Just display the Matrix.
	 * 
	 * @param navn
	 *            plane name
	 * @param m
	 *            matrix
	 */
	public JTable add(String navn, double m[][]) {
		return add(navn, toObject(m));
	}

	/**
	 * A new tabbed plane to show a int Matrix. Just display the Matrix.
	 * 
	 * @param navn
	 *            plane name
	 * @param m
	 *            matrix
	 */
	public JTable add(String navn, int m[][]) {
		return add(navn, toObject(m));
	}

	/**
	 * A new tabbed plane to show a Matrix with more rows than columns. The
	 * matrix is transposed. Missing headers are replaced by the column index.
	 * 
	 * @param navn
	 *            plane name
	 * @param matrix
	 *            matrix
	 * @param header
	 *            headers
	 */
	public JTable addTranspose(String navn, Object matrix[][], Object[] header) {
		// Rows of the matrix become columns of the table, and the table has as many rows as the
		// longest matrix row. Rows of length 3 and 5 give 5 table rows and 2 columns, with empty
		// cells under the shorter one.
		int lengde;
		JTable fane;
		lengde = 0;
		for (int i = 0; i < matrix.length; i++) {
			// header must be at least as long as matrix. Null entries are replaced by the row
			// index in the caller's array itself.
			if (header[i] == null)
				header[i] = Integer.toString(i);
			if (matrix[i].length > lengde)
				lengde = matrix[i].length;
		}
		// Cells start empty and are filled below, so rows of differing lengths fit.
		fane = new JTable(new Object[lengde][matrix.length], header);
		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[i].length; j++)
				fane.setValueAt(matrix[i][j], j, i);
		}
		addFane(navn, fane);
		return fane;
	}

	/**
	 * A new tabbed plane to show a Matrix with more rows than columns. The
	 * matrix is transposed.
	 * 
	 * @param navn
	 *            plane name
	 * @param matrix
	 *            matrix
	 */
	public JTable addTranspose(String navn, Object matrix[][]) {
		// Every column name becomes its row index: 0, 1, 2 and so on.
		return addTranspose(navn, matrix, new Object[matrix.length]);
	}

	/**
	 * A new tabbed plane to show a double matrix with more rows than columns.
	 * The matrix is transposed.
	 * 
	 * @param navn
	 *            plane name
	 * @param matrix
	 *            matrix
	 * @param header
	 *            headers
	 * @return the JTable displaying the matrix
	 */
	public JTable addTranspose(String navn, double matrix[][], Object[] header) {
		return addTranspose(navn, toObject(matrix), header);
	}

	/**
	 * A new tabbed plane to show a int matrix with more rows than columns. The
	 * matrix is transposed.
	 * 
	 * @param navn
	 *            plane name
	 * @param matrix
	 *            matrix
	 * @param header
	 *            headers
	 * @return the JTable displaying the matrix
	 */
	public JTable addTranspose(String navn, int matrix[][], Object[] header) {
		return addTranspose(navn, toObject(matrix), header);
	}

	/**
	 * A new tabbed plane to show a double matrix with more rows than columns.
	 * The matrix is transposed. Just display the Matrix.
	 * 
	 * @param navn
	 *            plane name
	 * @param m
	 *            matrix
	 */
	public JTable addTranspose(String navn, double m[][]) {
		return addTranspose(navn, toObject(m));
	}

	/**
	 * A new tabbed plane to show a int matrix with more rows than columns. The
	 * matrix is transposed. Just display the Matrix.
	 * 
	 * @param navn
	 *            plane name
	 * @param m
	 *            matrix
	 */
	public JTable addTranspose(String navn, int m[][]) {
		return addTranspose(navn, toObject(m));
	}

	/**
	 * Convert int Vector to Object Vector.
	 * 
	 * @param fra
	 *            original int vector.
	 * @return Object array of Objects.
	 */
	public static Object[] toObject(int[] fra) {
		Object til[] = new Object[fra.length];
		// Filled from the last index down; the order has no effect on the result.
		for (int i = fra.length; i-- > 0;)
			til[i] = new Integer(fra[i]);
		return til;
	}

	/**
	 * Convert int-matrix to Object-Matrix.
	 * 
	 * @param fra
	 *            original int matrix.
	 * @return Object matrix of Objects.
	 */
	public static Object[][] toObject(int[][] fra) {
		Object til[][] = new Object[fra.length][];
		for (int i = fra.length; i-- > 0;)
			til[i] = toObject(fra[i]);
		return til;
	}

	/**
	 * Convert double Vector to Object Vector.
	 * 
	 * @param fra
	 *            original double vector.
	 * @return Object array of Objects.
	 */
	public static Object[] toObject(double[] fra) {
		Object til[] = new Object[fra.length];
		for (int i = fra.length; i-- > 0;)
			til[i] = new Float(fra[i]);
		return til;
	}

	/**
	 * Convert double-matrix to Object-Matrix.
	 * 
	 * @param fra
	 *            original double matrix.
	 * @return Object matrix of Objects.
	 */
	public static Object[][] toObject(double[][] fra) {
		Object til[][] = new Object[fra.length][];
		// Rows are converted one by one, so ragged matrices keep their row lengths.
		for (int i = fra.length; i-- > 0;)
			til[i] = toObject(fra[i]);
		return til;
	}

	/**
	 * Join two Object Matrices. Just stack them together.
	 * 
	 * @param s1
	 *            on top.
	 * @param s2
	 *            below
	 * @return New Object matrix with s1 on top of s2.
	 */
	public static Object[][] toObject(Object[][] s1, Object[][] s2) {
		Object[][] s;
		// The result shares the row arrays of s1 and s2 rather than copying them.
		s = new Object[s1.length + s2.length][];
		for (int i = s1.length; i-- > 0;)
			s[i] = s1[i];
		for (int i = s2.length; i-- > 0;)
			s[s1.length + i] = s2[i];
		return s;
	}

	/**
	 * Join Object Vector and Object Matrix. Just stack them together.
	 * 
	 * @param s1
	 *            on top.
	 * @param s2
	 *            below
	 * @return Object matrix with s1 on top of s2.
	 */
	public static Object[][] toObject(Object[] s1, Object[][] s2) {
		// s1 becomes the first row, for example a header line placed above the data.
		return toObject(new Object[][] { s1 }, s2);
	}

	/**
	 * A new tabbed plane in the TabbedPane has a graph that can display graph
	 * data.
	 * 
	 * @param navn
	 *            plane name
	 * @param tittel
	 *            graph title
	 */
	public GraphPane addGraph(String navn, String tittel) {
		GraphPane fane;
		fane = new GraphPane(tittel);
		// Returned so curves can be added and scaled after the tab exists.
		addFane(navn, fane);
		return fane;
	}
}
