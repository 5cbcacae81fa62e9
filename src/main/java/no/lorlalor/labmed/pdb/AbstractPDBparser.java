package no.lorlalor.labmed.pdb;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Base of the PDB parser: reads the input line by line, holds the current
 * line with a column position, and declares an empty hook for each record
 * that the parser hands on.
 * <P>
 * Columns are 0-based: <code>sub(10,40)</code> is columns 11-50 of the
 * record. Each read leaves the position just after the text it read.
 * @see no.lorlalor.labmed.pdb.PDBparser
 */
public abstract class AbstractPDBparser
{
  // the record names that the parser asks for:
  private static final String[] knownKeys =
  {
    "HEADER", "OBSLTE", "TITLE ", "CAVEAT", "COMPND", "SOURCE", "KEYWDS",
    "EXPDTA", "AUTHOR", "REVDAT", "SPRSDE", "JRNL  ", "REMARK",
    "DBREF ", "SEQADV", "SEQRES", "MODRES", "FTNOTE",
    "HET   ", "HETNAM", "HETSYN", "FORMUL",
    "HELIX ", "SHEET ", "TURN  ",
    "SSBOND", "LINK  ", "HYDBND", "SLTBRG", "CISPEP", "SITE  ",
    "CRYST1", "ORIGX", "SCALE", "MTRIX", "TVECT",
    "MODEL ", "ATOM  ", "HETATM", "SIGATM", "ANISOU", "SIGUIJ", "TER   ",
    "ENDMDL", "CONECT", "MASTER", "END   "
  };

  private BufferedReader reader;

  // current line and column position in it:
  private String line;
  private int position;

  // atomic data whose values are forgotten:
  public AtomicData forgetAtomicData = new AtomicData();

  //-----------------------------------------------------------------
  // Input:
  //-----------------------------------------------------------------

  public void open(InputStream in)
  {
    reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
  }

  public void close()
    throws IOException
  {
    reader.close();
  }

  // next raw line, null at the end of the input:
  public String readLine()
  {
    try
    {
      return reader.readLine();
    }
    catch( IOException e )
    {
      throw new UncheckedIOException(e);
    }
  }

  // make the next line current, positioned after the record name:
  public void nextLine()
  {
    line = readLine();
    position = 6;
  }

  public String line()
  {
    return line;
  }

  //-----------------------------------------------------------------
  // Keys:
  //-----------------------------------------------------------------

  // record name of a line, padded with blanks to 6 columns:
  private static String recordName(String line)
  {
    return (line.length() < 6 ? line + "      " : line).substring(0,6);
  }

  // has the current line the given key? (false at the end of the input)
  public boolean hasKey(String key)
  {
    return line != null && recordName(line).startsWith(key);
  }

  // has the current line the given key? If not, it is recorded:
  public boolean checkKey(String key)
  {
    if( hasKey(key) )
      return true;

    addParseException("Expected " + key.trim() + " record");
    return false;
  }

  // is the line's key one the parser knows? (true at the end of the input)
  public boolean lineHasKnownKey(String line)
  {
    if( line == null )
      return true;

    String name = recordName(line);
    for(String key : knownKeys)
      if( name.startsWith(key) )
        return true;
    return false;
  }

  public abstract void addParseException(String message);

  //-----------------------------------------------------------------
  // Column readers:
  //-----------------------------------------------------------------

  // len characters from start; cut short, or "", where the line ends:
  public String sub(int start, int len)
  {
    position = start;
    return sub(len);
  }

  // len characters from the position:
  public String sub(int len)
  {
    int from = Math.min(position, line.length());
    position += len;
    return line.substring(from, Math.min(position, line.length()));
  }

  public void skip(int n)
  {
    position += n;
  }

  public void pos(int p)
  {
    position = p;
  }

  // the line from the position on:
  public String rest()
  {
    return line.substring(Math.min(position, line.length()));
  }

  public int getInt(int start, int len)
  {
    return Integer.parseInt(sub(start,len).trim());
  }

  public float getNum(int start, int len)
  {
    position = start;
    return getNum(len);
  }

  public float getNum(int len)
  {
    return Float.parseFloat(sub(len).trim());
  }

  //-----------------------------------------------------------------
  // Hooks, overridden by sub-classes:
  //-----------------------------------------------------------------

  public void beginParse() {}
  public void endParse() {}

  // Title section:
  public void beginTitleSection() {}
  public void endTitleSection() {}

  public void newHeader(String classification, String depositionDate, String idCode)
  {
    newHeader(classification);
  }

  public void newHeader(String classification) {}
  public void newObslte(String date, String idCode, String replacingIdCode) {}
  public void newTitle(String title) {}
  public void newCaveat(String caveat) {}
  public void newCompnd(String compnd) {}
  public void newSource(String source) {}
  public void newKeywds(String keywds) {}
  public void newExpdta(String expdta) {}
  public void newAuthor(String author) {}
  public void newRevdat(String revdat) {}
  public void newSprsde(String sprsde) {}
  public void newJrnl(String jrnl) {}
  public void newRemark(String remark) {}

  // Primary structure section:
  public void beginPrimaryStructureSection() {}
  public void endPrimaryStructureSection() {}
  public void newDbref() {}
  public void newSeqadv() {}
  public void newSeqresChain(String chainID) {}
  public void newResidue(String residueName) {}
  public void newModres() {}

  // Heterogen section:
  public void beginHeterogenSection() {}
  public void endHeterogenSection() {}
  public void newHet() {}
  public void newHetnam() {}
  public void newHetsyn() {}
  public void newFormul() {}

  // Secondary structure section:
  public void beginSecondaryStructureSection() {}
  public void endSecondaryStructureSection() {}

  public SecondaryStructureData newSecondaryStructure(Object type)
  {
    return new SecondaryStructureData(type);
  }

  public SecondaryStructureData newHelix()
  {
    return newSecondaryStructure("HELIX");
  }

  public SecondaryStructureData newSheet()
  {
    return newSecondaryStructure("SHEET");
  }

  public SecondaryStructureData newTurn()
  {
    return newSecondaryStructure("TURN");
  }

  // Connectivity annotation section:
  public void beginConnectivityAnnotationSection() {}
  public void endConnectivityAnnotationSection() {}
  public void newSSbond() {}
  public void newLink() {}
  public void newHydbnd() {}
  public void newSltbrg() {}
  public void newCispep() {}

  // Miscellaneous features section:
  public void beginMiscellaneousFeaturesSection() {}
  public void endMiscellaneousFeaturesSection() {}
  public void newSite() {}

  // Coordinate transformation section:
  public void beginCoordinateTransformationSection() {}
  public void endCoordinateTransformationSection() {}
  public void newCryst1() {}
  public void newOrigx() {}
  public void newScale() {}
  public void newMtrix() {}
  public void newTvect() {}

  // Coordinate section:
  public void beginCoordinateSection() {}
  public void endCoordinateSection() {}
  public void newModel(int modelNr) {}
  public void endModel() {}
  public void newAtomChain(String chainID) {}
  public void endAtomChain() {}
  public void newAtomResidue(String residueName) {}
  public void endAtomResidue() {}
  public void terChain() {}

  public AtomicData newAtom(String atomName)
  {
    return new AtomicData();
  }

  public AtomicData newHetatm(String atomName)
  {
    return new AtomicData();
  }

  // an alternate location goes to the same atom:
  public AtomicData alternateAtom(AtomicData atom)
  {
    return atom;
  }

  public void newSigatm() {}
  public void newAnisou() {}
  public void newSiguij() {}

  // Connectivity and bookkeeping sections:
  public void beginConnectivitySection() {}
  public void endConnectivitySection() {}
  public void newConect() {}
  public void newMaster() {}
}
