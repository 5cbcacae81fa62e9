import java.io.PrintStream;

import no.lorlalor.labmed.output.GraphPane;
import no.lorlalor.labmed.output.Timer;
import no.lorlalor.labmed.output.Vindu;

/**
 * Shows the output library in one window: a print-stream tab, an int table,
 * a transposed double table with headers, and a graph of two curves. Run it
 * against the build: java -cp target/classes examples/OutputExample.java
 */
public class OutputExample {
	public static void main(String[] args) {
		Timer timer = new Timer();
		Vindu vindu = new Vindu("Output example");

		PrintStream out = vindu.addPrintStream("Text");
		out.println("Everything printed on this stream shows in the tab.");

		vindu.add("Table", new int[][] { { 1, 2, 3 }, { 4, 5, 6 } });
		vindu.addTranspose("Transposed", new double[][] { { 0.5, 1.5, 2.5 }, { 10, 20 } },
				new Object[] { "first", "second" });

		double[] sine = new double[50];
		double[] line = new double[50];
		for (int i = 0; i < 50; i++) {
			sine[i] = Math.sin(i / 5.0);
			line[i] = i / 25.0 - 1;
		}
		GraphPane graph = vindu.addGraph("Graph", "Two curves");
		graph.add(sine);
		graph.add(line);
		graph.scale();

		out.println("Time used: " + timer.time() + " ms");
	}
}
