/*
 * Runs the TestParser program on a sample file and checks the text of each tab of the window it
 * leaves in TestParser.vindu. Tabs.text finds a tab by its title, so the Log, Error, Res,
 * Secondary and Atoms tabs are compared one by one. The window is disposed even when an assertion
 * fails.
 */
package no.lorlalor.labmed.pdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TestParserProgramTest
{
  @Test
  public void showsTheSampleInTabs()
    throws Exception
  {
    // main returns with its window open, which the assertions then read.
    TestParser.main(new String[] {"src/test/resources/sample.pdb"});
    try
    {
      assertEquals("DE NOVO PROTEIN\n"
                   + "HAND-MADE SAMPLE WITH TWO SHORT PEPTIDE CHAINS\n"
                   + "Reading primary structure.\n"
                   + "Chain \"A\"\n"
                   + "Chain \"B\"\n"
                   + "Structures: HELIX SHEET SHEET TURN\n"
                   + "Model 0\n"
                   + "End of parsing.\n"
                   + "Number of exceptions in parsing: 1\n",
                   Tabs.text(TestParser.vindu, "Log"));
      // Only part of the Error tab is compared: the message for the unknown record and the start
      // of its line.
      assertTrue(Tabs.text(TestParser.vindu, "Error").contains(
          "Unrecognized keyword\n[NOTE   THIS LINE HAS A RECORD NAME"));
      assertEquals("\"A\": New chain\n\"A\": MSE ALA GLY SER LEU LYS\n"
                   + "\"B\": New chain\n\"B\": GLY VAL CYS ASP\n",
                   Tabs.text(TestParser.vindu, "Res"));
      assertEquals("HELIX: A  2 - 5\nSHEET: B  1 - 2\nSHEET: B  3 - 4\nTURN: A  3 - 4\n",
                   Tabs.text(TestParser.vindu, "Secondary"));
      assertEquals("Model 0:\nHetatm: CA\nHetatm: SE\nAtom  : N\nAtom  : CA\nAtom  : CA\n"
                   + "Atom  : OG\nAtom  : CA\nAtom  : CA\nAtom  : CA\nAtom  : CA\n"
                   + "Atom  : CA\nAtom  : CA\nHetatm: O\n",
                   Tabs.text(TestParser.vindu, "Atoms"));
    }
    finally
    {
      // The window is disposed here so that it does not outlast the test, whatever the outcome.
      TestParser.vindu.dispose();
    }
  }
}
