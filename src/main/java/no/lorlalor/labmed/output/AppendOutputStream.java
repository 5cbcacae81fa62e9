package no.lorlalor.labmed.output;

import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JTextArea;

/**
 * The <code>AppendOutputStream</code> class extends OutputStream to make it simpler
 * to write a stream without having to handle linebreaks etc.<br>
 * Just extend AppendOutputStream overriding the <code>append(String)</code> method. 
 * It is also possible to create a proxy object like:
 * <pre>
 * AppendOutputStream a = new AppendOutputStream() {
 *    public void append(String s) {
 *    	// do something 
 *    }
 * };
 * </pre>
 * AppendOutputStream has a static <code>get(...)</code> method which creates an output stream from a JTextArea that redirects 
 * everything printed on this stream to that text area.
 */
abstract public class AppendOutputStream extends OutputStream {
    /**
     * Pending bytes not yet passed to append, decoded with the default charset that the print
     * stream encodes with. At most 180 are held before a forced flush.
     */
    private byte[] buffer = new byte[180];
    private int index = 0;
    public PrintStream out;

    public AppendOutputStream() {
        // The stream autoflushes, so each println hands its line to append.
        out = this.getPrintStream();
    }

    /**
     * A proxy object. Everything printed through out is appended to the given JTextArea.
     *
     * @param fane the JTextArea to append to
     * @return new AppendOutputStream
     */
    static public AppendOutputStream get(JTextArea fane) {
        return new AppendOutputStream() {
            public void append(String outString) {
                fane.append(outString);
            }
        };
    }

    public abstract void append(String outString);

    public void close() {
        flush();
    }

    public void flush() {
        // With index 0 this still calls append, passing an empty string.
        append(new String(buffer, 0, index));
        index = 0;
    }

    public void write(int b) {
        buffer[index] = (byte) b;
        index++;
        // A carriage return or a full buffer hands the pending text on. Other text waits for the
        // next flush or close.
        if ((b == '\r') || (index == buffer.length)) {
            flush();
        }
    }

    /**
     * This proxy object discards everything sent to it.
     */
    static public AppendOutputStream none = new AppendOutputStream() {
        public void append(String outString) {
        }
    };

    public PrintStream getPrintStream() {
        return new PrintStream(this, true);
    }
}
