/*
 * Builds a Baja widget tree from a layout XML file reached by ord. The constructor parses the file
 * and caches its revision. initPanes then instantiates each top-level pane, and through
 * buildWidgets every nested widget, by reflection, parking all of them by element name in the
 * shared rootPane. doParentAssignment must be called afterwards: it hands rootPane to a callback,
 * moves each widget out of rootPane and under its parent, and then empties rootPane.
 * copyXmlLocally and restore write the parsed XML to a local file, while the static helpers build
 * the attribute-name table and register the Baja type.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.common;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BKFPaneBase;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui.BAlphaNumericSegments;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui.BNumericSegments;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.IStaticReferenceCallback;

import java.io.File;

import javax.baja.file.BIFile;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BInsets;
import javax.baja.gx.BLineGeom;
import javax.baja.gx.BPen;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.BLayout;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BPane;
import javax.baja.ui.shape.BLine;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;
import javax.baja.xml.XWriter;

/**
 * Element names are the only lookup key between building and attaching, so each name in the file
 * should identify a single widget.
 */
public class BLayoutUtilKF extends BObject
{
    /**
     * The Baja type for this class, registered in the static initializer.
     */
    public static final Type TYPE;
    
    /** Last alphanumeric segments widget built from the XML */
    BAlphaNumericSegments alphaNumericSegments;  
    
    /** Last numeric segments widget built from the XML */
    BNumericSegments numericSegments;
    
    /** Lexicon used to look up label texts */
    Lexicon lexicon;
            
    /** Cached class used to load TYPE */
    static Class typeClass;
    
    /** Widget Subscriber for the Kingfisher UI */
    public static WidgetSubscriber ws1;
    
    /** Selects the first-pass behaviour of the widget-building loops */
    public static int debugFlag;
    
    /** The root panes in this layout */
    BWidget[] panes;

    /** Ord of the layout XML file */
    String ordPath;
	
	/**XParser .xml file */
    public XElem xRoot;
	
	/** Widget that temporarily holds the built widgets by name */
    BWidget rootPane;
    
    /** Subscribe the built widgets only if local client */
    boolean subscribeEnabled;
    
    /** Path of the local copy of the XML file */
    String localFilePath;
    
    /** Revision of the parsed XML file */
    int localRevision;
    
    BWidget scratchWidget;     
    
	/**
     * Constructor
	 * @param ordPath  -  Path of .xml
     */
    public BLayoutUtilKF(boolean IsLocal, String ordPath, Lexicon lexicon)
    {
        // Fields are reset first so that a failed parse still leaves a fresh rootPane, a null
        // xRoot and localRevision at -1.
        resetFields();
        this.ordPath = ordPath;
        this.lexicon=lexicon;
        this.subscribeEnabled=IsLocal;
    	
    	//Parse the XML
        try
		{
			XParser parser;  
			// The ord must resolve to a BIFile; any failure in resolving, casting or parsing is
			// printed, and the constructor returns with xRoot still null.
			BIFile xmlFile = (BIFile)BOrd.make(ordPath).get();
			parser = XParser.make(xmlFile.getInputStream());
			this.xRoot = parser.parse();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return;
		}
    	// The root's revision attribute, named by encodedStrings[9], is cached so that
    	// copyXmlLocally can tell whether the station file changed.
    	localRevision=xRoot.geti(encodedStrings[9]);
    }
    
    /** Instantiates the top-level panes described by the XML root */
    public BWidget[] initPanes()
    {
    	//Get the widgets that make up the pane
    	XElem udesc = xRoot;
    	// Each direct child element of the root becomes one pane, and its attribute
    	// encodedStrings[2] holds the fully qualified class name to instantiate.
    	XElem[] widgets = udesc.elems();
        panes = new BWidget[udesc.contentSize()];
        for(int i=0; i<widgets.length; i++)
        {
            //Instantiate the appropriate widget
            try
            {
                // A failed instantiation is reported on stdout with the class name and leaves
                // panes[i] null.
                panes[i] = (BWidget)Class.forName(widgets[i].get(encodedStrings[2])).newInstance();
            }
            catch (Exception ex)
            {
            	System.out.println(encodedStrings[1]);
            	System.out.println(new StringBuffer(encodedStrings[0])
            	.append(widgets[i].get(encodedStrings[2])).toString());
                ex.printStackTrace();
            }
            // Descendants are parked in rootPane before the pane itself is added, all keyed by
            // element name.
            buildWidgets(widgets[i]);
            // Only BKFPaneBase panes are told their element name.
            if(panes[i] instanceof BKFPaneBase)
               	((BKFPaneBase)panes[i]).setPaneName(widgets[i].name());
            this.rootPane.add(widgets[i].name(), panes[i]);
        }          
        return panes;
    }
    
    /** Attaches the built widgets to their parent panes */
	public BWidget[] doParentAssignment(IStaticReferenceCallback panel)
	{ 
        // The callback sees rootPane while it still holds every built widget by name, so this call
        // has to come before the loop below removes them.
        panel.makeStaticReferences(rootPane);
    	XElem udesc = xRoot;
    	XElem[] widgets = udesc.elems();
        // This relies on initPanes having filled panes in the same element order.
        for(int i=0; i<widgets.length; i++) 
            attachChildWidgets(panes[i],widgets[i]);  
        // This clears whatever is still parked, including the top-level panes that initPanes
        // added.
        this.rootPane.removeAll();
        return panes; 
	}
	
	public void backup()
	{
	}
	
	/**
	 * Re-reads the station XML through ordPath and writes it to localFilePath, without comparing
	 * revisions and without touching xRoot or localRevision.
	 */
	public void restore()
	{
		XWriter writer=null;
		XElem root=null;
		try
		{
			/* Parse using ord of type file */
			BIFile xmlFile = (BIFile)BOrd.make(ordPath).get();
			XParser parser = XParser.make(xmlFile.getInputStream());
			root=parser.parse();
			
			/* Output using writer */
			writer = new XWriter(new File(localFilePath));
			
		}
		catch(Exception ex)
		{
			
		}
		root.write(writer);
		writer.close();
		
	}
	
	/**
	 * Hard-wired to report design mode.
	 */
	public boolean isDesignMode(){
		return true;
	}
   	/** Copies the XML file to the local path unless the local copy has the same revision */ 
	public void copyXmlLocally()
	{

			XWriter writer=null;
			XElem root;
			try
			{
				/* Parse using ord of type file */
				BIFile xmlFile = (BIFile)BOrd.make(ordPath).get();
				XParser parser = XParser.make(xmlFile.getInputStream());
				root=parser.parse();
				
				// The copy is skipped only when a local file exists and the cached revision equals
				// the station file's. For example, localRevision 3 against station revision 3
				// returns here, while station revision 4 rewrites the file and ends with
				// localRevision 4.
				File localFile=new File(localFilePath);
				if(localFile.exists())
				{
					int stationRevision=root.geti(encodedStrings[9]);
					if(localRevision==stationRevision)
						return;
				}
				
				/* Output using writer */
				writer = new XWriter(localFile);
				
			}
			catch(Exception ex)
			{
				// Any failure before writing leaves the local file, xRoot and localRevision
				// unchanged.
				return;
			}
			
			root.write(writer);
			writer.close();		
			
			/* Parse using local file*/
			try
			{
	        	// The written copy is parsed back so that xRoot reflects the local file; a failure
	        	// here keeps the previous xRoot and revision.
	        	XParser parser = XParser.make(new File(this.localFilePath));
	        	this.xRoot = parser.parse();

			}
			catch(Exception ex)
			{
				return;
			}
			localRevision=this.xRoot.geti(encodedStrings[9]);
	}
	
    /**
     * Recursively instantiates the child elements of root, configures each one and parks it in
     * rootPane under its element name. The flag variable makes the while(true) loop check the
     * index against the array length before each element.
     */
    private void buildWidgets(XElem root)
    {
        int debug = debugFlag;
    	WidgetSubscriber sub  = new LayoutSubscriber(this);
    	XElem[] widgets = root.elems();
        BWidget[] jObjects = new BWidget[widgets.length];
        int index1 = 0;
        int flag;
        // With debugFlag zero, the first pass checks the bound, so an element with no children
        // returns at once; a nonzero debugFlag processes index 0 before the first check.
        if(debug != 0)
            flag = 0;
        else
            flag = 1;
        while(true)
        {
            if(flag!=0)
            {
                if(index1 >= widgets.length)
                    return;
                flag = 0;
                continue;
            }
            //Instantiate the appropriate widget
            try
            {
                // The same reflection rule as initPanes applies: encodedStrings[2] names the
                // class.
                jObjects[index1] = (BWidget) Class.forName(widgets[index1].get(encodedStrings[2])).newInstance();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            //Assign location and dimension
            if(!(jObjects[index1] instanceof BAlphaNumericSegments) && !(jObjects[index1] instanceof BNumericSegments))
            {
	            jObjects[index1].setBounds(widgets[index1].getd(""), 
	                widgets[index1].getd(""),widgets[index1].getd(""),widgets[index1].getd(""));
            }
            
            String labelText = null;
            // attrIndex returns -1 when the attribute is absent, so labelText stays null and no
            // lexicon lookup is made.
            if(widgets[index1].attrIndex(encodedStrings[7])!=-1)
	            labelText = widgets[index1].get(encodedStrings[7]);
	        if(jObjects[index1] instanceof BAlphaNumericSegments)
	        {
	            // The reflectively made instance is replaced by one built from seven numeric
	            // attributes, and the field keeps only the most recently built segments widget.
	            alphaNumericSegments = new BAlphaNumericSegments(widgets[index1].getd(""),widgets[index1].getd(""),
	                widgets[index1].getd(encodedStrings[5]),widgets[index1].getd(encodedStrings[8]),widgets[index1].getd(encodedStrings[4]),widgets[index1].getd(encodedStrings[6]), 
	                widgets[index1].getd(encodedStrings[3]));
	            jObjects[index1] = alphaNumericSegments;
	        }
	        if(jObjects[index1] instanceof BNumericSegments)
	        {
	            numericSegments=new BNumericSegments(widgets[index1].getd(""),widgets[index1].getd(""),
	                widgets[index1].getd(encodedStrings[5]),widgets[index1].getd(encodedStrings[8]),widgets[index1].getd(encodedStrings[4]),widgets[index1].getd(encodedStrings[6]), 
	                widgets[index1].getd(encodedStrings[3]));
	            jObjects[index1] = numericSegments;
	        }
	        // Look up the label text in the lexicon
	        if(labelText!=null)
	        	if(jObjects[index1] instanceof BWidget)
	        		if(jObjects[index1] instanceof BLabel)
	        			((BLabel)jObjects[index1]).setText(lexicon.getText(labelText));
	        
	        // Every widget goes into rootPane regardless of its depth, so that attachChildWidgets
	        // can later find it by name alone.
	        this.rootPane.add(widgets[index1].name(), jObjects[index1]);
	        
			//Add to the subscriber
        	if(subscribeEnabled)
				sub.subscribe(jObjects[index1]);
			
            //Attach any children and widgets with embedded children 
            if(jObjects[index1] instanceof BPane)
            {
            	// A border pane gets a lexicon title, a solid border, no padding and a BCanvasPane
            	// content sized to the pane's own width and height; attachChildWidgets later
            	// places the pane's children into that canvas.
            	if(jObjects[index1] instanceof BBorderPane)//If the widget is of type border pane
            	{
            		//Set the label to the border pane
            		((BBorderPane)jObjects[index1]).setLabel(new BLabel(lexicon.getText(widgets[index1].get(encodedStrings[7]))));
            		//Set the border type
            		((BBorderPane)jObjects[index1]).setBorder(BBorder.solid);
            		((BBorderPane)jObjects[index1]).setPadding(BInsets.NULL);
    	          	//Create the content pane
            		BCanvasPane contentPane = new BCanvasPane();
     	          	contentPane.setViewSize(BSize.make(jObjects[index1].getWidth(),jObjects[index1].getHeight()));
     	          	//Set the content pane
    	          	((BBorderPane)jObjects[index1]).setContent(contentPane);
            	}
                // Child elements are built here only for BPane widgets.
                buildWidgets(widgets[index1]);
            }
           	
            index1++;
            // Setting the flag sends the next pass through the bound check before the next
            // element.
            flag = 1;
        }
    }

	/**
	 * Called only from the constructor, so each layout instance gets its own empty rootPane and
	 * scratch widget.
	 */
	private final void resetFields()
	{
        xRoot 			  = null;
        rootPane          = new BWidget();
        panes             = null;
        subscribeEnabled    =false;
        localRevision		  =-1;
        scratchWidget = new BWidget();
	}
	
    /**
     * Moves each child of xWidgetElem out of rootPane and under embeddingAureaObject, then
     * recurses into that child's own elements so deeper widgets follow their parents.
     */
    private final void attachChildWidgets(BWidget embeddingAureaObject, XElem xWidgetElem)
    {    	
    	int debug = debugFlag;
    	BWidget tempWidget = null;
    	
    	XElem[] widgets = xWidgetElem.elems();
        int index2 = 0;
        int flag2;
        if(debug != 0)
            flag2 = 0;
        else
            flag2 = 1;
        while(true)
        {
            if(flag2!=0)
            {
                if(index2 >= widgets.length)
                    return;
                flag2 = 0;
                continue;
            }
            // The widget is taken out of rootPane before it is added under its real parent.
            tempWidget = (BWidget)rootPane.get(widgets[index2].name());
			rootPane.remove(widgets[index2].name());
            attach:
            {
                // Inside a border pane, children go to its content canvas with an absolute layout
                // taken from their current bounds; when debugFlag is zero, the labelled block ends
                // here.
                if(embeddingAureaObject instanceof BBorderPane)
                {
                	tempWidget.setLayout(BLayout.makeAbs(tempWidget.getX(),tempWidget.getY(),
                			tempWidget.getWidth(),tempWidget.getHeight()));
                	((BBorderPane)embeddingAureaObject).getContent().add(widgets[index2].name(), tempWidget);
                	if(debug==0)
                		break attach;
                }
            	// A BLine is drawn horizontally at its y coordinate, running from x to an end x
            	// equal to its width, with a pen of width 2 and a solid black stroke.
            	if(tempWidget instanceof BLine)
                {
            		((BLine)tempWidget).setGeom(BLineGeom.make(tempWidget.getX(), tempWidget.getY(), 
            				tempWidget.getWidth(), tempWidget.getY()));
            		((BLine)tempWidget).setPen(BPen.make(2));
            		((BLine)tempWidget).setStroke(BBrush.makeSolid(BColor.black));   
            		embeddingAureaObject.add(widgets[index2].name(), tempWidget);
            		if(debug!=0)
                		embeddingAureaObject.add(widgets[index2].name(), tempWidget);
                }
                else 
                	embeddingAureaObject.add(widgets[index2].name(), tempWidget);
            }
            //Add children
            if(widgets[index2].contentSize()!=0)
                attachChildWidgets(tempWidget,widgets[index2]);
            // Setting the flag sends the next pass through the bound check first.
            index2++;
            flag2 = 1;
        }
    }
    
	public Type getType()
	{
		return TYPE;
	}    
    
    //static fields
    private final static String[] encodedStrings = {
    	xorToString(toXorChars(""))
    	,
    	xorToString(toXorChars(""))
    	,
    	xorToString(toXorChars("")),xorToString(toXorChars("")),xorToString(toXorChars("")),
    	xorToString(toXorChars("")),xorToString(toXorChars("")),xorToString(toXorChars("")), 
    	xorToString(toXorChars("")),xorToString(toXorChars(""))};

    /**
     * Resolves the class once at class initialization and caches it in typeClass. Because
     * resolveClass is called with ns false, the class passed to Sys.loadType is the component type
     * of the named class.
     */
    static 
    {
			Class cls = typeClass;
			if(cls == null)
			{
				cls = resolveClass(xorToString(toXorChars("")),
				false);
				typeClass = cls;
			}
    	  	TYPE = Sys.loadType(cls);
    }

    /**
     * Returns the named class when ns is true and its component type otherwise, which
     * getComponentType gives as null for a non-array class; a missing class is rethrown as
     * NoClassDefFoundError.
     */
    static Class resolveClass(String in, boolean ns)
    {
        try
        {
            Class out= Class.forName(in);
            return ns?out:out.getComponentType();
        }
        catch(ClassNotFoundException xt)
        {
            throw new NoClassDefFoundError(xt.getMessage());
        }
    }
    //static func
     private static char[] toXorChars(String s) 
     { 
     	// An array of two or more chars is returned unchanged, while a one-char array has its
     	// single char XORed with 0x47 before it is returned.
     	char ac[] = s.toCharArray();
     	char current[] = ac;
     	int length;
     	char result[];
     	do
     	{
     		length = current.length;
     		result = ac;
     		if(length >= 2)
     			return result;
     		ac = result;
     		current = result;
     	} while(length == 0);
     	result = ac;
     	current[0] ^= 0x47;
     	return result;
     }
     
     /**
      * XORs every char of ac in place with a key chosen by position from a five-entry cycle (index
      * % 5, so position 7 takes the third key) and returns the interned string.
      */
     private static String xorToString(char ac[])
     {
     	int length = ac.length;
     	int index = 0;
     	int limit = length;
     	char chars[] = ac;
     	int check;
     	// For arrays longer than one char, the first pass only checks the bound. The inner loop
     	// breaks after one char whenever limit is nonzero, so each outer pass handles exactly one
     	// position.
     	if(length <= 1)
     		check = 0;
     	else
     		check = 1;
     	while(true)
     	{
     		if(check != 0)
     		{
     			if(limit <= index)
     				return new String(chars).intern();
     			check = 0;
     			continue;
     		}
     		char target[] = chars;
     		int pos = index;
     		while(true)
     		{
     			char c = target[pos];
     			int key;
     			switch(index % 5)
     			{
     			case 0:
     				key = 32;
     				break;

     			case 1:
     				key = 6;
     				break;

     			case 2:
     				key = 75;
     				break;

     			case 3:
     				key = 90;
     				break;

     			default:
     				key = 71;
     				break;
     			}
     			target[pos] = (char)(c ^ key);
     			index++;
     			if(limit != 0)
     			{
     				check = 1;
     				break;
     			}
     			target = chars;
     			pos = limit;
     		}
     	}
     }    
}
