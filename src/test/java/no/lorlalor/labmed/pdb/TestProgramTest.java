/*
 * Runs main on a sample PDB file, then checks the text of two named tabs in the window it leaves
 * open.
 */
package no.lorlalor.labmed.pdb;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TestProgramTest
{
  @Test
  public void showsTheSampleSequencesInTabs()
    throws Exception
  {
    // Must run first, since it sets the static vindu that the assertions read.
    no.lorlalor.labmed.pdb.Test.main(new String[] {"src/test/resources/sample.pdb"});
    try
    {
      assertEquals("Primary structure:\nChain: \"A\"\nA   MSE ALA GLY SER LEU LYS\n"
                   + "Chain: \"B\"\nB   GLY VAL CYS ASP\n\nModified residues:\n   MSE: ",
                   Tabs.text(no.lorlalor.labmed.pdb.Test.vindu, "Res"));
      // Unlike Res, chain A's third residue shows --- here, and no modified-residues section
      // follows.
      assertEquals("Primary structure:\nChain: \"A\"\nA   MSE ALA --- SER LEU LYS\n"
                   + "Chain: \"B\"\nB   GLY VAL CYS ASP\n\n",
                   Tabs.text(no.lorlalor.labmed.pdb.Test.vindu, "AtomRes"));
    }
    finally
    {
      // Releases the window even when an assertion fails.
      no.lorlalor.labmed.pdb.Test.vindu.dispose();
    }
  }
}
