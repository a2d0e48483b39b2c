package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BValidationReport;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.tridium.pdf.BPdfFlowPane;
import com.tridium.pdf.PdfUtil;
import com.tridium.pdf.gx.PdfDocument;
import com.tridium.pdf.gx.PdfGraphics;

import java.io.OutputStream;
import java.util.ArrayList;

import javax.baja.gx.Insets;
import javax.baja.gx.RectGeom;
import javax.baja.gx.Size;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * BHoneywellPdfExporter provides APIs to export widgets
 * to PDF pages.
 *
 */
public class BHoneywellPdfExporter
    extends BObject
{
   private static final String[] strings = {
      xorToString(xorChars("")),
      xorToString(xorChars(""))
   };

   //////////////////////////////////////////////////////////////////
   // Public Methods
   //////////////////////////////////////////////////////////////////
   /**
    * Exports the specified source to a PDF.
    * 
    * @param exportSource The source to be exported as pages in PDF
    */
   public static void export(OutputStream os, BWidget[] exportSource) throws Exception
   {
      // The page width follows the first widget's preferred width plus extra room.
      int pdfWidth = (int)exportSource[0].getPreferredWidth();

       pdfWidth += 38;
       if(pdfWidth < BValidationReport.WIDTH)
       {
          pdfWidth = BValidationReport.WIDTH + 38;
       }
       
       // Page height of a standard letter page (792 points).
       PdfDocument document = new PdfDocument(os, pdfWidth, 792);
       document.start();

       // Set up the content area.
       Size size = document.getPageSize();
       Insets margins = document.getMargins();
       double x = margins.left;
       double y = margins.top;
       double w = size.width - (margins.left + margins.right);
       double h = size.height - (margins.top + margins.bottom);
       
       RectGeom area = new RectGeom(x, y, w, h);
       
       // now layout exportSource onto a list of pages, so the following steps can paint
       // the pages to the Pdf document.
       ArrayList pages = new ArrayList();
       
       BPdfFlowPane flow = new BPdfFlowPane();
       
       flow.computePreferredSize();
       
       for (int i = 0; i < exportSource.length; i++)
       {          
         FunctionalBlockUIUtil.LOG.trace(strings[1] + (int)exportSource[i].getPreferredWidth());                   
         flow.add(null, PdfUtil.getWidget(exportSource[i]));
         
         while (flow.getPreferredHeight() > area.height)
         {
            
            BWidget widget = flow.getToFit(area.height);
            
            if (widget == null)
            {
               //We could not get a widget to fit on this page.
               break;
            }
            else
            {
               // Add this widget to the current page.
               FunctionalBlockUIUtil.LOG.trace(strings[0]+widget);

               pages.add(widget);
               
               flow.computePreferredSize();                     
            }
         }
         // Add whatever is left over in the BPdfFlowPane to account for widgets
         // which reside wholly on a single page.
         if (i == exportSource.length - 1)
         {
            pages.add(flow);
         }
         
      }     

      for (int i=0; i<pages.size(); ++i)
      {
         BWidget widget = (BWidget)pages.get(i);

         widget.setBounds(area.x, area.y, area.width, area.height);         
         layoutTree(widget);
         
         document.addNewPage();
         PdfGraphics g = document.getGraphics();
                   
         g.clip(area.x, area.y, area.width, area.height);
         g.translate(area.x,area.y);
         widget.paint(g);
      }
      document.end();
   }
   
   //////////////////////////////////////////////////////////////////
   // Private Methods
   //////////////////////////////////////////////////////////////////

  private static final void layoutTree(BWidget p)
  {
    BWidget[] children = p.getChildWidgets();
    p.doLayout(children);
    for (int i = 0; i < children.length; i++)
    {
      layoutTree(children[i]);
    }
  }

  private static char[] xorChars(String ch)
  {
     char[] ret = ch.toCharArray();
     int length;
     do
     {
        length = ret.length;
        if (length >= 2)
           return ret;
     } while (length == 0);
     // a single character is masked on its own
     ret[0] ^= 0x6c;
     return ret;
  }

  private static String xorToString(char[] ret)
  {
     for(int x = 0;x < ret.length;++x)
     {
        switch(x % 5)
        {
           case 0:
              ret[x] = (char)(ret[x] ^ 52);
              break;
           case 1:
              ret[x] = (char)(ret[x] ^ 77);
              break;
           case 2:
              ret[x] = (char)(ret[x] ^ 121);
              break;
           case 3:
              ret[x] = (char)(ret[x] ^ 78);
              break;
           default:
              ret[x] = (char)(ret[x] ^ 108);
        }
     }
     return new String(ret).intern();
  }

  public static final Type TYPE;
  
  static
  {
    TYPE = Sys.loadType(BHoneywellPdfExporter.class);
  }

  public Type getType() { return TYPE; }
}
