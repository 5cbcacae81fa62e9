package no.lorlalor.labmed.pdb;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import no.lorlalor.labmed.output.Vindu;

// reads the text of a window's tabs, as the user sees them:
class Tabs
{
  static String text(Vindu vindu, String name)
  {
    JTabbedPane tabs = (JTabbedPane)vindu.getContentPane().getComponent(0);
    JScrollPane pane = (JScrollPane)tabs.getComponentAt(tabs.indexOfTab(name));
    return ((JTextArea)pane.getViewport().getView()).getText();
  }
}
