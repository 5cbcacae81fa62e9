package no.lorlalor.labmed.pdb;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Parser for PDB files.
 * <P>
 * Each section of the file is parsed by a helper method in this class,
 * in the order the sections are given by the PDB format. The records of
 * each section are handed on to the <code>newXXXX()</code> methods, which
 * sub-classes override in order to interpret the data.
 * <P>
 * Lines with unknown keywords are skipped and recorded as parse exceptions.
 * Errors found in the records are also recorded as parse exceptions, and
 * parsing goes on with the next record.
 * @see no.lorlalor.labmed.pdb.AbstractPDBparser
 */
public class PDBparser extends AbstractPDBparser
{
  // atomic data used after a TER record:
  public AtomicData nullAtomicData = forgetAtomicData;
  
  //-----------------------------------------------------------------
  // Parsing:
  //-----------------------------------------------------------------

  // get next line with a known key; lines with unknown keys are skipped
  // and recorded as parse exceptions:
  public String readLine()
  {
    // Each unknown line is recorded and skipped, so callers only ever see lines whose key is
    // known.
    String st;
    while( true )
    {
      st = super.readLine();

      if( lineHasKnownKey(st) )
        break;
      else
        addParseException("Unrecognized keyword", st);
    }
    return st;
  }
    
  //-----------------------------------------------------------------
  // Exceptions:
  //-----------------------------------------------------------------

  // exceptions that occurred during parsing:
  public PrintStream exceptionPrintStream = null;
  public ArrayList<Exception> exceptionList = new ArrayList<>();

  // add exception to list and print it:
  public void addException(final Exception e)
  {
    exceptionList.add(e);
    printException(e);
  }

  // add exception of type ParseException for the current line:
  public void addParseException(final String message, final Exception e)
  {
    // The current line is added in brackets on a second line of the message, so every recorded
    // error shows the text it came from.
    addException(new ParseException(message+"\n[" + line() + "]", e));
  }

  // add exception of type ParseException for the given line:
  public void addParseException(final String message, final String line)
  {
    addException(new ParseException(message+"\n[" + line + "]"));
  }

  // add exception of type ParseException for the current line:
  public void addParseException(final String message)
  {
    addParseException(message, line());
  }

  // print exception:
  public void printException(final Exception e)
  {
    // Errors are always kept in exceptionList; printing only happens once a stream is set.
    if(exceptionPrintStream != null)
      exceptionPrintStream.println(e);
  }

  // set stream on which to write exception messages:
  public void setExceptionPrintStream(PrintStream s)
  {
    exceptionPrintStream = s;
  }

  //-----------------------------------------------------------------
  // Document sections:
  //-----------------------------------------------------------------

  // parse the file:
  public void parse()
  {
    // The guards must be nested before the first line is read, because isNewAtom relies on the
    // chain, residue and alternate-location guards being linked.
    init();
    nextLine();
    beginParse();

    // Sections are read in this fixed order. Each loop only advances while its key matches, so a
    // record placed after a later section's records is never reached by its own loop.
    parseTitleSection();
    parsePrimaryStructureSection();
    parseHeterogenSection();
    parseSecondaryStructureSection();
    parseConnectivityAnnotationSection();
    parseMiscellaneousFeaturesSection();
    parseCoordinateTransformationSection();
    parseCoordinateSection();
    parseConnectivitySection();
    parseBookkeepingSection();

    endParse();
  }

  //-----------------------------------------------------------------
  // Helper members:
  //-----------------------------------------------------------------

  // does the alternate location indicator of the atom coordinate entry
  // start a new atom (blank or "A")?
  private ChangeIndicator atomAlt = new ChangeIndicator()
                                    {
                                      public void resetThis()
                                      {
                                        // nothing to reset:
                                      }

                                      public boolean changed(Object t)
                                      {
                                        // A blank or "A" alternate location starts a new atom. Any
                                        // other letter, e.g. "B", makes the line another position
                                        // of the previous atom. t must not be null.
                                        if(  t.equals("") ||
                                             t.equals(" ") ||
                                             t.equals("A") )
                                          return true;
                                        else
                                          return false;
                                      }
                                    };

  // is residue number equal to previous atomic data entry?:
  private ChangeIntIndicator residueID = new ChangeIntIndicator();
  public int getResidueID()
  {
    return residueID.value;
  }
  
  private ChangeObjectIndicator chainID = new ChangeObjectIndicator();
  public String getChainId()
  {
    return (String)chainID.value;
  }

  // connect guards for atom entries:
  private void init()
  {
    // chainID is nested in residueID, which is nested in atomAlt. This matches the order in which
    // isNewAtom tests them.
    residueID.nest(atomAlt);
    chainID.nest(residueID);
  } 
    
  //-----------------------------------------------------------------
  // Title section:
  //-----------------------------------------------------------------

  private void parseTitleSection()
  {
    beginTitleSection();

    // ============ HEADER =============
    // header record:
    if( checkKey("HEADER") )
    {
      // sub takes a zero-based start and a length: sub(10,40) is columns 11-50, sub(50,9) is
      // columns 51-59 and sub(62,4) is columns 63-66.
      newHeader(// classification:
                sub(10,40).trim(),

                // deposition date:
                sub(50,9),

                // pdb code:
                sub(62,4));

      nextLine();
    }
    
    // ============ OBSLTE =============
    // Date and code of this entry, followed by up to 8 codes of the
    // entries that replace it.

    while( hasKey("OBSLTE") )
    {
      String date = sub(11,9);
      String thisID = sub(21,4);
      // The replacing codes are in columns 32-35, 37-40 and so on.
      pos(31-1);
      // At most 8 replacing codes are read per line. Each code follows one skipped separator
      // character, and the first blank code ends the list.
      int i = 8;
      while(i-- > 0)
      {
        skip(1);
	String newID = sub(4).trim();
        if(newID.equals(""))
	  break;

        newObslte(date, thisID, newID);
      }
        
      nextLine();
    }     

    // ============ TITLE ===============
    // multi-line support:

    while( hasKey("TITLE ") )
    {
      // Index 10 is column 11, where the title text begins.
      pos(11-1);
      newTitle( rest().trim() );
      nextLine();
    }

    // ============ CAVEAT ==============
    while(hasKey("CAVEAT"))
    {
      newCaveat( rest().trim() );

      nextLine();
    }

    // ============ COMPND ==============

    while(hasKey("COMPND"))
    {
      newCompnd( rest().trim() );

      nextLine();
    }
    
    // ============ SOURCE ==============

    while(hasKey("SOURCE"))
    {
      newSource( rest().trim() );

      nextLine();
    }

    // ============ KEYWDS ==============

    while(hasKey("KEYWDS"))
    {
      newKeywds( rest().trim() );

      nextLine();
    }

    // ============ EXPDTA ==============
    // method used to get the atomic coordinates:
    while(hasKey("EXPDTA"))
    {
      newExpdta( rest().trim() );

      nextLine();
    }

    // ============ AUTHOR ==============

    while(hasKey("AUTHOR"))
    {
      newAuthor( rest().trim() );

      nextLine();
    }
    
    // ============ REVDAT ==============
    // revision record.

    while(hasKey("REVDAT"))
    {
      newRevdat( rest().trim() );

      nextLine();
    }
    
    // ============ SPRSDE ==============
    // superseded entries.

    while(hasKey("SPRSDE"))
    {
      newSprsde( rest().trim() );

      nextLine();
    }
    
    // ============ JRNL ==============
    // bibliographic data.

    while(hasKey("JRNL  "))
    {
      newJrnl( rest().trim() );

      nextLine();
    }
    
    // ============ REMARK ==============

    while(hasKey("REMARK"))
    {
      newRemark( rest().trim() );

      nextLine();
    }

    endTitleSection();
  }
      
  //-----------------------------------------------------------------
  // Primary Structure Section:
  //-----------------------------------------------------------------

  /**
   * Database references, sequence differences, sequence of residue names
   * and modified residues. The chain indicator is reset before each
   * record type.
   */
  private void parsePrimaryStructureSection()
  {
    beginPrimaryStructureSection();

    // ============ DBREF ==============

    this.chainID.reset();

    // The chain guard is reset before each record type, so the first record of the type is checked
    // against a fresh guard rather than the last chain of the previous type.
    while( hasKey("DBREF ") )
    {
      newDbref();

      nextLine();
    }
    
    // ============ SEQADV ============

    this.chainID.reset();
    while(hasKey("SEQADV"))
    {
      newSeqadv();

      nextLine();
    }

    // ============ SEQRES  ============

    this.chainID.reset();
    while(hasKey("SEQRES"))
    {
      newSeqres();
      nextLine();
    }

    // ============ MODRES ============
    // Modified residues.

    this.chainID.reset();
    while(hasKey("MODRES"))
    {
      newModres();

      nextLine();
    }

    // ============ FTNOTE ============
    // Footnote records.

    while(hasKey("FTNOTE"))
    {
      // ignored for now...

      nextLine();
    }
    endPrimaryStructureSection();
  }

  // reports a new chain when the chain id changes, then up to 13
  // stripped 3-letter residue names of the SEQRES record:

  private void newSeqres()
  {
    // Column 12 holds the chain ID. A new chain is reported only when it differs from the previous
    // SEQRES line.
    if(this.chainID.changed(sub(11,1)))
      newSeqresChain(getChainId());

    // Residue names start at column 20. There are 13 names of 3 characters each, separated by
    // single blanks, filling columns 20-70 (13*4-1 = 51 columns). A blank name ends the line
    // early.
    pos(19);
    int i = 13;
    while(i-- > 0)
    {
      String res = sub(3).trim();
      if(res.equals(""))
        break;

      newResidue(res);
      
      // skip one char (blank separates names):
      skip(1);
    }
  }

  //-----------------------------------------------------------------
  // Heterogen Section:
  //-----------------------------------------------------------------

  /**
   * Non-standard residues and other chemical groups.
   * This section encapsulates the following records:
   * <OL>
   * <LI>Acronym for a chemical group
   * <LI>General name of a group
   * <LI>Synonyms of chemical group
   * <LI>Chemical formula
   * </OL>
   */
  private void parseHeterogenSection()
  {
    beginHeterogenSection();
    
    // ============ HET, begin chemical group ==============

    while( hasKey("HET   ") )
    {
      newHet();

      nextLine();
    }
    
    // ============ HETNAM ==============
    // Hetatom name.

    while(hasKey("HETNAM"))
    {
      newHetnam();

      nextLine();
    }
    
    // ============ HETSYN ==============
    // Synonyms of non-standard name.

    while(hasKey("HETSYN"))
    {
      newHetsyn();

      nextLine();
    }
    
    // ============ FORMUL ==============
    // Chemical formula.

    while(hasKey("FORMUL"))
    {
      newFormul();

      nextLine();
    }

    endHeterogenSection();

  }

  //-----------------------------------------------------------------
  // Secondary Structure Section:
  //-----------------------------------------------------------------

  /**
   * Process helix, sheet and turn records.
   */
  private void parseSecondaryStructureSection()
  {
    beginSecondaryStructureSection();

    // ============ HELIX ==============
    // chain ID, start and stop position and class of helix.

    while( hasKey("HELIX ") )
    {
      SecondaryStructureData helix = newHelix();
      
      // Chain is column 20, start residue columns 22-25, end residue columns 34-37 and class
      // columns 39-40.
      helix.setChainId(sub(19,1));
    
      try
      {
        helix.setStartStop(getInt(21,4), getInt(33,4));
	// If start or stop fails to parse, the class is not set. The helix is still passed to make()
	// below with the fields set so far.
	helix.setClass(getInt(38,2));
      }
      catch( NumberFormatException e )
      {
        addParseException("Invalid HELIX specification:", e);
      }

      helix.make();
      
      nextLine();
    }
  
    // ============ SHEET ==============
    // chain ID, start and stop position and sense of strand. Strands with
    // a sense other than 0 also give the bond to the previous strand.

    while( hasKey("SHEET ") )
    {
      SecondaryStructureData sheet = newSheet();

      // Chain is column 22, start columns 23-26, end columns 34-37 and sense columns 39-40.
      sheet.setChainId(sub(21,1));

      try
      {
        sheet.setStartStop(getInt(22,4), getInt(33,4));
        
        int sense = getInt(38,2);
	sheet.setClass(sense);

        // bond info. (specifying this and previous beta sheets):
	if(sense != 0)
	{
	  // This has its own try, so a bad bond field does not discard the start, stop and sense
	  // already set.
	  try
	  {
	    // Columns 51-54, 65 and 66-69 give the bond to the previous strand.
	    sheet.setSheetBond(getInt(50,4), sub(64,1), getInt(65,4));
	  }
	  catch( NumberFormatException e )
	  {
	    addParseException("Beta sheet without proper specification of previous beta sheet:",e);
	  }
	}
	
      }
      catch( NumberFormatException e )
      {
        addParseException("Invalid SHEET specification:",e);
      }

      sheet.make();
      
      nextLine();
    }
  
    // ============ TURN ==============
    // chain ID, start and stop position of turn.

    while( hasKey("TURN  ") )
    {
      SecondaryStructureData turn = newTurn();
      
      // Chain is column 20, start columns 21-24 and end columns 32-35.
      turn.setChainId(sub(19,1));
    
      try
      {
        turn.setStartStop(getInt(20,4), getInt(31,4));
      }
      catch( NumberFormatException e )
      {
        addParseException("Invalid TURN specification:",e);
      }

      turn.make();
      
      nextLine();
    }

    endSecondaryStructureSection();
  }

  //-----------------------------------------------------------------
  // Connectivity Annotation Section:
  //-----------------------------------------------------------------

  /**
   * Disulphide bonds, links, hydrogen bonds, salt bridges and
   * cis peptide bonds.
   */
  private void parseConnectivityAnnotationSection()
  {
    beginConnectivityAnnotationSection();

    // ============ SSBOND ==============
    // Disulphide bond.

    while(hasKey("SSBOND"))
    {
      newSSbond();

      nextLine();
    }
    
    // ============ LINK ==============

    while(hasKey("LINK  "))
    {
      newLink();

      nextLine();
    }
      
    // ============ HYDBND ==============

    while(hasKey("HYDBND"))
    {
      newHydbnd();

      nextLine();
    }
    
    // ============ SLTBRG ==============

    while(hasKey("SLTBRG"))
    {
      newSltbrg();

      nextLine();
    }
    
    // ============ CISPEP ==============

    while(hasKey("CISPEP"))
    {
      newCispep();

      nextLine();
    }

    endConnectivityAnnotationSection();

  }

  //-----------------------------------------------------------------
  // Miscellaneous Features Section:
  //-----------------------------------------------------------------

  /**
   * Sites of the current structure.
   */
  private void parseMiscellaneousFeaturesSection()
  {
    beginMiscellaneousFeaturesSection();
    
    // ============ SITE  ==============

    while(hasKey("SITE  "))
    {
      newSite();

      nextLine();
    }

    endMiscellaneousFeaturesSection();
  }


  //-----------------------------------------------------------------
  // Coordinate Transformation Section:
  //-----------------------------------------------------------------

  /**
   * Transformations of the current entry.
   */
  private void parseCoordinateTransformationSection()
  {
    
    beginCoordinateTransformationSection();
    
    // ============ CRYST1 ==============
    // Unit cell parameters.

    while(hasKey("CRYST1"))
    {
      newCryst1();

      nextLine();
    }
    
    // ============ ORIGX ==============

    while(hasKey("ORIGX"))
    {
      newOrigx();

      nextLine();
    }
    
    // ============ SCALE ==============

    while(hasKey("SCALE"))
    {
      newScale();

      nextLine();
    }
    
    // ============ MTRIX ==============

    while(hasKey("MTRIX"))
    {
      newMtrix();

      nextLine();
    }
    
    // ============ TVECT ==============

    while(hasKey("TVECT"))
    {
      newTvect();

      nextLine();
    }

    endCoordinateTransformationSection();
    
  }

  //-----------------------------------------------------------------
  // Coordinate Section:
  //-----------------------------------------------------------------

  /**
   * Parse the models of the coordinate section. MODEL records are
   * optional: if the section starts with an ATOM or HETATM record, a
   * single model numbered 0 is parsed.
   */
  private void parseCoordinateSection()
  {
    
    beginCoordinateSection();
    
    // With no MODEL record the atoms form one model numbered 0. If neither MODEL nor ATOM/HETATM
    // comes first, no model is reported.
    if(hasKey("ATOM  ") || hasKey("HETATM"))
    {
      // no MODEL record...
      newModel(0);
      parseModel();
      endModel();
    } else {
      
      while(hasKey("MODEL "))
      {
	try
	{
          // The number is read from columns 11-14 before nextLine, while the MODEL line is still
          // current.
          newModel(getInt(10,4));
	}
	catch( NumberFormatException e )
	{
	  addParseException("Invalid MODEL numbering:", e);
	  // An unreadable number still opens a model, numbered 0, so its atoms are not lost.
	  newModel(0);
	}

        nextLine();

	parseModel();

	// end of model record is optional:
        if(checkKey("ENDMDL"))
          nextLine();
		  
        endModel();
      }
    }
    endCoordinateSection(); 
  }

  //-----------------------------------------------------------------
  // process one model of Coordinate Section:
  //-----------------------------------------------------------------

  private void parseModel()
  {
    // The placeholder absorbs the make() call that comes before the first real atom.
    AtomicData atom = forgetAtomicData;

    while(true)
    {
      // process atomic data records:
      if(hasKey("ATOM  ") || hasKey("HETATM"))
      {

        // record states:
        boolean newAtom = isNewAtom();
      
	// isNewAtom must run first so that chain and residue changes are reported before the atom is
	// created.
	if(newAtom)
	{
          // finish values of previous atom:
          atom.make();

          // atom name:
          if(hasKey("ATOM  "))
            atom = newAtom(sub(12,4).trim());
          else
            atom = newHetatm(sub(12,4).trim());

	  // header record:
	  doAtomHead(atom); 
	}
	else // alternate atom
	  atom = alternateAtom(atom);
	    
        // coordinate record:
	doAtomDetails(atom);

      }

      // ============ SIGATM ==============
      // Standard deviation of atomic parameters.
      else if(hasKey("SIGATM"))
	newSigatm();

      // ============ ANISOU ==============
      // Anisotropic temperature factors.
      else if(hasKey("ANISOU"))
        newAnisou();
	
      // ============ SIGUIJ ==============
      else if(hasKey("SIGUIJ"))
        newSiguij();

      else if(hasKey("TER   "))
      {
        // last atomic data for this chain:
        atom.make();
	// After TER the placeholder is current, so the next make() does not finish the chain's last
	// atom a second time.
	atom = nullAtomicData;
        
	endAtomResidue();

        // end chain
        terChain();
      }
      else // end of the atomic records of this model
      {
        // Any other key ends the model. The last atom is finished here, because no later record
        // will trigger its make().
        atom.make();
	break;
      }
      // The loop can only stop on a known key other than the atomic ones, since readLine skips
      // unknown lines.
      nextLine();
    }
    
    // finish chain:
    endAtomChain();
  }

  //
  // check for new atom chain, residue, and atom alternative position:
  //
  private boolean isNewAtom()
  {
    // atom chain has to be new before residue!:
    if( chainID.changed(sub(21,1)) )
        newAtomChain(getChainId());

    // new residue state; an unreadable residue number keeps the atom in the current residue:
    try
    {
      if( residueID.changed(getInt(22,4)) )
        newAtomResidue(sub(17,3));
    }
    catch( NumberFormatException e )
    {
      addParseException("Invalid residue number:", e);
    }

    // new atom unless this is an alternate position:
    return atomAlt.changed( sub(16,1) ); // blank or A
  }

  // hook for processing the head of a new atom:
  private void doAtomHead(AtomicData atom)
  {
  }

  // final processing of atom details:
  private void doAtomDetails(AtomicData atom)
  {
    // alternate location indicator:
    atom.setAltLoc(sub(16,1));

    // insertion code:
    atom.setICode(sub(26,1).trim());

    // Coordinates x, y, z, occupancy, temperature factor:
    try
    {
      // Reads continue from the previous position: x is columns 31-38, y 39-46, z 47-54, occupancy
      // 55-60 and temperature factor 61-66. If a coordinate fails, occupancy and temperature
      // factor are left unset.
      atom.setCoord( getNum(30,8),
                     getNum(8),
                     getNum(8) );
      atom.setOccupancy( getNum(6) );
      atom.setTempFactor( getNum(6) );
    }
    catch( NumberFormatException e )
    {
      addParseException("Invalid atomic data:", e);
    }
  }

  //-----------------------------------------------------------------
  // Connectivity (Bond) Section:
  //-----------------------------------------------------------------

  /**
   * Bonds between atoms.
   */
  private void parseConnectivitySection()
  {
    beginConnectivitySection();
    
    // ============ CONECT ==============

    while(hasKey("CONECT"))
    {
      newConect();

      nextLine();
    }

    endConnectivitySection();
  }

  //-----------------------------------------------------------------
  // Bookkeeping Section:
  //-----------------------------------------------------------------

  /**
   * MASTER record and END record.
   */
  private void parseBookkeepingSection()
  {
    // ============ MASTER ==============

    if(hasKey("MASTER"))
    {
      newMaster();
      nextLine();
    }
    
    // MASTER is optional; END is checked as the final record.
    checkKey("END   ");
    
  }
  
}
