/*
 * Checks the PDBparser's handling of records through Recorder, which logs each hook it overrides
 * as a string in events. parse() puts a HEADER record before the given lines and runs the parser,
 * so each test compares the logged events and the parser's exceptionList. The last test checks how
 * DataPrintStream prefixes lines and spaces prints.
 */
package no.lorlalor.labmed.pdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ParserRulesTest
{
  // parser that records the hooks it is handed:
  static class Recorder
    extends PDBparser
  {
    /**
     * Only the overridden hooks are logged, so HEADER and the other records leave no event.
     */
    List<String> events = new ArrayList<>();

    public void newTitle(String title) { events.add("title " + title); }
    public void newObslte(String date, String idCode, String newID) { events.add("obslte " + newID); }
    public void newCryst1() { events.add("cryst1"); }
    public void newModres() { events.add("modres"); }
    public void newModel(int nr) { events.add("model " + nr); }
    public void terChain() { events.add("ter"); }

    public AtomicData newAtom(String name)
    {
      events.add("atom " + name);
      // The atom logs just the x it is given, which shows which ATOM lines reached setCoord.
      return new AtomicData()
      {
        public void setCoord(float x, float y, float z) { events.add("coord " + x); }
      };
    }
  }

  // parses a HEADER record and the given lines:
  static Recorder parse(String... lines)
  {
    Recorder parser = new Recorder();
    String text = "HEADER    TEST\n" + String.join("\n", lines);
    parser.open(new ByteArrayInputStream(text.getBytes()));
    parser.parse();
    return parser;
  }

  /**
   * The two atoms differ in number, residue, chain and x, so their events can be told apart.
   */
  static final String atomA = "ATOM      1  CA  ALA A   1       1.000   2.000   3.000  1.00 20.00           C";
  static final String atomB = "ATOM      2  CA  GLY B   1       4.000   2.000   3.000  1.00 20.00           C";

  @Test
  public void unknownRecordIsRecordedAndSkipped()
  {
    Recorder parser = parse("NOTE   NOT A RECORD", "TITLE     KEPT", "END");
    // The unknown line is skipped and parsing goes on to the TITLE record after it.
    assertEquals(Arrays.asList("title KEPT"), parser.events);
    assertEquals(1, parser.exceptionList.size());
    assertTrue(parser.exceptionList.get(0).getMessage().contains("Unrecognized keyword\n[NOTE   NOT A RECORD]"));
  }

  @Test
  public void invalidAtomicDataIsRecordedAndParsingGoesOn()
  {
    // Only the x column holds "1.000", so just that atom's coordinates are invalid.
    Recorder parser = parse(atomA.replace("1.000", "x.xxx"), atomB, "END");
    // Without a MODEL record the atoms go to model 0; the bad atom's hook is still called but its
    // coordinates are not set.
    assertEquals(Arrays.asList("model 0", "atom CA", "atom CA", "coord 4.0"), parser.events);
    assertEquals(1, parser.exceptionList.size());
    assertTrue(parser.exceptionList.get(0).getMessage().startsWith("Invalid atomic data:"));

    // a blank residue number keeps the atom in the current residue:
    parser = parse(atomA.replace("A   1", "A    "), atomB, "END");
    // Both atoms get their coordinates, and the blank number costs one exception.
    assertEquals(Arrays.asList("model 0", "atom CA", "coord 1.0", "atom CA", "coord 4.0"), parser.events);
    assertEquals(1, parser.exceptionList.size());
    assertTrue(parser.exceptionList.get(0).getMessage().startsWith("Invalid residue number:"));
  }

  @Test
  public void missingEndIsRecorded()
  {
    Recorder parser = parse("TITLE     NO END");
    assertEquals(1, parser.exceptionList.size());
    assertTrue(parser.exceptionList.get(0).getMessage().startsWith("Expected END record"));
  }

  @Test
  public void twoModelRecordsGiveTwoModels()
  {
    // The model numbers come from the MODEL records, so no model 0 appears.
    Recorder parser = parse("MODEL        1", atomA, "ENDMDL", "MODEL        2", atomA, "ENDMDL", "END");
    assertEquals(Arrays.asList("model 1", "atom CA", "coord 1.0", "model 2", "atom CA", "coord 1.0"),
                 parser.events);
    assertEquals(0, parser.exceptionList.size());
  }

  @Test
  public void terAloneOnALineEndsTheChain()
  {
    // The TER line is shorter than six columns, yet it still ends the chain without an exception.
    Recorder parser = parse(atomA, "TER", atomB, "END");
    assertEquals(Arrays.asList("model 0", "atom CA", "coord 1.0", "ter", "atom CA", "coord 4.0"),
                 parser.events);
    assertEquals(0, parser.exceptionList.size());
  }

  @Test
  public void alternateLocationGoesToTheSameAtom()
  {
    String og = "ATOM      2  OG ASER A   1       1.000   2.000   3.000  0.50 20.00           O";
    // The second line differs in its alternate location and x, and gives one atom with two
    // coordinates.
    Recorder parser = parse(og, og.replace(" OG A", " OG B").replace("1.000", "5.000"), "END");
    assertEquals(Arrays.asList("model 0", "atom OG", "coord 1.0", "coord 5.0"), parser.events);
  }

  @Test
  public void obslteAndCryst1GoToTheirOwnHooks()
  {
    Recorder parser = parse("OBSLTE     17-DEC-26 0LAB      0LAC 0LAD",
                            "CRYST1   30.000   30.000   30.000  90.00  90.00  90.00 P 1           1",
                            "END");
    // Each replacing ID of the OBSLTE record makes its own call, which gives two events.
    assertEquals(Arrays.asList("obslte 0LAC", "obslte 0LAD", "cryst1"), parser.events);
  }

  @Test
  public void dataPrintStreamPrefixesLinesAndSpacesPrints()
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Trace: "head" has no prefix; prefix() ends that line; each later line starts with the
    // prefix, "GLY" follows "ALA" after a space; prefix("") ends the "ALA GLY" line.
    DataPrintStream out = new DataPrintStream(bytes);
    out.print("head");
    out.prefix("\"A\": ").space(" ");
    out.println("New chain");
    out.print("ALA");
    out.print("GLY");
    out.prefix("");
    out.println("done");
    assertEquals("head\n\"A\": New chain\n\"A\": ALA GLY\ndone\n", bytes.toString());
  }
}
