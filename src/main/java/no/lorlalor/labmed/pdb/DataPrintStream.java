package no.lorlalor.labmed.pdb;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Autoflushing print stream that begins each line with a prefix and puts a
 * space between two prints on one line.
 */
public class DataPrintStream
  extends PrintStream
{
  private String prefix = "";
  private String space = "";

  // nothing printed on the current line yet:
  private boolean lineStart = true;

  public DataPrintStream(OutputStream out)
  {
    super(out, true);
  }

  // end the current line where something stands on it, and begin each new line with p:
  public DataPrintStream prefix(String p)
  {
    if( !lineStart )
      println();
    prefix = p;
    return this;
  }

  // put s between two prints on one line:
  public DataPrintStream space(String s)
  {
    space = s;
    return this;
  }

  public void print(String s)
  {
    super.print(lineStart ? prefix : space);
    super.print(s);
  }

  // all output passes here, so a line end is seen whatever printed it:
  public void write(byte[] buf, int off, int len)
  {
    super.write(buf, off, len);
    if( len > 0 )
      lineStart = buf[off + len - 1] == '\n';
  }
}
