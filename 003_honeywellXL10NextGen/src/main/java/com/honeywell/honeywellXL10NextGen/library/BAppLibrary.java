/*
 * Manages an application library kept as a directory in a Baja file space, made of two
 * subdirectories, an XML index and a standard jar, all found by appending entries of the strings
 * table to libPath. Items are stored as zipped BOG files under a directory named after their UUID.
 * The index has one element per UUID, and each root entry lists its later versions in a
 * related-list child, so version lookups go through resolveIndexKey to the root. Saving,
 * versioning, overwriting and removing items keeps the BOG files and the index in step. Jar export
 * and import copy item BOGs, attachments, px files and index entries.
 */
package com.honeywell.honeywellXL10NextGen.library;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.util.APIUtility;
import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.tridium.file.types.bog.BBogFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.baja.agent.BPxView;
import javax.baja.file.BDirectory;
import javax.baja.file.BFileSpace;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.file.IFileFilter;
import javax.baja.io.BogDecoder;
import javax.baja.io.BogEncoder;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.naming.UnresolvedException;
import javax.baja.nav.BINavNode;
import javax.baja.space.BComponentSpace;
import javax.baja.space.BSpace;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.bookmark.BBookmark;
import javax.baja.ui.file.BDirectoryChooser;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.list.BList;
import javax.baja.util.Array;
import javax.baja.util.BFolder;
import javax.baja.util.BUnrestrictedFolder;
import javax.baja.util.BUuid;
import javax.baja.util.Lexicon;
import javax.baja.util.TextUtil;
import javax.baja.util.Version;
import javax.baja.web.BIWebProfile;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;
import javax.baja.xml.XElem;
import javax.baja.xml.XException;
import javax.baja.xml.XParser;
import javax.baja.xml.XWriter;

/**
 Application Library: a directory holding library items (as BOG files),
 their attachments and an index file describing them. Items can be added,
 versioned, removed and exported to / imported from jar files.
*/
public class BAppLibrary extends BObject {
	/**
	 * Registered Baja type of this class, loaded in the static initializer from the class that
	 * loadClass returns.
	 */
	public static final Type TYPE;
	/**
	 * Lexicon shared with BUtilityClass; getBogs uses it to resolve the name of the per-entry
	 * modification attribute.
	 */
	private static final Lexicon lexicon;
	/**
	 * BOG file shared between writeItemToJar and exportToJar in default-library mode:
	 * writeItemToJar creates or reloads it and copies items into it, then exportToJar writes it
	 * into the jar, closes it and deletes it, so the item loop must run first.
	 */
	BBogFile tempBogFile;
	/**
	 * Ord string of the library directory; every item, attachment, px and index path is built by
	 * appending a strings entry to it, so it must be set by the constructor or setLibPathOrd
	 * before almost any other call.
	 */
	private String libPath;
	/**
	 * Ord string of the directory that holds this library and its sibling libraries; getLibraries,
	 * isLibraryNameExist and createNewLibrary read it when no parent is passed.
	 */
	private String libParentPath;
	/**
	 * Cache for the class loaded in the static initializer, so loadClass runs at most once.
	 */
	static Class typeClass;
	/**
	 * Static switch shared by every instance: when true, mergeItemIndex exports type-0 items with
	 * the strings[48] kind, and importFromJar also adds strings[48]-kind items to the standard
	 * jar.
	 */
	public static boolean branchFlag;
	/**
	 * Constant table indexed by position in every method (path suffixes, attribute names, class
	 * names, messages); the indexes are fixed, so inserting or reordering entries would redirect
	 * every path built from them.
	 */
	private static final String[] strings = {decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars(""))};

	static {
		// Reuses the cached class when a previous load already filled typeClass, and only
		// otherwise calls loadClass.
		Class clazz = typeClass;
		if (clazz == null) {
			clazz = loadClass(decodeString(decodeChars("")), false);
			typeClass = clazz;
		}
		// Sys.loadType registers this class with the Baja type system; getType and the module
		// version lookups in createNewLibrary and exportToJar rely on this TYPE.
		TYPE = Sys.loadType(clazz);
		lexicon = BUtilityClass.lx;
	}

	/**
	 <code>getType</code> method returns the Type.
	*/
	public Type getType() {return TYPE;}

	/**
	 <code>getLibType</code> method reads the library type from the index file.
	 @return : string value of library type, or null on failure.
	*/
	public String getLibType()
	{
		try
		{
			// The library ord must resolve to a BDirectory; any other object fails the cast and
			// the method returns null.
			BDirectory tempDir=(BDirectory)BOrd.make(libPath).get();

			BFileSpace tempFileSpace=tempDir.getFileSpace();

			String libPathOrd=tempDir.getFilePath().toString();
			// Keeps the text starting five characters past the last strings[11] match of the
			// directory's file path, giving the form that FilePath lookups inside the same file
			// space accept; the same trimming recurs wherever a FilePath is built below.
			libPathOrd=libPathOrd.substring(libPathOrd.lastIndexOf(strings[11])+5);

			BIFile fileIndex=tempFileSpace.makeFile(
					new FilePath(libPathOrd+strings[21]));
			InputStream is=fileIndex.getInputStream();
			XElem xIndex= XParser.make(is).parse();
			// The library type is read from the root element of the index, the same attribute
			// isJarValid and importLibraryJar inspect on jar indexes.
			String libType=xIndex.get("");
			is.close();
			return libType;
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	/**
	 <code>validateLib</code> method verifies that the library directory
	 contains the required sub directories and index file, and that the
	 index file has the expected root element.
	 @param path: string ord of library. If null, the current library path
	 is used.
	 @return : true if the library is valid else false.
	*/
	public boolean validateLib(String path){
		// A null path checks the current library, so validateLib(null) reports on this instance.
		if(path == null){ path=libPath; }
		try{
			BDirectory tempDir=(BDirectory) BOrd.make(path).get();
			BFileSpace tempFileSpace=tempDir.getFileSpace();

			String libPathOrd=tempDir.getFilePath().toString();
			// Builds the in-space path used for the three existence checks below.
			libPathOrd=libPathOrd.substring(libPathOrd.lastIndexOf(strings[11])+5);
			try{
				// The library needs the strings[1] item directory, the strings[27] attachment
				// directory and the strings[21] index file; findFile returning null for any of
				// them makes the library invalid.
				if(null == tempFileSpace.findFile(new FilePath(libPathOrd+strings[1]))){
					return false;
				}
				if(null == tempFileSpace.findFile(new FilePath(libPathOrd+strings[27]))){
					return false;
				}
				if(null == tempFileSpace.findFile(new FilePath(libPathOrd+strings[21]))){
					return false;
				}
			}
			catch(Exception ex)
			{
				return false;
			}

			BIFile fileIndex=tempFileSpace.makeFile(
						new FilePath(libPathOrd+strings[21]));
			InputStream is=fileIndex.getInputStream();
			XElem xIndex= XParser.make(is).parse();
			String name=xIndex.name();

			// Even with all three entries present, the index must parse as XML and its root
			// element must be named strings[28]; a parse failure lands in the outer catch and also
			// gives false.
			if (name.compareTo(strings[28])!=0){
				return false;
			}
			is.close();
			return true;
		}
		catch(Exception ex)
		{
			return false;
		}
	}

	/**
	 <code>setLibPathOrd</code> sets library ord path
	 and library parent ord.
	 @param libPath : string ord value of library.
	*/
	public void setLibPathOrd(String libPath){
		// The parent ord is derived from the new path here, so setting the path also moves the
		// directory that getLibraries(null) and createNewLibrary use.
		this.libPath=libPath;
		if(null != libPath){
			setLibParentPathOrd(BOrd.make(libPath).getParent().toString());
		}
		else {
			// Clearing the path also clears the parent, so the two never point at different
			// libraries.
			setLibParentPathOrd(null);
		}
	}

	public String getLibPathOrd(){
		return libPath;
	}

	public void setLibParentPathOrd(String libParentPath){
		this.libParentPath = libParentPath;
	}

	public String getLibParentPathOrd(){
		return libParentPath;
	}

	/**
	 <code>getLibraries</code> method returns the ords of all valid libraries
	 found in the given parent directory.
	 @param libParentPath : string ord value of library parent; if null the
	 current parent path is used.
	 @return : array of BOrd objects of all valid libraries.
	 @see #validateLib(String)
	*/
	public BOrd[] getLibraries(String libParentPath) {
		// A null argument scans the current parent directory; an unresolvable parent throws out of
		// this method, since it has no catch.
		if(null == libParentPath) {
			libParentPath = this.libParentPath;
		}

		BIFile tempFileArr[]=((BDirectory)BOrd.make(libParentPath).get()).listFiles();
		BList resolvedLibList=new BList();

		//	check all the directories in parent directory for a valid library
		for(int iter=0;iter<tempFileArr.length;iter++){
			if(tempFileArr[iter] instanceof BDirectory){
				// Only directories that pass every validateLib check are returned, so plain files
				// and incomplete libraries under the parent are left out.
				if(true == validateLib(tempFileArr[iter].getNavOrd().toString())){
					resolvedLibList.addItem(tempFileArr[iter].getNavOrd());
				}
			}
		}

		//	convert to BOrd[] array
		BOrd[] resolvedFileResult=new BOrd[resolvedLibList.getItemCount()];
		for(int iter=0;iter<resolvedLibList.getItemCount();iter++){
			resolvedFileResult[iter]=(BOrd)resolvedLibList.getItem(iter);
		}

		return resolvedFileResult;
	}

	/**
	 <code>populateWAFromStandardJar</code> method extracts the standard jar
	 of the current library into the working library.
	 @return : true if jar file has been extracted else false.
	 @see #importLibraryJar(BOrd)
	*/
	public boolean populateWAFromStandardJar(){
		try{
			// The standard jar at libPath plus strings[34] is extracted by importLibraryJar; its
			// false result and any exception both give false.
			if(true == importLibraryJar(
					BOrd.make(libPath + strings[34]))){
				return true;
			}
			else{
				return false;
			}
		}
		catch(Exception ex)
		{
			return false;
		}
	}

	/**
	 <code>populateWorkArea</code> method populates the contents of working
	 library.
	 @return : always true.
	*/
	public boolean populateWorkArea() {
		return true;
	}

	public BOrd getIndexFileOrd(){
		// Every index read and write goes through this ord, so the index always sits at libPath
		// plus strings[21].
		return BOrd.make(libPath+strings[21]);
	}

	/**
	 <code>isLibraryNameExist</code> method searches the specified library name
	 in the list of libraries.
	 @param libraryName - name of library to search.
	 @return : true if library found else false.
	*/
	public boolean isLibraryNameExist(String libraryName){
		// Any failure, such as an unresolvable parent directory, is swallowed and reported as
		// false.
		boolean result = false;
		BOrd libraryList[];

		try{
			libraryList=getLibraries(null);
			for(int iter=0;iter<libraryList.length;iter++){
				BIFile tempFile=(BIFile)libraryList[iter].get();
				// Library names are matched exactly and case-sensitively against directory file
				// names, unlike item names, which getUniqueItemName matches ignoring case.
				if(tempFile.getFileName().equals(libraryName)){
					result = true;
					break;
				}
			}
		}
		catch(Exception ex)
		{
		}
		return result;
	}

	/**
	 <code>getUniqueItemName</code> method retrieves unique item name
	 from the library.
	 @param defUniqueName - default unique name.
	 @param libItemType - type of library item.
	 @return : string name of unique item.
	*/
	public String getUniqueItemName(String defUniqueName,
			int libItemType){
		return getUniqueItemName(defUniqueName,libItemType,0);
	}

	/**
	 <code>getUniqueItemName</code> method retrieves unique item name
	 from the library.
	 @param defUniqueName - default unique name.
	 @param libItemType - type of library item.
	 @param lengthIteration - length limit.
	 @return : string name of unique item.
	*/
	public String getUniqueItemName(String defUniqueName,
			int libItemType, int lengthIteration){
		int[] customAttr= null;
		// Maps one custom attribute to the group of attributes whose names share a namespace: 0
		// and 2 form one group, 1, 6 and 7 another, and 3 stands alone. For example, type 6 gives
		// {1, 6, 7}, so a name used by a type-1 item also counts as taken.
		switch(libItemType){
		case 0:
		case 2:
			customAttr=new int[2];
			customAttr[0]=0;
			customAttr[1]=2;
			break;
		case 1:
		case 6:
		case 7:
			customAttr=new int[3];
			customAttr[0]=1;
			customAttr[1]=6;
			customAttr[2]=7;
			break;
		case 3:
			customAttr=new int[1];
			customAttr[0]=3;
			break;
		}

		// Any other type leaves the group null; the array overload then throws on its length
		// inside its try and returns defUniqueName unchanged.
		return getUniqueItemName(defUniqueName,customAttr,lengthIteration);
	}

	/**
	 * Collects the escaped names of every index entry whose strings[50] custom attribute is in the
	 * given group, and asks BUniqueNameGenerator for a new name only when defUniqueName collides.
	 * The generator's maximum length comes from lengthIteration.
	 */
	public String getUniqueItemName(String defUniqueName,
			int[] libItemType, int lengthIteration){
		boolean UUIDExists=false;
		try{
			Array itemArray=new Array();

			BOrd indexFileOrd=getIndexFileOrd();
			BIFile indexFile=(BIFile)indexFileOrd.get();
			XParser p1 = XParser.make(indexFile.getInputStream());
			XElem indexContent = p1.parse();

			XElem[] listIndexContent= indexContent.elems();
			for(int iter=0;iter<listIndexContent.length;iter++){
				boolean isItemMatched=false;
				for(int insideIter=0;insideIter<libItemType.length;insideIter++){
					// Each entry's custom attribute must parse as an integer; one missing or
					// non-numeric value throws, ends the whole scan and makes the method return
					// defUniqueName.
					if(Integer.parseInt(listIndexContent[iter].get(strings[50]))==libItemType[insideIter]){
						isItemMatched=true;
						break;
					}
				}

				if(isItemMatched){
					String tempStr=listIndexContent[iter].get("");
					// Names are escaped with SlotPath before they reach the generator, so the
					// taken names are compared in slot-name form.
					tempStr=SlotPath.escape(tempStr);

					itemArray.add(tempStr);
					// The collision test uses the raw stored name, ignoring case, so "Pump"
					// collides with "pump" even though both are kept in the list in escaped form.
					if((listIndexContent[iter].get("").compareToIgnoreCase(defUniqueName)==0)){
						UUIDExists=true;
					}
				}
			}
			// With no collision the proposed name is returned as is, so a result equal to the
			// input means the name is free; isItemNameExist relies on this.
			if(UUIDExists){
				BUniqueNameGenerator uniqNameGen=new BUniqueNameGenerator(true);
				uniqNameGen.setMaxLength(lengthIteration);
				return (String)uniqNameGen.generateUniqueName(itemArray,
						defUniqueName).get(0);
			}
			else{
				return defUniqueName;
			}
		}
		catch(Exception ex)
		{
			return defUniqueName;
		}
	}

	/**
	 <code>isItemNameExist</code> method checks if the specified
	 item name exists in the library.
	 @param UUIDName - name of item to search.
	 @param libItemType - type of library item.
	 @return : true if item name found else false.
	 @see #getUniqueItemName(String, int)
	*/
	public boolean isItemNameExist(String UUIDName, int libItemType){
		int[] customAttr= null;
		// Uses the same type groups as getUniqueItemName, so an unknown type gives a null group
		// and, through the fallback below, reports the name as free.
		switch(libItemType){
		case 0:
		case 2:
			customAttr=new int[2];
			customAttr[0]=0;
			customAttr[1]=2;
			break;
		case 1:
		case 6:
		case 7:
			customAttr=new int[3];
			customAttr[0]=1;
			customAttr[1]=6;
			customAttr[2]=7;
			break;
		case 3:
			customAttr=new int[1];
			customAttr[0]=3;
			break;
		}
		return isItemNameExist(UUIDName,customAttr);
	}

	public boolean isItemNameExist(String UUIDName, int[] libItemType){
		// The name counts as taken when the unique-name search returns something other than the
		// input, ignoring case. For example, if "Fan" is taken and the generator offers "Fan1",
		// the result is true; a free name comes back unchanged and gives false.
		String defUniqueName=getUniqueItemName(UUIDName, libItemType, 0);
		boolean result=true;
		if(defUniqueName.equalsIgnoreCase(UUIDName)){
			result=false;
		}
		return result;
	}

	/**
	 <code>isUUIDExist</code> method checks if UUID exists in library or not.
	 @param UUIDItem - UUID of particular item to search.
	 @return : true if UUID exist in library else false.
	*/
	public boolean isUUIDExist(String UUIDItem){
		// Only top-level elements of the index are searched, since each item, root or related,
		// gets its own top-level element named by its UUID.
		boolean result=false;

		try{
			BOrd indexFileOrd=getIndexFileOrd();
			BIFile indexFile=(BIFile)indexFileOrd.get();
			XParser p1 = XParser.make(indexFile.getInputStream());
			XElem indexContent = p1.parse();
			// Parse or read failures leave result false, so an unreadable index reports every UUID
			// as free.
			if(null != indexContent.elem(UUIDItem)){
				result=true;
			}
		}
		catch(Exception ex)
		{
		}
		return result;
	}

	/**
	 <code>getNewVersion</code> method retrieves the next version number of
	 an item: one more than the highest version of the item and its related
	 items.
	 @param UUID - universal unique identifier of item.
	 @return : new version, or null on failure.
	*/
	public String getNewVersion(String UUID)
	{
		int newVersion;
		try{
			// A null UUID is rejected before the index is read.
			if(null==UUID)
			{
				return null;
			}
			BOrd indexFileOrd=getIndexFileOrd();
			BIFile indexFile=(BIFile)indexFileOrd.get();
			XParser p1 = XParser.make(indexFile.getInputStream());
			XElem indexContent = p1.parse();
			// Resolving to the root first means a related version's UUID yields the same next
			// version as its root.
			XElem currentApp=indexContent.elem(resolveIndexKey(UUID));

			// Versions are stored as decimal strings in the strings[35] attribute and must parse
			// as integers; a bad value ends in the catch and gives null.
			int highestVersionInt=(Integer.parseInt(currentApp.get(strings[35])));
			// A root without the strings[56] related-list child makes elem return null and elems
			// fail, so the method returns null.
			XElem children[]=currentApp.elem(strings[56]).elems();

			if(null != children ) {
				for(int iter1=0;iter1<children.length;iter1++){
					// Each related-list child names a related UUID in its strings[55] attribute,
					// which is looked up as a top-level index entry.
					XElem child=indexContent.elem(children[iter1].get(strings[55]));
					newVersion = Integer.parseInt(child.get(strings[35]));
					if(newVersion>highestVersionInt){
						highestVersionInt = newVersion;
					}
				}
			}

			// The result is one above the highest version in the family; for example, a root at 3
			// with related versions 4 and 6 gives "7".
			highestVersionInt = highestVersionInt+1;
			return String.valueOf(highestVersionInt);
		}
		catch(Exception ex){
		}
		return null;
	}

	/**
	 <code>getRelatedUUID</code> method retrieves the UUID of the
	 related item having the given version.
	 @param root_UUID - UUID of root item.
	 @param version - version of related item.
	 @return : UUID of related item, or null if none found.
	*/
	public String getRelatedUUID(String root_UUID,
			String version)
	{
		try{
			// A null root is rejected before the index is read.
			if(null==root_UUID)
			{
				return null;
			}
			BOrd indexFileOrd=getIndexFileOrd();
			BIFile indexFile=(BIFile)indexFileOrd.get();
			XParser p1 = XParser.make(indexFile.getInputStream());
			XElem indexContent = p1.parse();

			String resolve_UUID=resolveIndexKey(root_UUID);
			XElem currentApp=indexContent.elem(resolve_UUID);
			// The root is checked first, ignoring case, and its resolved UUID is returned when it
			// holds the requested version.
			if(currentApp.get(strings[35]).equalsIgnoreCase(version)){
				return resolve_UUID;
			}

			XElem children[]=currentApp.elem(strings[56]).elems();

			if(null != children ) {
				for(int iter1=0;iter1<children.length;iter1++){
					// Related entries are searched in related-list order and the first matching
					// version wins, so duplicate versions return the earliest one.
					String related_UUID=children[iter1].get(strings[55]);
					XElem child=indexContent.elem(related_UUID);
					if(child.get(strings[35]).equalsIgnoreCase(version)){
						return related_UUID;
					}
				}
			}
		}
		catch(Exception ex){
		}
		return null;
	}

	/**
	 <code>getAllAvailableVersions</code> method retrieves all the available
	 versions of an item in this library.
	 @param root_UUID - UUID of root item.
	 @return : string array of all available versions.
	*/
	public String[] getAllAvailableVersions(String root_UUID)
	{
		try{
			// The Array is typed with the class named by strings[54], so trim at the end can be
			// cast to String[].
			Array versionsArray=new Array(Class.forName(strings[54]));
			if(null==root_UUID)
			{
				return null;
			}
			BOrd indexFileOrd=getIndexFileOrd();
			BIFile indexFile=(BIFile)indexFileOrd.get();
			XParser p1 = XParser.make(indexFile.getInputStream());
			XElem indexContent = p1.parse();

			String resolve_UUID=resolveIndexKey(root_UUID);
			XElem currentApp=indexContent.elem(resolve_UUID);
			// The root's version comes first, followed by the related versions in related-list
			// order; for a root at 1 with related 2 and 3 the result is {"1", "2", "3"}.
			versionsArray.add(currentApp.get(strings[35]));

			XElem children[]=currentApp.elem(strings[56]).elems();

			if(null != children ) {
				for(int iter1=0;iter1<children.length;iter1++){
					XElem related_UUID_Elem=children[iter1];
					String related_UUID=related_UUID_Elem.get(strings[55]);
					XElem child=indexContent.elem(related_UUID);
					// A related UUID without its own top-level entry makes child null and the call
					// throw, so the method returns null.
					versionsArray.add(child.get(strings[35]));
				}
			}
			return (String[]) versionsArray.trim();
		}
		catch(Exception ex){
		}
		return null;
	}

	/**
	 <code>addItemToIndex</code> method adds the UUID entry in the index file.
	 @param libItem - library item.
	 @param root_UUID - root UUID used to link the new entry to the related
	 list of its root item.
	 @return : UUID of added item, or null on failure.
	*/
	private final String addItemToIndex(BILibItem libItem,
			String root_UUID){
		// The item name is read before the try, so it is the name written into the new index
		// entry.
		String fileName=libItem.getItemName();
		try{
			String UUID=libItem.getUUID();
			BOrd indexFileOrd=getIndexFileOrd();
			BIFile indexFile=(BIFile)indexFileOrd.get();
			XParser p1 = XParser.make(indexFile.getInputStream());
			XElem indexContent = p1.parse();
			// A root entry whose strings[49] kind equals strings[47] cannot take related versions:
			// root_UUID is cleared and the new item becomes a root of its own.
			if(indexContent.elem(root_UUID)!=null &&
					indexContent.elem(root_UUID).get(strings[49]).
					compareTo(strings[47])==0){
				root_UUID="";
			}
			// if UUID is of a related item, link it with the related list of
			// the root element
			if((root_UUID==null) || (root_UUID.compareToIgnoreCase("")==0)) {
				root_UUID="";
			}
			else{
				// The new UUID is appended at the end of the root's related list, so that list
				// stays in creation order and its last child is the newest version.
				XElem relatedListElem=
					indexContent.elem(root_UUID).elem(strings[56]);
				XElem temp=new XElem("");
				temp.addAttr(strings[55], UUID);
				relatedListElem.addContent(temp);
			}

			// The element is named by the item UUID, which is the key every index lookup in this
			// class uses.
			XElem tempElem = new XElem(UUID);

			indexContent.addContent(tempElem);
			tempElem.setName(UUID);
			tempElem.addAttr("", fileName);
			tempElem.addAttr(strings[35], libItem.getVersion());
			// The strings[29] attribute links the entry to its root; resolveIndexKey reads it
			// back.
			tempElem.addAttr(strings[29], root_UUID);
			tempElem.addAttr(strings[65], "");
			// Every entry written here gets the strings[48] kind; mergeItemIndex can rewrite it on
			// export.
			tempElem.addAttr(strings[49], strings[48]);
			// The custom attribute is stored as a decimal string, which getUniqueItemName,
			// getCustomAttr and importFromJar parse back with Integer.parseInt.
			tempElem.addAttr(strings[50], String.valueOf(libItem.getCustomAttr()));
			// Applications also get one attribute per NI folder, named by the folder's index-file
			// entry name and holding its NI uuid; getItemDuringUpload can later search these by
			// device type.
			if(libItem instanceof BIApplication){
				BINIFolder[] NI_FolderArray=((BApplication)libItem).getNIFolders();

				for(int iter=0;iter<NI_FolderArray.length;iter++){
					tempElem.addAttr(
							NI_FolderArray[iter].getIndexFileEntryNameForNIuuid(),
							NI_FolderArray[iter].getNIuuid());
				}
			}

			// Five empty child elements are created for every entry; the strings[56] one is the
			// related list that later versions append to.
			tempElem.addContent(new XElem(strings[63]));
			tempElem.addContent(new XElem(strings[62]));
			tempElem.addContent(new XElem(strings[61]));
			tempElem.addContent(new XElem(strings[64]));
			tempElem.addContent(new XElem(strings[56]));

			indexFileOrd.toString()
					.substring(indexFileOrd.toString().lastIndexOf(':')-1);

			//	writing the updated entries in the file
			indexFile=(BIFile)indexFileOrd.get();
			// The whole parsed index is written back, so concurrent edits made between the parse
			// above and this write would be lost.
			XWriter xw = new XWriter(indexFile.getOutputStream());
			indexContent.write(xw);
			xw.close();
			return UUID;
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	/**
	 <code>getCustomAttr</code> method returns custom attribute of an element.
	 @param UUID : universal unique identifier of element.
	 @return : custom attribute, or -1 if not found.
	*/
	public int getCustomAttr(String UUID) {
		// The entry is looked up by the exact UUID, with no resolution to the root.
		try{
			BOrd indexFileOrd=getIndexFileOrd();
			BIFile indexFile=(BIFile)indexFileOrd.get();
			XParser p1 = XParser.make(indexFile.getInputStream());
			// Both a missing entry and any read or parse failure give -1, so callers cannot tell
			// them apart.
			XElem tempElem = p1.parse().elem(UUID);
			if(null == tempElem)
			{
				return -1;
			}
			return Integer.parseInt(tempElem.get(strings[50]));
		}
		catch(Exception ex)
		{
			return -1;
		}
	}

	/**
	 <code>getUniqueLibraryName</code> method retrieves unique library name.
	 @param defUniqueLibName - default unique library name.
	 @return : unique library name.
	*/
	public String getUniqueLibraryName(String defUniqueLibName){
		// The same approach as getUniqueItemName, applied to directory names under the parent
		// instead of index entries.
		try{
			boolean libExists=false;

			Array libraryArray=new Array();
			String tempStr="";

			BOrd[] libraryList=getLibraries(null);
			for(int iter=0;iter<libraryList.length;iter++){
				tempStr=((BIFile)libraryList[iter].get()).getFileName();
				tempStr=SlotPath.escape(tempStr);
				libraryArray.add(tempStr);
				// The collision test is exact and case-sensitive, and a new name is generated only
				// on a collision.
				if(((BIFile)libraryList[iter].get()).getFileName().equals(defUniqueLibName))
					libExists=true;
			}

			if(libExists){
				// Unlike item names, no maximum length is set on the generator for library names.
				BUniqueNameGenerator uniqNameGen=new BUniqueNameGenerator(false);
				return (String)uniqNameGen.generateUniqueName(libraryArray,
						defUniqueLibName).get(0);
			}
			else{
				return defUniqueLibName;
			}
		}
		catch(Exception ex)
		{
			return defUniqueLibName;
		}
	}

	/**
	 * The BOG copy is written before the index entry is added, and the UUID of the passed object
	 * is returned even if either step failed; fileName is not read.
	 */
	public String createNewLogic(String  fileName, BILibItem logicObj){
		try{
			createItemCopy(logicObj);
			addItemToIndex(logicObj,"");
		}
		catch(Exception ex)
		{
		}

		return logicObj.getUUID();
	}

	/**
	 <code>deleteItemFile</code> method deletes the item
	 file indexed by item UUID.
	 @param UUID : universal unique identifier of item.
	*/
	private final void deleteItemFile(String UUID)
	{
		try
		{
			try{
				// Deletes the entry at libPath plus strings[12] plus the UUID, the per-UUID
				// directory that createItemCopy creates; every failure is ignored.
				BIFile iFile=(BIFile)(BOrd.make(libPath+strings[12]+ UUID).get());
				iFile.delete();
			}
			catch(Exception ex)
			{
			}
		}
		catch(Exception ex)
		{
		}
	}

	/**
	 <code>removeItemEntries</code> method deletes the files and index
	 entries of a root item and all its related items.
	 @param logicObj: reference to the item bog to be deleted
	 @return : array of string with deleted related UUIDs.
	*/
	private final String[] removeItemEntries(BBogFile logicObj)
	{
		String[] deletedUUIDs=null;
		try
		{
			try{
				String UUID=null;
				try{
					// The UUID is normally read from the item inside the BOG.
					UUID=getUUIDFromBog(logicObj);
				}
				catch(Exception ex)
				{
					// When the BOG cannot be decoded, the name of the directory holding the file
					// is used, which works because createItemCopy stores each item under a
					// directory named by its UUID.
					UUID = logicObj.getFilePath().getParent().getName();
				}

				if(null==UUID)
				{
					return null;
				}

				XParser p1 = XParser.make(((BIFile)getIndexFileOrd().get()).getInputStream());
				XElem indexContent = p1.parse();
				// Resolving to the root means that removing any version's BOG removes the whole
				// family, root and all related versions.
				String resolved_UUID=resolveIndexKey(UUID);
				XElem[] relatedAppContentArr=
					indexContent.elem(resolved_UUID).elem(strings[56]).elems();
				deletedUUIDs=new String[relatedAppContentArr.length];
				//	delete related items first, then the root item
				if(relatedAppContentArr != null){
					for(int iter=0;iter<relatedAppContentArr.length;iter++){
						deletedUUIDs[iter]=relatedAppContentArr[iter].get(strings[55]);
						deleteItemFile(deletedUUIDs[iter]);
						indexContent.removeContent(indexContent.elem(deletedUUIDs[iter]));
					}
				}

				deleteItemFile(resolved_UUID);
				indexContent.removeContent(indexContent.elem(resolved_UUID));

				//	writing content in file again
				BOrd indexFileOrd=getIndexFileOrd();
				indexFileOrd.toString()
						.substring(indexFileOrd.toString().lastIndexOf(':')-1);
				BIFile indexFile = (BIFile)indexFileOrd.get();
				XWriter xw = new XWriter(indexFile.getOutputStream());
				indexContent.write(xw);
				xw.close();
				return deletedUUIDs;
			}
			catch(Exception ex)
			{
			}
			return deletedUUIDs;
		}
		catch(Exception ex)
		{
			return deletedUUIDs;
		}
	}

	/**
	 <code>removeApplication</code> method removes the item from
	 working library.
	 @param logicObj : reference to the item bog on existing library.
	 @return : true if removed else false.
	 @see #removeItemEntries(BBogFile)
	*/
	public boolean removeApplication(BBogFile logicObj){
		// removeItemEntries swallows its own failures, so this method returns true even when
		// nothing was removed.
		try{
			removeItemEntries(logicObj);
			return true;
		}
		catch(Exception ex)
		{
			return false;
		}
	}

	/**
	 <code>getBogs</code> method returns the BOGs of the latest version of
	 every root item whose custom attribute matches the given type.
	 @param libraryType : custom attribute to match.
	 @return : array of BOGs in library.
	*/
	public BBogFile[] getBogs(int libraryType){
		// Counts the BOGs actually added to logicList, so the trimmed result below has no gaps.
		int logicCount=0;
		try{
			BOrd indexFileOrd=getIndexFileOrd();
			XParser p1 = XParser.make(((BIFile)indexFileOrd.get()).getInputStream());
			XElem indexContent = p1.parse();
			XElem[] listIndexContent= indexContent.elems();
			BBogFile[] logicList=new BBogFile[listIndexContent.length];
			boolean fileModified=false;
			for(int iter=0;iter<listIndexContent.length;iter++){
				try{
					// Only root entries, those with an empty strings[29] root attribute, are
					// considered; related versions are reached through their root.
					if(listIndexContent[iter].get(
							strings[29]).compareToIgnoreCase("")==0){
						// The newest version of a family is the last child of the root's related
						// list; a root with no related versions stands for itself.
						XElem[] relatedElems=listIndexContent[iter].elem(
								strings[56]).elems();
						XElem parent=null;

						if((relatedElems != null) && (relatedElems.length!=0))
						{
							parent=indexContent.elem(
								relatedElems[relatedElems.length-1].
							get(strings[55]));
						}
						else
						{
							parent=indexContent.elem(listIndexContent[iter].name());
						}

						if(parent!=null){
							// The type filter applies to the newest version's custom attribute, so
							// a family is listed under the type of its latest version.
							if((parent.get(strings[50])!=null) && (parent.get(strings[50])
									.compareToIgnoreCase(String.valueOf(libraryType))==0)){
								boolean modFlagPresent=false;
								boolean modFlagRead=false;
								fileModified=false;
								//	validation check for modFlag attribute
								try{
									// A true modification attribute, named through the lexicon,
									// admits the BOG without validation; reading it when it is
									// absent throws XException and leaves modFlagRead false.
									if(Boolean.valueOf(parent.get(lexicon.get(strings[80])))){
										modFlagPresent=true;
									}
									modFlagRead=true;
								}
								catch(XException ex)
								{
								}

								// A present but non-true attribute sets modFlagRead without
								// modFlagPresent, so such an entry is skipped entirely.
								if(modFlagPresent){
									BBogFile tempFile=(BBogFile)BOrd.make(
											libPath+strings[12]+
											parent.name()+'/'+parent.get("")+strings[0]).get();
									BLibBogFile libFile=new BLibBogFile(tempFile.getStore());
									logicList[logicCount++]=libFile;
								}

								//	no modFlag attribute: validate the BOG format
								if(!modFlagRead){
									BBogFile tempFile=(BBogFile)BOrd.make(
										libPath+strings[12]+
										parent.name()+'/'+parent.get("")+strings[0]).get();

									BLibBogFile libFile=new BLibBogFile(tempFile.getStore());

									// validateBogItem may close the BOG, depending on the item's
									// modified flag.
									if(libFile!=null && validateBogItem(libFile)){
										try{
											// get throws XException again when the attribute is
											// absent, and the catch then adds it instead of
											// setting it.
											if(!Boolean.valueOf(parent.get(lexicon.get(strings[80])))){
												parent.setAttr(lexicon.get(strings[80]), strings[81]);
												fileModified=true;
											}
										}
										catch(XException ex)
										{
											parent.addAttr(lexicon.get(strings[80]), strings[81]);
											fileModified=true;
										}

										//	add the bog in array
										logicList[logicCount++]=libFile;
									}
									//	reset the modFlag attribute if not valid
									else{
										// For an invalid BOG the attribute is reset to
										// strings[79], or added when absent.
										try{
											if(Boolean.valueOf(parent.get(lexicon.get(strings[80])))){
												parent.setAttr(lexicon.get(strings[80]), strings[79]);
												fileModified=true;
											}
										}
										catch(Exception ex)
										{
											parent.addAttr(lexicon.get(strings[80]), strings[79]);
											fileModified=true;
										}
									}
								}
							}
							//	writing the updated index content in file if a modFlag changed
							if(fileModified){
								BIFile indexFile=(BIFile)indexFileOrd.get();
								XWriter xw = new XWriter(indexFile.getOutputStream());
								indexContent.write(xw);
								xw.close();
							}
						}
					}
				}
				catch(Exception ex)
				{
				}
			}

			// Copies only the filled slots into an array sized to the number of BOGs added; any
			// exception outside the per-entry try gives null.
			BBogFile[] tempLogic=new BBogFile[logicCount];
			int localLogicCount=0;
			for(int iter=0;iter<logicCount;iter++){
				if(logicList[iter]!=null){
					tempLogic[localLogicCount++]=logicList[iter];
				}
			}
			return tempLogic;
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	public BILibItem[] getItemsFromWorkarea(){
		return getItemsFromWorkarea(false);
	}

	/**
	 <code>getItemsFromWorkarea</code> method returns array of library items
	 from working library, with bookmark and px file ords pointing into this
	 library.
	 @param isFolder : true to close the bogs after loading.
	 @return : list of working library items.
	*/
	public BILibItem[] getItemsFromWorkarea(boolean isFolder){
		BILibItem[] libObjList=null;
		try{
			// isFolder is passed through, so with true the BOGs are closed after loading and their
			// children are read again below.
			BBogFile[] bogFile=getItemBogsFromWorkarea(isFolder);
			if(bogFile!=null){
				libObjList= new BILibItem[bogFile.length];
				for(int iter=0;iter<bogFile.length;iter++){
					BINavNode list[]=bogFile[iter].getNavChildren();
					// The first nav child of each BOG is the item; the remaining children are
					// bookmarks to its attachments.
					BILibItem tempObj=(BILibItem)list[0];
					for(int npIter=1;npIter<list.length;npIter++){
						if(list[npIter] instanceof BBookmark) {
							// Each bookmark ord is cut at its first strings[30] match and prefixed
							// with this library's path, so attachments point into this library
							// even if the BOG was copied from elsewhere.
							String temppxFileOrd=((BBookmark)list[npIter]).getBookmarkOrd().toString();
							temppxFileOrd=temppxFileOrd.substring(temppxFileOrd.indexOf(strings[30]));
							temppxFileOrd=libPath+temppxFileOrd;
							((BBookmark)list[npIter]).setBookmarkOrd(BOrd.make(temppxFileOrd));
						}
					}

					//	serve pxFile to the workarea
					BPxView[] allPxFile=(BPxView[])((BComponent)tempObj).getChildren(Class.forName(strings[7]));
					// Px view children, found by the class named in strings[7], are redirected the
					// same way, cutting at the first strings[1] match.
					for(int iterPx=0;iterPx<allPxFile.length;iterPx++){
						String fileOrdString=allPxFile[iterPx].getPxFile().toString();
						fileOrdString=fileOrdString.substring(fileOrdString.indexOf(strings[1]));
						fileOrdString=libPath+fileOrdString;
						allPxFile[iterPx].setPxFile(BOrd.make(fileOrdString));
					}

					// Redirecting ords marks the item as changed, so its modified flag is reset
					// afterwards.
					tempObj.setModifiedFlag(0);
					libObjList[iter]=tempObj;
				}
			}
			return libObjList;
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	/**
	 <code>getItemBogsFromWorkarea</code> method returns array of valid bogs
	 of the latest version of every root item in working library.
	 @param isFolder : true to close the bogs after loading.
	 @return : list of working library bogs.
	*/
	public BBogFile[] getItemBogsFromWorkarea(boolean isFolder){
		// Counts root entries, not loaded BOGs, so the result array may end in null slots.
		int logicCount=0;
		try{
			XElem indexContent = XParser.make(
					((BIFile)getIndexFileOrd().get()).getInputStream()).parse();
			XElem[] listIndexContent= indexContent.elems();
			BBogFile[] logicList=new BBogFile[listIndexContent.length];

			for(int iter=0;iter<listIndexContent.length;iter++){
				if(listIndexContent[iter].get(
						strings[29]).compareToIgnoreCase("")==0){
					// Each root entry counts even if its BOG later fails to load or validate; such
					// entries leave null slots at the end of the result.
					logicCount++;

					XElem[] relatedElems=listIndexContent[iter].elem(
							strings[56]).elems();
					XElem parent=null;
					// As in getBogs, the newest version is the last related-list child, or the
					// root itself.
					if((relatedElems != null) && (relatedElems.length!=0))
					{
						parent=indexContent.elem(
							relatedElems[relatedElems.length-1].
							get(strings[55]));
					}
					else
					{
						parent=indexContent.elem(listIndexContent[iter].name());
					}

					if(parent!=null){
						parent.get("");
						BBogFile tempFile=null;
						try{
							tempFile=(BBogFile)BOrd.make(
								libPath+strings[12]+
								parent.name()+'/'+parent.get("")+strings[0]).get();
							tempFile=new BLibBogFile(tempFile.getStore());

							if(isFolder)
							{
								tempFile.close();
							}
						}
						catch(Exception ex)
						{
						}
						// logicList is indexed by index position, so related entries and failed
						// loads leave null gaps that the copy below skips.
						logicList[iter]=tempFile;
					}
				}
			}

			// Sized to the number of roots; valid BOGs are packed at the front.
			BBogFile[] tempLogic=new BBogFile[logicCount];

			int localLogicCount=0;
			for(int iter=0;iter<logicList.length;iter++){
				// validateBogItem closes the BOG unless the item is marked modified or it was
				// already open.
				if((logicList[iter]!=null)&&(validateBogItem(logicList[iter]))){
					tempLogic[localLogicCount++]=logicList[iter];
				}
			}
			return tempLogic;
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	/**
	 <code>overwriteApplication</code> method overwrites the existing item
	 bog with the new item.
	 @param newLibItem : reference to the new item to be saved.
	 @param foxType : ord prefix used to resolve px files, or null.
	 @return : true if overwritten else false.
	*/
	public boolean overwriteApplication(BILibItem newLibItem, String foxType){
		try{
			// getItemBog resolves the stored BOG by UUID and the index name; a missing entry
			// throws and makes the method return false.
			BBogFile oldLogicfile=getItemBog(newLibItem.getUUID());
			// Closing the old BOG first lets its file be rewritten below and reloaded when its nav
			// children are read.
			oldLogicfile.close();

			// Detaching the item from its parent makes handleAttachments build a fresh BLibFolder
			// rather than reuse the old container.
			if(null != ((BComponent)newLibItem).getParent() ) {
				((BComponent)((BComponent)newLibItem).getParent()).remove((BComponent)newLibItem);
			}

			//	move attachments
			BLibFolder newObjContainer=handleAttachments(newLibItem);

			//	write item to the bog file
			OutputStream os = oldLogicfile.getOutputStream();
			// The container with the item and its attachment bookmarks is written zipped with
			// transient slots included, the same format createItemCopy uses.
			BogEncoder encoder = new BogEncoder(os);
			encoder.setEncodeTransients(true);
			encoder.setZipped(true);
			encoder.encodeDocument(newObjContainer);
			encoder.close();

			// Px files are copied into the library only when a prefix is given; with null the px
			// ords are left unchanged.
			if(null!=foxType){
				savePxInformation(newLibItem, foxType);
			}

			// Reading nav children reloads the rewritten BOG, so tempObj is the stored copy, not
			// newLibItem.
			BILibItem tempObj=(BILibItem)oldLogicfile.getNavChildren()[0];

			// Loaded items are started, except BSBusWallModule instances.
			if(!(tempObj instanceof BSBusWallModule)){
				((BComponent)tempObj).start();
			}
			tempObj.setLoaded(true);
			// NI folders are cleaned and may get a new NI uuid before the modified flags are reset
			// and the BOG is saved.
			cleanupNiFolders(tempObj);
			tempObj.setModifiedFlag(0);
			if(tempObj instanceof BIApplication) {
				((BIApplication)tempObj).resetNIModifiedFlag(null);
			}

			((BLibBogFile)oldLogicfile).save(true);
			// Every failure along the way, including a null container from handleAttachments, ends
			// in the catch and returns false.
			return true;
		}
		catch(Exception ex)
		{
			return false;
		}
	}

	/**
	 <code>handleAttachments</code> method copies the attachments of the item
	 into the library and returns the folder holding the item together with
	 bookmarks to its attachments.
	 @param newLibItem : BILibItem
	 @return BLibFolder, or null on failure
	 */
	public BLibFolder handleAttachments(BILibItem newLibItem){
		// An item already held in a BLibFolder reuses it; a parent of any other type fails this
		// cast before the try.
		BLibFolder newObjContainer=(BLibFolder)((BComponent)newLibItem).getParent();
		try{
			BOrd itemOrd[]=newLibItem.getAttachments();
			// A detached item gets a new container, holding it under its escaped item name.
			if(null == newObjContainer){
				newObjContainer=new BLibFolder();
				newObjContainer.add(SlotPath.escape(newLibItem.getItemName()), (BValue)newLibItem);
			}
			else{
				//	remove existing attachments from the container
				BComponent[] tempProperty=(BComponent[])newObjContainer.getChildren(Class.forName(strings[77]));
				// Children of the class named by strings[77] are removed from a reused container
				// first, so the attachment bookmarks can be rebuilt without duplicates.
				for(int iterRemove=0;iterRemove<tempProperty.length;iterRemove++){
					newObjContainer.remove(
							tempProperty[iterRemove].getPropertyInParent());
				}
			}

			for(int iterList=0;iterList<itemOrd.length;iterList++){
				BIFile imgFile=null;
				try{
					// Each attachment ord is resolved; when that fails, the file is looked up by
					// its last path segment in this library's attachment directory.
					imgFile=(BIFile)itemOrd[iterList].get();
				}
				catch(UnresolvedException ex)
				{
					String []tempOrd= TextUtil.split(itemOrd[iterList].toString(),'/');
					imgFile=(BIFile)BOrd.make(libPath + strings[13] +
							tempOrd[tempOrd.length-1]).get();
				}

				BIFile attachDir = (BIFile)BOrd.make(libPath+strings[27]).get();

				// isFileSame is true when the attachment already sits in this library's attachment
				// directory, comparing path bodies ignoring case.
				boolean isFileSame=attachDir.getFilePath().getBody().
						equalsIgnoreCase(imgFile.getFilePath().getParent().getBody());

				boolean isFileAlreadyCopied=false;
				// A file in that directory whose name already starts with the item name and '_' is
				// reused, not copied.
				if(isFileSame && imgFile.getFileName().startsWith(newLibItem.getItemName()+'_')){
					isFileAlreadyCopied=true;
				}

				String tempPathString=attachDir.getFilePath().toString();
				tempPathString=tempPathString.substring(tempPathString.lastIndexOf(strings[11])+5);

				// New copies are made in the file space of the items directory, using the in-space
				// path of the attachment directory.
				BFileSpace attachFileSpace=((BDirectory)BOrd.make(
						libPath+strings[1]).get()).getFileSpace();

				BIFile UUID_AttachedFile = null;
				if(!isFileAlreadyCopied){
					FilePath inputImgFile;
					// Files are copied with the item name prefixed, unless they already carry it;
					// for item "Ahu", "pic.png" becomes "Ahu_pic.png" while "Ahu_pic.png" keeps
					// its name.
					if(true != imgFile.getFileName().startsWith(newLibItem.getItemName() +'_')){
						inputImgFile=new FilePath(tempPathString +'/' +
								newLibItem.getItemName()+'_'+imgFile.getFileName());
					}
					else{
						inputImgFile=new FilePath(tempPathString +'/' +
								imgFile.getFileName());
					}
					UUID_AttachedFile=attachFileSpace.makeFile(inputImgFile);
					// The whole file is read into memory and written to the new location.
					UUID_AttachedFile.write(imgFile.read());
				}
				else{
					UUID_AttachedFile=imgFile;
				}
				// A bookmark named after the stored file is added to the container; the item's
				// attachment ords are rewritten to the same library path.
				BBookmark tempBookMark=new BBookmark(
						UUID_AttachedFile.getFileName(),
						BOrd.make(libPath+strings[13]+UUID_AttachedFile.getFileName()));

				itemOrd[iterList]=BOrd.make(
						libPath+strings[13]+UUID_AttachedFile.getFileName());
				newObjContainer.add(SlotPath.escape(
						UUID_AttachedFile.getFileName()), tempBookMark);
			}

			//	update the attachments
			newLibItem.setAttachments(itemOrd);
			// The item now lists only library-local attachment ords; any failure returns null and
			// leaves the attachments partly updated.
			return newObjContainer;
		}
		catch(Exception ex){
			return null;
		}
	}

	/**
	 <code>overwriteApplicationAttachments</code> method overwrites the
	 attachments of existing item with new attachments.
	 @param logicObj : reference to the new item to be saved.
	*/
	public void overwriteApplicationAttachments(BILibItem logicObj){
		try{
			logicObj.getUUID();
			((BDirectory)(BOrd.make(libPath + strings[1]).get())).getFileSpace();

			// Rebuilds the attachment bookmarks and copies in place, then marks the item as
			// unmodified; failures are ignored.
			handleAttachments(logicObj);
			logicObj.setModifiedFlag(0);
		}
		catch(Exception ex)
		{
		}
	}

	public boolean isExistingItemEmpty(BILibItem logicObj){
		boolean ret=false;

		String UUID=logicObj.getUUID();
		String itemName=logicObj.getItemName();

		try{
			// The stored BOG is decoded from the UUID directory using the given item's current
			// name, so a renamed item is not found and the result is false.
			BogDecoder bogFile=new BogDecoder((BIFile)BOrd.make(
					libPath+strings[12]+UUID+'/' +itemName+strings[0]).get());
			// The decoded root folder must hold the item under its name; a null or empty component
			// list counts as empty, and any failure counts as not empty.
			BComponent[] list=((BILibItem)((BFolder)bogFile.decodeDocument()).get(itemName)).getItemComponents();

			if( (null == list )|| (list.length==0) ){
				ret=true;
			}
		}
		catch(Exception ex)
		{
		}
		return ret;
	}

	/**
	 <code>createNewLibrary</code> method creates new library with the
	 specified name under the library parent directory, including its sub
	 directories and index file.
	 @param libraryName - name of library to be created.
	 @return : BOrd object of the created library, or null on failure.
	*/
	public BOrd createNewLibrary(String libraryName){
		BDirectory tempDirObj=null;
		try{
			//	create directory
			BDirectory tempFolder= (BDirectory)(BOrd.make(libParentPath)).get();
			// The library directory is created under the current parent, so setLibParentPathOrd or
			// setLibPathOrd must be called first.
			tempDirObj=tempFolder.getFileSpace().makeDir(
					tempFolder.getFilePath().merge(libraryName));
			BFileSpace tempFileSpace=tempDirObj.getFileSpace();

			//	creating sub directories and files
			String libPathOrd=tempDirObj.getFilePath().toString();
			libPathOrd=libPathOrd.substring(libPathOrd.lastIndexOf(strings[11])+5);
			// Creates exactly what validateLib checks for, plus the standard jar file, so a new
			// library validates at once.
			tempFileSpace.makeDir(new FilePath(libPathOrd+strings[1]));
			tempFileSpace.makeDir(new FilePath(libPathOrd+strings[27]));
			BIFile indexFile=tempFileSpace.makeFile(new FilePath(libPathOrd+strings[21]));
			tempFileSpace.makeFile(new FilePath(libPathOrd+strings[34]));
			OutputStream os = indexFile.getOutputStream();
			// The index is started from a fixed template with the module's vendor version inserted
			// between strings[33] and strings[32].
			Version moduleVersion=TYPE.getModule().getVendorVersion();
			StringBuffer indexBuffer = new StringBuffer(strings[33]);
			indexBuffer.append(moduleVersion.toString());
			indexBuffer.append(strings[32]);

			String indexFileContent = indexBuffer.toString();
			os.write(indexFileContent.getBytes());
			os.close();
		}
		catch(Exception ex)
		{
			// Failures are traced and give null, and no partial directories are removed.
			BUtilityClass.LOG.trace(strings[31],ex);
			return null;
		}
		return tempDirObj.getAbsoluteOrd();
	}

	/**
	 <code>createItemCopy</code> method stores a copy of the item as a new
	 bog file under its UUID directory and returns the stored item.
	 @param logicObj : item to copy.
	 @return : item loaded from the new bog file, or null on failure.
	*/
	private final BILibItem createItemCopy(BILibItem logicObj)
	{
		try{
			String uuid = logicObj.getUUID();

			//	create new file under uuid directory
			BDirectory itemDir=(BDirectory)BOrd.make(libPath + strings[1]).get();
			BFileSpace fileSpace=itemDir.getFileSpace();

			String tempPathString=itemDir.getFilePath().toString();
			tempPathString=tempPathString.substring(tempPathString.lastIndexOf(strings[11])+5);
			// The BOG goes to the items directory under uuid/name plus strings[0], the layout that
			// getItem, getItemBog and removeItemEntries rebuild.
			BIFile itemFile= fileSpace.makeFile(new FilePath(tempPathString +
					'/' + uuid + '/' + logicObj.getItemName()+strings[0]));
			// Wrapping the store in BLibBogFile lets the file be encoded, reloaded and saved with
			// save(true) below.
			BIFile logicObjFile=new BLibBogFile(itemFile.getStore());
			BogEncoder encoder = new BogEncoder(logicObjFile.getOutputStream());
			encoder.setEncodeTransients(true);
			encoder.setZipped(true);

			BComponent tempObj=(BComponent)logicObj;

			//	descend while the only child of the given type is the same item
			Object[] rootNI=null;
			// Descends while the current component has exactly one child of the class named by
			// strings[43] carrying the same UUID, so nested wrappers of the same item are skipped
			// and the innermost one is copied.
			do{
				if(rootNI!=null){
					tempObj=(BComponent)rootNI[0];
				}
				rootNI=tempObj.getChildren(Class.forName(strings[43]));
			}while(  (rootNI.length==1) && (((BILibItem)rootNI[0]).getUUID().compareTo(((BILibItem)tempObj).getUUID())==0));

			// Flags are reset on the source before copying, so the copy starts unmodified.
			logicObj.setModifiedFlag(0);
			if(logicObj instanceof BIApplication) {
				((BIApplication)logicObj).resetNIModifiedFlag(null);
			}

			// A throwaway component space gives the Mark copy a mounted parent; the copy is taken
			// out again right after.
			BUnrestrictedFolder tempFolderObj=new BUnrestrictedFolder();
			BComponentSpace comp=new BComponentSpace(strings[44],null,BOrd.make(strings[45]));
			comp.setRootComponent(tempFolderObj);

			Mark  fMark=new Mark(tempObj, strings[46]);
			fMark.copyTo(tempFolderObj,null);

			BILibItem libObj=(BILibItem)tempFolderObj.get(strings[46]);

			// removeAll detaches the copy from the temporary folder so it can be added to the
			// BLibFolder below.
			tempFolderObj.removeAll();
			libObj.setModifiedFlag(0);
			if((libObj) instanceof BIApplication) {
				((BIApplication)libObj).resetNIModifiedFlag(null);
			}

			// The copy takes name, version, vendor, attachments and description from the source
			// object; the item type is forced to 2.
			libObj.setItemName(logicObj.getItemName());
			libObj.setVersion(logicObj.getVersion());
			libObj.setVendor(logicObj.getVendor());
			libObj.setAttachments(logicObj.getAttachments());
			libObj.setDescription(logicObj.getDescription());

			libObj.setItemType(2);
			// Placing the copy in a BLibFolder first makes handleAttachments reuse this folder
			// instead of creating one.
			BLibFolder childForBInteger=new BLibFolder();
			childForBInteger.add(SlotPath.escape(logicObj.getItemName()), (BValue)libObj);

			libObj.setAttachments(logicObj.getAttachments());

			// The encoded container holds the copy and its attachment bookmarks; a null container
			// from handleAttachments makes the encode throw and the method return null.
			encoder.encodeDocument(handleAttachments(libObj));
			encoder.close();

			// Reading nav children loads the new file, so the returned object is the stored copy,
			// started and with its NI folders cleaned.
			BILibItem tempObj1=(BILibItem)logicObjFile.getNavChildren()[0];
			if(!(tempObj1 instanceof BSBusWallModule)){
				((BComponent)tempObj1).start();
			}
			tempObj1.setLoaded(true);
			cleanupNiFolders(tempObj1);
			tempObj1.setModifiedFlag(0);
			if( (tempObj1) instanceof BIApplication ) {
				((BIApplication)tempObj1).resetNIModifiedFlag(null);
			}

			((BLibBogFile)logicObjFile).save(true);

			return tempObj1;
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	/**
	 <code>cleanupNiFolders</code> method removes matching properties from
	 the NI folders of an application and, if any were found (or the
	 application has inputs and outputs), assigns a new NI uuid.
	 @param logicObj : reference to the library item.
	*/
	private final void cleanupNiFolders(BILibItem logicObj){
		boolean isSylk=false;

		if(logicObj instanceof BIApplication){

			// Walks every NI folder of the application, leasing each to depth 1 so its slots are
			// loaded before they are read.
			Iterator iter=BApplicationManager.getAllNIFolders(
					(BIApplication)logicObj).iterator();

			while(iter.hasNext()){
				BINIFolder niFolder=(BINIFolder)iter.next();
				BUtilityClass.customLease((BComponent)niFolder,1);
				Slot checkPrpty[]=((BComponent)niFolder).getSlotsArray();

				for(int prtyLen=0;prtyLen<checkPrpty.length;prtyLen++){
					String toSearch =((Property)checkPrpty[prtyLen]).getName();

					// Any property whose name starts with one of the ten prefixes in the strings
					// table is removed, and one removal is enough to trigger a new NI uuid.
					if(	toSearch.startsWith(strings[68]) ||
							toSearch.startsWith(strings[72]) ||
							toSearch.startsWith(strings[74]) ||
							toSearch.startsWith(strings[75]) ||
							toSearch.startsWith(strings[71]) ||
							toSearch.startsWith(strings[69]) ||
							toSearch.startsWith(strings[67]) ||
							toSearch.startsWith(strings[66]) ||
							toSearch.startsWith(strings[70]) ||
							toSearch.startsWith(strings[73]) ){
						niFolder.removeObject(toSearch);
						isSylk=true;
					}
				}
			}

			// When nothing was removed, an application with at least one input or output component
			// still gets a new NI uuid.
			if(!isSylk){
				BComponent checkPrpty[]=((BIApplication)logicObj).getListOfInputsAndOutputs();
				int iterPrpty=0;
				if(iterPrpty<checkPrpty.length){
					((BIOComponent)checkPrpty[iterPrpty]).isSylkIO();
					isSylk=true;
				}
			}

			// The new NI uuid is a freshly made BUuid, so each stored copy gets a distinct one.
			if(isSylk){
				((BIApplication)logicObj).setNIuuid(null,BUuid.make().toString());
			}
		}
	}

	/**
	 <code>resolveIndexKey</code> method decides whether provided UUID is
	 for parent object or related ones.
	 @param UUID to be resolved.
	 @return : UUID of the root item, the given UUID if it is a root item,
	 or null on failure.
	*/
	private final String resolveIndexKey(String UUID){
		// Reads the entry's strings[29] root attribute: a related entry returns its root UUID and
		// a root, whose attribute is empty, returns itself. An unknown UUID or an unreadable index
		// gives null.
		try{
			String result=XParser.make(((BIFile)getIndexFileOrd().get()).getInputStream())
					.parse().elem(UUID).get(strings[29]);
			if(result.compareToIgnoreCase("")==0){
				result=UUID;
			}
			return result;
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	public void saveLib()
	{
		try
		{
			// Saves the newest version of every root; the loop stops at the first null slot
			// because the exception it throws is swallowed.
			BBogFile tempArr[]=getItemBogsFromWorkarea(false);
			for(int iter=0;tempArr!=null && iter<tempArr.length;iter++)
			{
				tempArr[iter].save();
			}
		}
		catch(Exception ex)
		{
		}
	}

	public String getItemName(String UUID)
	{
		try
		{
			// Returns the item-name attribute of the exact UUID entry, without resolving to the
			// root; unknown UUIDs and failures give null.
			XParser p1 = XParser.make(((BIFile)getIndexFileOrd().get()).getInputStream());
			XElem indexContent = p1.parse();
			if(indexContent.elem(UUID) ==null)
			{
				return null;
			}
			return indexContent.elem(UUID).get("");
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	public String getItemVersion(String UUID)
	{
		try
		{
			XParser p1 = XParser.make(((BIFile)getIndexFileOrd().get()).getInputStream());
			XElem indexContent = p1.parse();
			if(indexContent.elem(UUID) ==null)
			{
				return null;
			}
			// Reads the strings[35] version attribute of the exact entry, with no root resolution.
			return indexContent.elem(UUID).get(strings[35]);
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	public BOrd[] getItemAttachments(String UUID)
	{
		try
		{
			// getItem returns a detached copy of the stored item, so these ords reflect the BOG as
			// saved.
			return getItem(UUID).getAttachments();
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	public boolean saveAsNewVersion(BILibItem logicObj, String foxType)
	{
		try
		{
			// Items of type 0 cannot get a new version and are rejected before anything is
			// written.
			if(logicObj.getItemType()==0){
				return false;
			}
			// Works out the root before updateItemState runs, so the new entry joins the family of
			// the item's current UUID.
			String modifiedUUID=resolveIndexKey(logicObj.getUUID());
			logicObj.updateItemState();

			//	add logicObj to index file
			addItemToIndex(logicObj,modifiedUUID);

			// The index entry is added before the px files are copied and before the BOG copy is
			// made; if createItemCopy then fails, the entry stays in the index without a BOG.
			if(null!=foxType){
				savePxInformation(logicObj, foxType);
			}
			//	create BOG file
			if(null == createItemCopy(logicObj) ) {
				return false;
			}
			return true;
		}
		catch(Exception ex)
		{
			return false;
		}
	}

	public void savePxInformation(BILibItem newLogicObj, String foxType){
		BComponent obj = (BComponent)newLogicObj;

		//	copy px files of the item into the library and update their links
		copyPxFilesToLib(newLogicObj,foxType);

		//	do the same for all child library items
		BComponent[] logicCompArr=BUtilityClass.getAllChildComponentOfInstance(obj,BILibItem.TYPE);
		// Every nested child that implements BILibItem has its px files copied too, all under the
		// root item's UUID directory.
		for(int iterLogic=0;iterLogic<logicCompArr.length;iterLogic++){
			copyPxFilesToLib((BILibItem)logicCompArr[iterLogic], foxType);
		}
	}

	private final void copyPxFilesToLib(BILibItem libItem, String foxType)
	{
		// Only components can hold px view children; other items are skipped.
		if(libItem instanceof BComponent){
			BComponent libLogicItem=(BComponent)libItem;
			try
			{
				BPxView[] pxFileArr=(BPxView[])libLogicItem.
						getChildren(Class.forName(strings[7]));

				for(int iter=0;iter<pxFileArr.length;iter++){
					try
					{
						BOrd ordPathForPxFile=pxFileArr[iter].getPxFile();

						// The user's px file is resolved by joining the given prefix, the fox type
						// derived from the item's absolute ord, '|' and the px ord.
						String userPxFilePath=
						foxType+
						APIUtility.getFoxType(((BComponent)libItem).getAbsoluteOrd().toString())
						+ '|' +
						ordPathForPxFile.toString();
						BIFile userPxFile=(BIFile)BOrd.make(userPxFilePath).get();

						BIFile fileObj = (BIFile)(BOrd.make(libPath + strings[1]).get());
						BFileSpace fileSpaceObj = fileObj.getFileSpace();

						String filePath=fileObj.getFilePath().toString();
						// Uses the first strings[11] match, unlike the other path trimming in this
						// class, which uses the last one.
						filePath=filePath.substring(filePath.indexOf(strings[11])+5);

						//	getting UUID of the root item
						String uuid=BUtilityClass.getRootLibItem(libItem).getUUID();

						// Px files are stored under the root item's UUID directory below
						// strings[14], so every version and child of a family shares one px
						// location.
						FilePath iFile = new FilePath(filePath +'/' +uuid +strings[14]+userPxFile.getFileName());
						fileSpaceObj.makeFile(iFile).write(userPxFile.read());
						// The px view is repointed at the library copy; a failure on one px view
						// is ignored and the loop moves on to the next.
						BOrd pxFileLib=BOrd.make(libPath+strings[12]+uuid+strings[14]+userPxFile.getFileName());
						pxFileArr[iter].setPxFile(pxFileLib);
					}
					catch(Exception e)
					{
					}
				}
			}
			catch(Exception e)
			{
			}
		}
	}

	public static String getLibPathFromAbsPath(String AbsPath)
	{
		String libPath=null;
		try{
			// Cuts the path one character before the last strings[48] match; when the marker is
			// absent lastIndexOf gives -1, the substring end becomes -2 and the method returns
			// null, as it does for a null path.
			libPath=AbsPath.substring(0,AbsPath.lastIndexOf(strings[48])-1);
		}
		catch(Exception ex)
		{
		}
		return libPath;
	}

	public boolean saveAsNewItem(BILibItem logicObj, String foxType)
	{
		try{
			// NI folders are copied before saving because createItemCopy resets their modified
			// flags; the copies carry the original flags to restore later.
			BINIFolder[] niFolderCopyArr=null;
			//	keep copies of the NI folders to restore their modified flags
			if(logicObj instanceof BIApplication) {
				BINIFolder[] NI_FolderArray=
				((BIApplication)logicObj).getNIFolders();
				niFolderCopyArr=new BINIFolder[NI_FolderArray.length];
				for(int iterForNIFolder=0;iterForNIFolder<NI_FolderArray.length;
																iterForNIFolder++){
					niFolderCopyArr[iterForNIFolder]=(BINIFolder)((BComponent)NI_FolderArray[iterForNIFolder]).
													newCopy();
				}
			}

			// updateItemState runs before the copy, so the stored BOG reflects the refreshed
			// state.
			logicObj.updateItemState();

			BILibItem libObj = createItemCopy(logicObj);

			if(null == libObj) {
				return false;
			}

			// The index entry is created from the stored copy as a new root, with an empty root
			// UUID.
			addItemToIndex(libObj,"");

			//	copy px files from the work area to the library
			if(null!=foxType){
				savePxInformation(logicObj, foxType);
			}
			// The work-area item is marked modified again after it was copied into the library.
			logicObj.setModifiedFlag(1);
			if(niFolderCopyArr!=null){
				for(int iterForNIFolder=0;iterForNIFolder<niFolderCopyArr.length;iterForNIFolder++){
					BINIFolder[] NI_FolderArray=
								((BIApplication)logicObj).getNIFolders();

					for(
					int iterForNIFolderCopyArr=0;iterForNIFolderCopyArr<NI_FolderArray.length;iterForNIFolderCopyArr++){

						// Flags are restored by matching folder types, and the first folder of the
						// same type wins.
						if(niFolderCopyArr[iterForNIFolder].getType().equals(
								NI_FolderArray[iterForNIFolderCopyArr].getType())){
							NI_FolderArray[iterForNIFolderCopyArr].setNIModifiedFlag(
								niFolderCopyArr[iterForNIFolder].getNIModifiedFlag());
							break;
						}
					}
				}
			}
			return true;
		}
		catch(Exception ex)
		{
			return false;
		}
	}

	public int validateLogicName(String logicName, int libItemType)
	{
		// Returns 1 for a null or empty name, 2 when the name is taken within its type group, and
		// 0 when it is free.
		if( (null == logicName)||(logicName.compareToIgnoreCase("")==0) ){
			return 1;
		}
		else  if(isItemNameExist( logicName, libItemType))
		{
		   return 2;
		}
		else
		{
			return 0;
		}
	}

	public int validateUUID(String newUUID)
	{
		// Returns 1 for a null or empty UUID, 2 when a top-level index entry already has that
		// name, and 0 otherwise.
		if( (null == newUUID)||(newUUID.compareToIgnoreCase("")==0) ){
			return 1;
		}
		else  if(isUUIDExist(newUUID)){
		   return 2;
		}
		else{
			return 0;
		}
	}

	public static BOrd selectLibrary(BWbShell shell)
	{
		try{
			BWbProfile profile=null;
			BDirectoryChooser chooser = null;

			// A null shell leaves the chooser null; the later setSpaces call then throws and the
			// method returns null.
			if(null!=shell)
			{
				profile = shell.getProfile();
				chooser= BDirectoryChooser.make(shell);
			}

			BOrd selectOrd;
			// Web profiles browse the file space found under their nav root plus strings[51]; all
			// other profiles use the space resolved from strings[52].
			if((null != profile) && (profile instanceof BIWebProfile) )
			{
				BOrd navRootOrd=profile.getNavRootOrd();
				BIFile rootFile=(BIFile)BOrd.make(navRootOrd.toString()+strings[51]).get();
				chooser.setSpaces(new BSpace[] { rootFile.getFileSpace() });
				selectOrd= chooser.show();
			}
			else
			{
				// The chooser returns null when cancelled, and that null is passed back to the
				// caller.
				BFileSpace fileSpace = (BFileSpace) BOrd.make(strings[52]).resolve().get();
				chooser.setSpaces(new BSpace[] { fileSpace });
				selectOrd= chooser.show();
			}
			return selectOrd;
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	public static BOrd selectFile(BWbShell shell, boolean selectPathMode)
	{
		return selectFile(shell,selectPathMode,null);
	}
	public static BOrd selectFile(BWbShell shell, boolean selectPathMode,
			String dialogTitle)
	{
		return selectFile(shell,selectPathMode,dialogTitle,null);
	}
	public static BOrd selectFile(BWbShell shell, boolean selectPathMode,
			String dialogTitle, IFileFilter[] filterList)
	{
		BOrd selectedOrd = null;
		boolean wrongFile=true;

		try{
			// Repeats the dialog until a file, not a directory, is chosen or the dialog is
			// cancelled.
			while(wrongFile)
			{
				wrongFile=false;
				BWbProfile profile=null;

				if (null!=shell)
				{
					profile = shell.getProfile();
				}

				BFileChooser fileChooser;
				// Path mode opens an open dialog; otherwise a save dialog is used that neither
				// creates the file nor asks before overwriting.
				if (selectPathMode)
				{
					fileChooser = BFileChooser.makeOpen(null);
				}
				else
				{
				    fileChooser = BFileChooser.makeSave(null);
				    fileChooser.setCreateFileOnSave(false);
				    fileChooser.setConfirmOverwrite(false);
				}

				if (null==dialogTitle)
				{
					dialogTitle = strings[60];
				}

				fileChooser.setTitle(dialogTitle);

				// The dialog starts in the Baja home directory, with backslashes turned into
				// forward slashes for use in an ord.
				String initialPath = Sys.getBajaHome().getAbsolutePath().replace('\\', '/');

				if (null != profile && profile instanceof BIWebProfile)
				{
					// Web Profile
				    BOrd navRootOrd = profile.getNavRootOrd();
				    fileChooser.setCurrentDirectory(BOrd.make(navRootOrd.toString() + strings[51] + initialPath));
				}
				else
				{
					fileChooser.setCurrentDirectory(BOrd.make(strings[52]+initialPath));
				}

				try
				{
					if(null!=filterList)
					{
					  	fileChooser.addFilters(filterList);
	                }
		            selectedOrd = fileChooser.show();
		        }
		        catch(Exception ex)
		        {
		        	selectedOrd=BOrd.make("");
		        }

			    // A cancelled dialog returns null at once, without the file check.
			    if(selectedOrd==null)
			    {
					return selectedOrd;
	            }
				boolean foundUnResolved=false;
				BObject openResult=null;

				try
				{
					openResult=selectedOrd.get();
				}
				catch(Exception ex)
				{
					foundUnResolved=true;
				}

				// An ord that does not resolve is accepted, so a new file name can be chosen; an
				// existing java.io.File or BIFile is accepted only when it is a file.
				if( (foundUnResolved) || ( (openResult!=null) && ((Object)openResult instanceof File)
					&&	((File)(Object)openResult).isFile()		) || (openResult instanceof BIFile)
					&& !((BIFile)openResult).isDirectory()	)
				{
				}
				else{
					wrongFile=true;
					selectedOrd=null;
					BDialog.message(shell, strings[59]);
				}
			}
			return selectedOrd;
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	public static boolean isValidFileName(String str)
	{
		// Returns false as soon as any character of the name appears in strings[76]; an empty name
		// passes, and a null name throws.
		String illegalChars=strings[76];
		char[] checkArray=str.toCharArray();
		for(int iter=0;iter<checkArray.length;iter++){
			if(illegalChars.indexOf(checkArray[iter]) >=0 ){
				return false;
			}
		}
		return true;
	}

	/**
	 <code>isModuleInJar</code> method checks whether the item bogs in the
	 jar belong to this module.
	 @param moduleJar : ord of the jar file.
	 @return : true if the jar contains items of this module.
	*/
	private final boolean isModuleInJar(BOrd moduleJar){
		InputStream jrInpStrForModuleCheck=null;
		BogDecoder decoder=null;
		boolean isThisValidModule=false;
		try{
			String tempMofString=moduleJar.toString();
			// Keeps the text six characters past the last strings[82] match of the ord, which
			// JarFile opens as a local path.
			tempMofString=tempMofString.substring(tempMofString.lastIndexOf(strings[82])+6);
			JarFile tempJarObjForModuleCheck = new JarFile(tempMofString);

			Enumeration tempJarForModuleCheck = tempJarObjForModuleCheck.entries();
			while(tempJarForModuleCheck.hasMoreElements()){
				ZipEntry zipEntryForBog = tempJarObjForModuleCheck.
						getJarEntry(tempJarForModuleCheck.nextElement().toString());

				// Only entries whose names contain both strings[83] and the BOG suffix strings[0]
				// are decoded.
				if( (zipEntryForBog.getName().indexOf(strings[83])!=-1) &&
					(zipEntryForBog.getName().indexOf(strings[0])!=-1	) ){
					jrInpStrForModuleCheck = tempJarObjForModuleCheck.getInputStream(zipEntryForBog);
					decoder = new BogDecoder(jrInpStrForModuleCheck);
					XElem[] bnl=decoder.parse().elems();

					for(int iter=0;iter<bnl.length;iter++){
						// The jar counts as this module's when the text of any top-level element
						// of a decoded BOG contains this module's name; scanning stops at the
						// first match.
						if(bnl[iter].toString().indexOf(
							TYPE.getModule().getModuleName())!=-1)
						{
							isThisValidModule=true;
							break;
						}
					}
					if(isThisValidModule)
					{
						break;
					}
				}
			}
			// Only the last opened entry stream and decoder are closed, on both the normal and the
			// failure path.
			if(jrInpStrForModuleCheck!=null){
				jrInpStrForModuleCheck.close();
			}
			if(decoder!=null){
				decoder.close();
			}
			return isThisValidModule;
		}
		catch(Exception ex)
		{
			try{
				if(jrInpStrForModuleCheck!=null){
					jrInpStrForModuleCheck.close();
				}
				if(decoder!=null){
					decoder.close();
				}
			}
			catch(IOException io)
			{
			}
			return isThisValidModule;
		}
	}

	public boolean isJarValid(BOrd impJar){
		try
		{
			XParser.make(((BIFile)getIndexFileOrd().get()).getInputStream()).parse();

			//	open the Jar
			JarInputStream jrInpStr =new JarInputStream(((BIFile)impJar.get()).getInputStream());

			BDirectory moduleDirectory=(BDirectory)BOrd.make(libPath+strings[1]).get();
			BFileSpace moduleFolderSpace=moduleDirectory.getFileSpace();
			String moduleDirectoryOrdString=moduleDirectory.getFilePath().toString();
			String moduleJarOrdString=moduleDirectoryOrdString.substring(
					moduleDirectoryOrdString.lastIndexOf(strings[11])+ 5);

			//	locate the index file entry
			JarEntry zipEntry = jrInpStr.getNextJarEntry();
			while(zipEntry!=null)
			{
				String zipEntryName= zipEntry.getName();
				// The jar index is the first entry whose name contains strings[36] and not
				// strings[39].
				if( (zipEntryName.indexOf(strings[36])!=-1)	&&(zipEntryName.indexOf(strings[39])==-1) )
				{
					// Creates the temporary index file under the items directory as a side effect,
					// even though nothing is written to it here.
					moduleFolderSpace.makeFile(
					new FilePath(moduleJarOrdString+strings[25]));

					// The jar is valid when its index root has the same attribute getLibType
					// reads, and that attribute contains strings[53]; a jar without an index entry
					// gives false.
					if(XParser.make(jrInpStr).parse().get("").indexOf(strings[53])==-1)
					{
						return false;
					}
					else
					{
						return true;
					}
				}
				zipEntry = jrInpStr.getNextJarEntry();
			}
			jrInpStr.close();
			return false;
		} catch(Exception ex){
			return false;
		}
	}

	public int importFromJar(BOrd impJar, BList duplicateModuleList,
		BList updateExistingLibItemList, BList showModuleNotFound,
		ArrayList globalWalletFileList)
	{
		// Returns -2 when the jar holds no BOG of this module, -1 when it has no index entry or
		// any step fails, and otherwise the number of item entries seen, counting skipped
		// duplicates.
		int libItemCount=0;
		try
		{
			//	verify that module is valid or not
			if(true != isModuleInJar(impJar)){
				return -2;
			}

			BIFile indexFile=(BIFile)getIndexFileOrd().get();
			XElem indexContent = XParser.make(indexFile.getInputStream()).parse();

			//	open the Jar
			JarInputStream jrInpStr =new JarInputStream(((BIFile)impJar.get()).getInputStream());

			//	locate the index file and extract it to temp location
			BIFile tempFile=null;
			BDirectory moduleDirectory=(BDirectory)BOrd.make(libPath+strings[1]).get();
			BFileSpace moduleFolderSpace=moduleDirectory.getFileSpace();
			String moduleDirectoryOrdString=moduleDirectory.getFilePath().toString();
			String moduleJarOrdString=moduleDirectoryOrdString.substring(
					moduleDirectoryOrdString.lastIndexOf(strings[11])+ 5);
			JarOutputStream jarCopyOut= null;

			// The first pass only finds the jar index and writes it to a temporary file under the
			// items directory.
			JarEntry zipEntry = jrInpStr.getNextJarEntry();
			while(zipEntry!=null)
			{
				String zipEntryName= zipEntry.getName();
				if( (zipEntryName.indexOf(strings[36])==-1) ||
					(zipEntryName.indexOf(strings[39])!=-1))
				{
					zipEntry = jrInpStr.getNextJarEntry();
					continue;
				}
				tempFile=moduleFolderSpace.makeFile(
				new FilePath(moduleJarOrdString+strings[25]));

				XElem jarIndex=XParser.make(jrInpStr).parse();
				XWriter xw = new XWriter(tempFile.getOutputStream());
				jarIndex.write(xw);
				xw.close();
				break;
			}

			jrInpStr.close();

			// Without an index entry nothing has been copied yet, and -1 is returned.
			if(tempFile==null){
				return -1;
			}

			// The temporary copy of the jar index describes every item of the jar; the second pass
			// looks up each item's name, kind and custom attribute in it.
			XElem indexContentTemp = XParser.make(tempFile.getInputStream()).parse();

			//	open the Jar again to copy its entries
			JarInputStream itemInpStr = new JarInputStream(((BIFile)impJar.get()).getInputStream());
			// A JarInputStream reads forward only, so the jar is opened again to copy entries.
			JarEntry itemEntry = itemInpStr.getNextJarEntry();
			boolean addToStdJar=false;
			XElem stdIndexContent=null;
			while(itemEntry!=null)
			{
				String nameLibItemsObj = itemEntry.getName();

				// Attachment entries are written to the attachment directory under the name that
				// follows strings[37]; names that are absolute, contain ':' or contain '..' are
				// skipped.
				if(nameLibItemsObj.indexOf(strings[6])!=-1){
					//	attachment: copy it to the attachments directory
					String tempFileName= nameLibItemsObj.substring(nameLibItemsObj.indexOf(strings[37]) + 12);
					String libPathOrd=((BIFile)BOrd.make(libPath+strings[27]).get()).getFilePath().toString();
					libPathOrd=libPathOrd.substring(libPathOrd.lastIndexOf(strings[11])+ 5);
					BIFile attachFile=isRelativeEntryPath(tempFileName) ?
					moduleFolderSpace.makeFile(
					new FilePath(libPathOrd+'/' + tempFileName)) : null;
					if(attachFile!=null){
						OutputStream os = attachFile.getOutputStream();
						int data=-1;
						while((data=itemInpStr.read())!=-1){
							os.write(data);
						}
						os.close();
					}
				}
				else if( nameLibItemsObj.indexOf(strings[15])!=-1
						&& isRelativeEntryPath(nameLibItemsObj.substring(nameLibItemsObj.indexOf(strings[15])+9))){
					// The first path segment after the item prefix is the item UUID, which must
					// have an element in the jar index.
					libItemCount++;
					String itemPath= nameLibItemsObj.substring(nameLibItemsObj.indexOf(strings[15])+9);
					String itemUUID=itemPath.substring(0,itemPath.indexOf('/'));
					XElem itemElem=indexContentTemp.elem(itemUUID);
					String itemKind=itemElem.get(strings[49]);
					// A name free in this library and a UUID unknown to it means a new item; a
					// known UUID is reported in the update lists, and a taken name with a new UUID
					// goes to the duplicate list.
					if(!isItemNameExist(itemElem.get(""), Integer.parseInt(itemElem.get(strings[50])))){
						if(indexContent.elem(itemUUID)==null){
							// Only strings[48]-kind items are copied into the library here; other
							// kinds only set addToStdJar and end up in the standard jar below.
							if(itemKind.trim().compareTo(strings[48])==0){
								//	new item: copy the bog into the library
								BDirectory itemDir=(BDirectory)BOrd.make(libPath+strings[1]).get();
								moduleDirectory.getFileSpace();
								String itemDirOrd=itemDir.getFilePath().toString();
								itemDirOrd=itemDirOrd.substring(itemDirOrd.lastIndexOf(strings[11])+5);
								// The same bytes are written both into the library's items
								// directory and into a copy under the items directory path
								// itemPath.
								BIFile itemFile=moduleFolderSpace.makeFile(new FilePath(itemDirOrd+'/'+itemPath));
								BIFile moduleItemFile=moduleFolderSpace.makeFile(new FilePath(moduleJarOrdString+'/'+itemPath));
								if(itemFile!=null){
									OutputStream os = moduleItemFile.getOutputStream();
									OutputStream os1 = itemFile.getOutputStream();
									int data=-1;
									while((data=itemInpStr.read())!=-1){
										os.write(data);
										os1.write(data);
									}
									os.close();
									os1.close();
								}
								// The copy is wrapped in BLibBogFile, its attachment and px ords
								// are made relative, and it is handed to the caller through
								// globalWalletFileList.
								if(moduleItemFile instanceof BBogFile){
									BLibBogFile walletFile=new BLibBogFile(moduleItemFile.getStore());
									walletFile.relatiwiseAttachmentsAndPx(true);
									globalWalletFileList.add(walletFile);
								}
								// With branchFlag set, copied items also trigger the standard jar
								// update.
								if(branchFlag){
									addToStdJar=true;
								}
							}
							else{
								addToStdJar=true;
							}
						}
						else{
							// Known UUIDs are not overwritten; both names are reported so the
							// caller can offer an update.
							String existingName=indexContent.elem(itemUUID).get("");
							if(updateExistingLibItemList.indexOfItem(itemElem.get("")+strings[88]
									+existingName+'"')==-1){
								updateExistingLibItemList.addItem(itemElem.get(""));
								showModuleNotFound.addItem(existingName);
							}
						}
					}
					else if(indexContent.elem(itemUUID)==null){
						// Each duplicate name is listed only once.
						if(duplicateModuleList.indexOfItem(itemElem.get(""))==-1){
							duplicateModuleList.addItem(itemElem.get(""));
						}
					}
					else{
						String existingName=indexContent.elem(itemUUID).get("");
						if(updateExistingLibItemList.indexOfItem(itemElem.get("")+strings[88]
								+existingName+'"')==-1){
							updateExistingLibItemList.addItem(itemElem.get(""));
							showModuleNotFound.addItem(existingName);
						}
					}
				}
				itemEntry = itemInpStr.getNextJarEntry();
			}
			itemInpStr.close();

			BIFile stdIndexFile=null;
			// The standard jar is rebuilt only when at least one imported item needs to go into
			// it.
			if(addToStdJar){
				//	extract the index file of the library's standard jar
				String libDirOrd=((BDirectory)BOrd.make(libPath).get()).getFilePath().toString();
				libDirOrd=libDirOrd.substring(libDirOrd.lastIndexOf(strings[11])+5);
				// The standard jar's own index is extracted to a strings[90] file, with its root
				// attribute set from the imported index's root attribute, cut one character before
				// its strings[42] match.
				BIFile stdJarFile=moduleFolderSpace.makeFile(new FilePath(libDirOrd+strings[34]));
				JarInputStream stdInpStr=new JarInputStream(stdJarFile.getInputStream());
				JarEntry stdEntry=stdInpStr.getNextJarEntry();
				while(stdEntry!=null){
					String stdEntryName=stdEntry.getName();
					if(stdEntryName.indexOf(strings[36])==-1 || stdEntryName.indexOf(strings[39])!=-1){
						stdEntry=stdInpStr.getNextJarEntry();
						continue;
					}
					stdIndexFile=moduleFolderSpace.makeFile(new FilePath(moduleJarOrdString+strings[90]));
					XElem stdIndex=XParser.make(stdInpStr).parse();
					XWriter xw = new XWriter(stdIndexFile.getOutputStream());
					String tempIndexName=indexContentTemp.get("");
					stdIndex.setAttr("", tempIndexName.substring(0, tempIndexName.indexOf(strings[42])-1));
					stdIndex.write(xw);
					xw.close();
					break;
				}
				stdInpStr.close();
				// A standard jar without an index gets a fresh one built from strings[87], the
				// imported index name cut at strings[42], and strings[86].
				if(stdIndexFile==null){
					stdIndexFile=moduleFolderSpace.makeFile(new FilePath(moduleJarOrdString+strings[90]));
					OutputStream os=stdIndexFile.getOutputStream();
					String tempIndexName=indexContentTemp.get("");
					String indexName=tempIndexName.substring(0, tempIndexName.indexOf(strings[42]));
					os.write(new StringBuffer(strings[87]).append(indexName).append(strings[86]).toString()
							.getBytes());
					os.close();
				}

				//	copy the standard jar entries except the index file to a new jar
				JarInputStream stdJarInpStr=new JarInputStream(((BIFile)BOrd.make(libPath+strings[34])
						.get()).getInputStream());
				// Every standard-jar entry except the index is copied into a new jar, so the index
				// can be written last, after the merge.
				BIFile newStdJarFile=moduleFolderSpace.makeFile(new FilePath(moduleJarOrdString+strings[85]));
				jarCopyOut=new JarOutputStream(newStdJarFile.getOutputStream());
				JarEntry stdJarEntry=stdJarInpStr.getNextJarEntry();
				while(stdJarEntry!=null){
					if(stdJarEntry.getName().indexOf(strings[36])==-1){
						jarCopyOut.putNextEntry(new JarEntry(stdJarEntry.getName()));
						int data=-1;
						while((data=stdJarInpStr.read())!=-1){
							jarCopyOut.write(data);
						}
						jarCopyOut.closeEntry();
					}
					stdJarEntry=stdJarInpStr.getNextJarEntry();
				}
				stdJarInpStr.close();

				stdIndexContent=XParser.make(stdIndexFile.getInputStream()).parse();

				//	add the imported family items to the new jar
				JarInputStream familyInpStr=new JarInputStream(((BIFile)impJar.get()).getInputStream());
				// The imported jar is read a third time to add the strings[47]-kind item entries
				// whose names are free and whose UUIDs are in neither index.
				JarEntry familyEntry=familyInpStr.getNextJarEntry();
				while(familyEntry!=null){
					String familyEntryName=familyEntry.getName();
					if(familyEntryName.indexOf(strings[15])!=-1){
						String itemPath=familyEntryName.substring(familyEntryName.indexOf(strings[15])+9);
						String itemUUID=itemPath.substring(0,itemPath.indexOf('/'));
						XElem itemElem=indexContentTemp.elem(itemUUID);
						String itemKind=itemElem.get(strings[49]);
						if(!isItemNameExist(itemElem.get(""),
								Integer.parseInt(itemElem.get(strings[50]))) && indexContent.elem(itemUUID)==null
								&& stdIndexContent.elem(itemUUID)==null && itemKind.trim().compareTo(strings[47])==0){
							jarCopyOut.putNextEntry(new JarEntry(familyEntry.getName()));
							int data=-1;
							while((data=familyInpStr.read())!=-1){
								jarCopyOut.write(data);
							}
							jarCopyOut.closeEntry();
						}
					}
					familyEntry=familyInpStr.getNextJarEntry();
				}
			}

			//	merge the imported index entries
			XElem[] tempArr=indexContentTemp.elems();
			// The library index file is rewritten only after this loop, so each isItemNameExist
			// call here still reads the index as it was before the import.
			for(int iter=0;iter<tempArr.length;iter++){
				String itemKind=tempArr[iter].get(strings[49]);
				// strings[47]-kind entries new to the standard index and with free names go into
				// the standard index.
				if(addToStdJar && itemKind.trim().compareTo(strings[47])==0 && stdIndexContent.elem(tempArr[iter].name())==null
						&& !isItemNameExist(tempArr[iter].get(""), Integer.parseInt(tempArr[iter].get(strings[50])))){
					stdIndexContent.addContent(tempArr[iter].copy());
				}
				// Every entry new to the library index and with a free name is merged in, whatever
				// its kind, without replacing existing entries.
				if(indexContent.elem(tempArr[iter].name())==null
						&& !isItemNameExist(tempArr[iter].get(""), Integer.parseInt(tempArr[iter].get(strings[50])))){
					indexContent.addContent(tempArr[iter].copy());
				}
			}
			XWriter xw = new XWriter(indexFile.getOutputStream());
			indexContent.write(xw);
			xw.close();
			if(addToStdJar){
				XWriter xw1 = new XWriter(stdIndexFile.getOutputStream());
				stdIndexContent.write(xw1);
				xw1.close();
			}
			if(addToStdJar){
				// The merged standard index is added as the last entry of the new jar under
				// strings[36].
				jarCopyOut.putNextEntry(new JarEntry(strings[36]));
				InputStream is=stdIndexFile.getInputStream();
				int data=-1;
				while((data=is.read())!=-1){
					jarCopyOut.write(data);
				}
				jarCopyOut.closeEntry();
				jarCopyOut.close();
				// The new jar's bytes replace the standard jar's content, and the temporary jar
				// file is deleted.
				BIFile stdJar=(BIFile)BOrd.make(libPath+strings[34]).get();
				BIFile newStdJar=(BIFile)BOrd.make(libPath+strings[89]).get();
				stdJar.write(newStdJar.read());
				newStdJar.delete();
				return libItemCount;
			}
			return libItemCount;
		}
		catch(Exception ex)
		{
		 	return -1;
		}
	}

	/**
	 <code>importLibraryJar</code> method extracts a library jar into the
	 working library and merges its index entries into the library index.
	 @param impJar : ord of the jar file.
	 @return : true if imported else false.
	*/
	private final boolean importLibraryJar(BOrd impJar){
		try
		{
			//	open the Jar
			JarInputStream jrInpStr =new JarInputStream(((BIFile)impJar.get()).getInputStream());
			// The first pass looks for the jar index only; items are copied in a second pass.
			JarEntry zipEntry = jrInpStr.getNextJarEntry();

			//	locate the index file and extract it to temp location
			BIFile tempFile=null;
			// Unlike importFromJar, this import writes items under libPath plus strings[40].
			BDirectory moduleDirectory=(BDirectory)BOrd.make(libPath+strings[40]).get();
			BFileSpace moduleFolderSpace=moduleDirectory.getFileSpace();
			String moduleDirectoryOrdString=moduleDirectory.getFilePath().toString();
			String moduleJarOrdString=moduleDirectoryOrdString.substring(
					moduleDirectoryOrdString.lastIndexOf(strings[11])+ 5);

			while(zipEntry!=null)
			{
				String zipEntryName= zipEntry.getName();
				if(	(zipEntryName.indexOf(strings[36])==-1)	||(zipEntryName.indexOf(strings[39])!=-1))
				{
					zipEntry = jrInpStr.getNextJarEntry();
					continue;
				}
				tempFile=moduleFolderSpace.makeFile(
				new FilePath(	moduleJarOrdString+strings[25])	);

				XElem jarIndex=XParser.make(jrInpStr).parse();
				// A jar whose index root attribute contains strings[42] is refused with the
				// strings[41] message before anything is written.
				if(jarIndex.get("").indexOf(strings[42])!=-1)
				{
					BDialog.message(null, strings[41]);
					jrInpStr.close();
					return false;
				}
				XParser.make(((BIFile)BOrd.make(libPath+strings[21]).get()).getInputStream()).parse();

				if(jarIndex.get("").compareTo(jarIndex.get(""))!=0)
				{
					BDialog.message(null, strings[38]);
					jrInpStr.close();
					return false;
				}
				// The jar index is kept in a temporary file under the target directory for the
				// merge below.
				XWriter xw = new XWriter(tempFile.getOutputStream());
				jarIndex.write(xw);
				xw.close();
				break;
			}

			jrInpStr.close();

			if(tempFile==null){
				return false;
			}

			// Without an index entry tempFile stays null and the import stops, returning false.
			XElem indexContentTemp = XParser.make(tempFile.getInputStream()).parse();

			//	open the Jar again to copy attachments and items
			JarInputStream itemInpStr = new JarInputStream(((BIFile)impJar.get()).getInputStream());
			JarEntry itemEntry = itemInpStr.getNextJarEntry();

			while(itemEntry!=null)
			{
				String nameLibItemsObj = itemEntry.getName();
				BIFile targetFile=null;
				// Attachment entries go to the attachment directory and item entries to the target
				// directory; entries whose relative part fails isRelativeEntryPath, and all other
				// entries, are skipped.
				if(nameLibItemsObj.indexOf(strings[6])!=-1){
					String tempFileName= nameLibItemsObj.substring(nameLibItemsObj.indexOf(strings[37]) + 12);
					String libPathOrd=((BIFile)BOrd.make(libPath+strings[27]).get()).getFilePath().toString();
					libPathOrd=libPathOrd.substring(libPathOrd.lastIndexOf(strings[11])+ 5);
					if(isRelativeEntryPath(tempFileName)){
						targetFile=moduleFolderSpace.makeFile(
						new FilePath(libPathOrd+'/' + tempFileName));
					}
				}
				else if( nameLibItemsObj.indexOf(strings[15])!=-1){
					String tempFileName= nameLibItemsObj.substring(nameLibItemsObj.indexOf(strings[15]) + 9);
					if(isRelativeEntryPath(tempFileName)){
						targetFile=moduleFolderSpace.makeFile(
						new FilePath(moduleJarOrdString+'/' + tempFileName));
					}
				}
				// Entries are copied one byte at a time from the jar stream, which stops at the
				// end of the current entry.
				if(targetFile!=null){
					OutputStream os = targetFile.getOutputStream();
					int data=-1;
					while((data=itemInpStr.read())!=-1){
						os.write(data);
					}
					os.close();
				}
				itemEntry = itemInpStr.getNextJarEntry();
			}

			//	replace existing entries of the library index with the jar entries
			BIFile indexFileLocation=(BIFile)getIndexFileOrd().get();
			// Each jar index entry replaces a library entry of the same UUID or is added, so the
			// jar wins on every conflict.
			XElem indexContentLib = XParser.make(indexFileLocation.getInputStream()).parse();

			XElem[] tempArr=indexContentTemp.elems();
			for(int iterForLibRemoval=0;iterForLibRemoval<tempArr.length;
				iterForLibRemoval++)
			{
				XElem temp1=indexContentLib.elem(tempArr[iterForLibRemoval].name());
				if(temp1!=null)
				{
					indexContentLib.removeContent(temp1);
				}
				indexContentLib.addContent(tempArr[iterForLibRemoval].copy());
			}

			//	update the index File
			XWriter xw1 = new XWriter(indexFileLocation.getOutputStream());
			// The merged index is written once, after every file has been copied.
			indexContentLib.write(xw1);
			xw1.close();
			return true;
		}
		catch(Exception ex)
		{
			return false;
		}
	}

	public boolean exportToJar(BILibItem[] logicObj, BOrd expJar){
		// A plain export writes the library index file into the jar and passes -1 as the user
		// version.
		return exportToJar(logicObj,expJar,false,-1);
	}

	public boolean exportToJar(BILibItem[] logicObj, BOrd expJar,
	boolean isDefLibGen,int currentUserVersion){
		try
		{
			//	create the temporary index file copy
			BDirectory tempDirObj=(BDirectory)BOrd.make(libPath + strings[1]).get();

			// A temporary index file is created under the items directory and seeded with
			// strings[24]; mergeItemIndex adds one entry per exported item to it.
			BFileSpace fileSpace=tempDirObj.getFileSpace();
			String libPathOrd=tempDirObj.getFilePath().toString();
			libPathOrd=libPathOrd.substring(libPathOrd.lastIndexOf(strings[11]) + 5);
			BIFile indexFileCopy=fileSpace.makeFile(new FilePath(libPathOrd+strings[25]));
			BIFile indexFile=(BIFile)BOrd.make(libPath + strings[21]).get();
			XParser.make(indexFile.getInputStream()).parse().get("");
			OutputStream os=indexFileCopy.getOutputStream();
			os.write(strings[24].getBytes());
			os.close();

			JarOutputStream jOutStr = new JarOutputStream(((BIFile)expJar.get()).getOutputStream());
			for(int iterLogic=0;iterLogic<logicObj.length;iterLogic++){
				// Index entries are merged only for items that were written successfully, and
				// never in default-library mode.
				if(writeItemToJar(logicObj[iterLogic],jOutStr,isDefLibGen) && !isDefLibGen){
					mergeItemIndex(logicObj[iterLogic],indexFile,indexFileCopy);
				}
			}
			// Default-library mode adds the collected tempBogFile as entry strings[26] and a
			// version-stamped index from the module template as entry strings[23].
			if(isDefLibGen){
				jOutStr.putNextEntry(new JarEntry(strings[26]));
				jOutStr.write(tempBogFile.read());
				jOutStr.putNextEntry(new JarEntry(strings[23]));
				BIFile tempFileObj=(BIFile)BOrd.make(new StringBuffer(strings[10])
						.append(TYPE.getModule().getModuleName()).append(strings[22]).toString()).get();
				try{
					XElem indexFileContentDefLib=XParser.make(tempFileObj.getInputStream()).parse();
					String version=TYPE.getModule().getVendorVersion().toString();
					// The strings[20] attribute becomes the module's vendor version, a dot and the
					// user version; for vendor version "4.1" and user version 3 it is "4.1.3".
					indexFileContentDefLib.setAttr(strings[20], version+'.' +currentUserVersion);
					String str=strings[18];
					String temp=indexFileContentDefLib.toString()+strings[19];
					jOutStr.write(str.getBytes());
					jOutStr.write(temp.getBytes());
					jOutStr.closeEntry();
					tempBogFile.close();
					tempBogFile.delete();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			else{
				// In plain mode writeLibFileToJar adds the libPath plus strings[78] file as the
				// strings[36] entry and deletes it afterwards.
				writeLibFileToJar(jOutStr);
			}
			jOutStr.close();
			return true;
		}
		catch(Exception ex)
		{
			// On failure the shared BOG is closed and deleted, so a later default-library export
			// starts from the template again.
			try
			{
				tempBogFile.close();
				tempBogFile.delete();
			}
			catch(Exception ex1)
			{
				ex1.printStackTrace();
			}
			return false;
		}
	}

	private final String mergeItemIndex(BILibItem logicObj, BIFile indexFile,
		BIFile indexOfTempBogFile){
		logicObj.getItemName();
		try{
			String uuid=logicObj.getUUID();
			InputStream is=indexFile.getInputStream();
			InputStream isTemp=indexOfTempBogFile.getInputStream();

			//	fetch the xml to be added
			XElem indexContent = XParser.make(is).parse();
			is.close();
			XElem indexTempFile = XParser.make(isTemp).parse();
			isTemp.close();

			// Copies the library's entry for the item, so the library index itself is not changed.
			// Type-0 items get the strings[47] kind, or strings[48] when branchFlag is set; every
			// other type gets strings[48].
			XElem tempElem= indexContent.elem(uuid).copy();

			//	add it to the temporary index file
			if(logicObj.getItemType()==0){
				tempElem.setAttr(strings[49], strings[47]);
				if(branchFlag){
					tempElem.setAttr(strings[49], strings[48]);
				}
			}
			else{
				tempElem.setAttr(strings[49], strings[48]);
			}

			// The root link is cleared, so every exported entry is a root in the jar index, even
			// one saved as a related version.
			tempElem.setAttr(strings[29], "");
			indexTempFile.addContent(tempElem);

			OutputStream os = indexOfTempBogFile.getOutputStream();
			XWriter xw = new XWriter(os);
			indexTempFile.write(xw);
			xw.close();
			return uuid;
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	private final boolean writeLibFileToJar(JarOutputStream jOutStr){
		try{
			// The source file is deleted after it is written into the jar, so a second export
			// needs it recreated first.
			jOutStr.putNextEntry(new JarEntry(strings[36]));
			BIFile fToZip=(BIFile)BOrd.make(libPath+strings[78]).get();
			jOutStr.write(fToZip.read());
			jOutStr.closeEntry();
			fToZip.delete();
			return true;
		}
		catch(Exception ex)
		{
			return false;
		}
	}

	private final boolean writeItemToJar(BILibItem logicObj, JarOutputStream jOutStr,
		boolean isDefLibGen){
		try{
			// Item BOGs and px files go under entry names that start with strings[15], which
			// importFromJar and importLibraryJar look for.
			String entryPrefix = strings[15];
			String UUID=logicObj.getUUID();

			BDirectory tempDirObj=(BDirectory)BOrd.make(libPath + strings[1]).get();
			BFileSpace fileSpace=tempDirObj.getFileSpace();
			String libPathOrd=tempDirObj.getFilePath().toString();
			libPathOrd=libPathOrd.substring(libPathOrd.lastIndexOf(strings[11]) + 5);

			//	write the attachments
			BOrd[] itemOrd=logicObj.getAttachments();
			// Attachments are written before the item under strings[6] plus their file name, with
			// the same fallback to the attachment directory as handleAttachments.
			for(int iterList=0;iterList<itemOrd.length;iterList++){
				BIFile tempFileObj=null;
				try{
					tempFileObj=(BIFile)itemOrd[iterList].get();
				}
				catch(UnresolvedException ex)
				{
					String []tempOrd=TextUtil.split(itemOrd[iterList].toString(),'/');
					tempFileObj= (BIFile)BOrd.make(libPath + strings[13] + tempOrd[tempOrd.length-1]).get();
				}

				jOutStr.putNextEntry(new JarEntry(strings[6]+tempFileObj.getFileName()));
				jOutStr.write(tempFileObj.read());
				jOutStr.closeEntry();
			}

			// The item is first saved to a scratch BOG named after the item with strings[5], in
			// the items directory.
			BBogFile logicFile = (BBogFile)fileSpace.makeFile(new FilePath(libPathOrd+'/' +
					logicObj.getItemName()+strings[5]));

			// handleAttachments also rewrites the item's attachment ords to library paths before
			// encoding.
			BLibFolder newObjContainer=handleAttachments(logicObj);

			OutputStream os = logicFile.getOutputStream();
			BogEncoder encoder = new BogEncoder(os);
			encoder.setEncodeTransients(true);
			encoder.setZipped(true);
			encoder.encodeDocument(newObjContainer);
			encoder.close();

			// The scratch BOG is reopened through libPath plus strings[12], and copyFromLibItem
			// brings the live item's state into the loaded copy.
			BBogFile libItem=(BBogFile)BOrd.make(libPath+strings[12]+logicObj.getItemName()+strings[5]).get();
			BINavNode[] bnl=libItem.getNavChildren();
			BILibItem appObj=(BILibItem)bnl[0];
			appObj.copyFromLibItem(logicObj);

			// Default-library mode rewrites bookmark ords to strings[2] plus the file name and px
			// ords to strings[9], the UUID, strings[14] and the px name, so they no longer point
			// into this library.
			if(isDefLibGen){
				for(int iterBNL=0;iterBNL<bnl.length;iterBNL++){
					if(bnl[iterBNL] instanceof BBookmark){
						String bookmarkName=((BBookmark)bnl[iterBNL]).getBookmarkOrd().resolve()
								.getFilePath().getName();
						((BBookmark)bnl[iterBNL]).setBookmarkOrd(BOrd.make(strings[2]+bookmarkName));
					}
				}
				BPxView[] px=(BPxView[])((BComponent)appObj).getChildren(Class.forName(strings[7]));
				for(int iterPx=0;iterPx<px.length;iterPx++){
					String pxOrd=px[iterPx].getPxFile().resolve().getFilePath().getName();
					px[iterPx].setPxFile(BOrd.make(strings[9]+UUID+strings[14]+pxOrd));
				}
			}

			// Saving and closing before reading the file back makes the jar get the edited copy.
			libItem.save();
			libItem.close();

			BBogFile savedFile = (BBogFile)fileSpace.makeFile(new FilePath(libPathOrd+'/' +
					logicObj.getItemName()+strings[5]));
			// Plain mode writes the BOG as prefix, UUID, '/', name and strings[0], the layout that
			// the importers split on.
			if(!isDefLibGen){
				jOutStr.putNextEntry(new JarEntry(entryPrefix+
						UUID+'/' +logicObj.getItemName()+strings[0]));
				jOutStr.write(savedFile.read());
				jOutStr.closeEntry();
			}
			else{
				try
				{
					// The shared BOG at strings[4] is reused when it resolves; otherwise it is
					// created at strings[8] in the strings[17] file space from the module
					// template.
					tempBogFile=(BBogFile)BOrd.make(strings[4]).get();
				}
				catch(Exception ex)
				{
					try
					{
						//	create file
						tempBogFile=(BBogFile)((BFileSpace)BOrd.make(strings[17]).get())
								.makeFile(new FilePath(strings[8]));
						BBogFile templateFile=(BBogFile)BOrd.make(new StringBuffer(strings[10])
								.append(TYPE.getModule().getModuleName()).append(strings[16]).toString()).get();
						tempBogFile.write(templateFile.read());
						tempBogFile.save();
					}
					catch(Exception ex1)
					{
						ex1.printStackTrace();
						return false;
					}
				}
				// reload picks up changes made to the file since the last load, before the item
				// folder is added under the root component.
				tempBogFile.reload();
				BComponent rootComponent=tempBogFile.getBogSpace().getRootComponent();
				BUnrestrictedFolder tempFolder= new BUnrestrictedFolder();
				rootComponent.add(SlotPath.escape(((BComponent)bnl[0]).getName()), tempFolder);

				BINavNode[] bnlTemp= savedFile.getNavChildren();
				// Each top-level child of the saved item BOG is copied by Mark into a folder named
				// after the item, one folder per exported item.
				for(int iterToCpy=0;iterToCpy<bnlTemp.length;iterToCpy++){
					new Mark((BComponent)bnlTemp[iterToCpy], ((BComponent)bnlTemp[iterToCpy]).getName())
							.copyTo(tempFolder, null);
				}
				tempBogFile.save();
				tempBogFile.close();
			}

			//	write the px files of the item
			boolean dirFlag=true;
			BDirectory tempDir=null;
			try
			{
				// Px files from the item's strings[3] directory are added when it resolves; a
				// missing directory only skips this step.
				tempDir=(BDirectory)BOrd.make(libPath + strings[12] + UUID+strings[3]).get();
			}
			catch(Exception ex)
			{
				dirFlag=false;
			}
			if(dirFlag)
			{
				// Each px file goes under prefix, UUID, strings[14] and the file name, the same
				// layout copyPxFilesToLib uses in the library.
				BIFile[] fileArray=tempDir.listFiles();
				for(int iter=0;iter<fileArray.length;iter++){
					jOutStr.putNextEntry(new JarEntry(entryPrefix+
					UUID+strings[14] +fileArray[iter].getFileName()));
					jOutStr.write(fileArray[iter].read());
					jOutStr.closeEntry();
				}
			}
			return true;
		}
		catch(Exception ex)
		{
			return false;
		}
	}

	private final String lookupItemName(String UUID){
		XElem indexContent=null;
		try
		{
			indexContent = XParser.make(((BIFile)getIndexFileOrd().get()).getInputStream()).parse();
		}
		catch(Exception ex)
		{
		}

		// A failed parse leaves indexContent null, and an unknown UUID makes elem return null;
		// both cases throw from here to the caller.
		return indexContent.elem(UUID).get("");
	}

	public BILibItem getItemFromStdLibrary(String itemUUID,
	String stdLibModuleName)
	{
		if(null==itemUUID){
			return null;
		}

		if(null==stdLibModuleName)
		{
			// A null module name falls back to strings[57]; the standard library BOG is
			// strings[10], the module name and strings[58].
			stdLibModuleName = strings[57];
		}

		try
		{
			BINavNode[] children = ((BBogFile)BOrd.make(strings[10]+stdLibModuleName
							+strings[58]).get()).getNavChildren();

		    for(int iter=0;iter<children.length;iter++)
		    {
		    	// Each top-level node is expected to hold the item as a child named like itself;
		    	// the first item with the requested UUID, compared exactly, is returned.
		    	BILibItem tmpItem=(BILibItem)children[iter].getNavChild(
		    	children[iter].getNavName());
		    	if(tmpItem.getUUID().equals(itemUUID))
		    	{
		    		return tmpItem;
		    	}
			}
		    return null;
		}
		catch(Exception ex)
		{
		}
		return null;
	}

	public BILibItem getItemDuringUpload(String fileName, String devType)
	{
		String searchedUUID=fileName;
		BILibItem libItem=null;
		try
		{
			XElem indexContent = XParser.make(
					((BIFile)getIndexFileOrd().get()).getInputStream()).parse();

			// A name that is not a UUID in the index is searched among entries with an empty
			// custom attribute, for one whose devType attribute equals the name.
			if((indexContent.elem(fileName)==null)){
				XElem[] indexElem=indexContent.elems();
				for(int iter=0;iter<indexElem.length;iter++){
					XElem temp=indexElem[iter];
					if(temp.get(strings[50])!=null && temp.get(strings[50]).compareToIgnoreCase("")==0)
					{
						String devName="";
						try{
							// Entries without a devType attribute throw XException, which is
							// ignored so the search goes on.
							devName=temp.get(devType);
						}
						catch(XException ex)
						{
						}

				    	if( (null != devName ) && devName.equals(fileName)){
				    		searchedUUID=temp.name();
				    		break;
				    	}
					}
				}
			}

        	// When no entry matches, the name itself is tried as a UUID, and getItem returns null
        	// if it is unknown.
        	libItem=getItem(searchedUUID);
		}
		catch(Exception ex)
		{
		}
		return libItem;
	}

	public BILibItem getItem(String UUID)
	{
		try
		{
			// The item is decoded from its stored BOG without opening it as a nav file.
			BogDecoder bd = new BogDecoder((BIFile)BOrd.make(libPath + strings[12]+
			UUID+'/' +lookupItemName(UUID)+strings[0]).get());
			BComponent[] bnl=((BFolder)bd.decodeDocument()).getChildComponents();

			BUnrestrictedFolder tempFolderObj=new BUnrestrictedFolder();
			BComponentSpace comp=new BComponentSpace(strings[44],null,BOrd.make(strings[45]));
			comp.setRootComponent(tempFolderObj);

			// A Mark copy in a throwaway component space gives a detached item that belongs to no
			// BOG, so changing it leaves the stored file alone.
			Mark  fMark=new Mark(bnl[0], strings[46]);
			fMark.copyTo(tempFolderObj,null);

			BILibItem minObj=(BILibItem)tempFolderObj.get(strings[46]);
			tempFolderObj.removeAll();
			bnl[0]=(BComponent)minObj;

			if(bnl==null || bnl.length==0){
				return null;
			}

			return (BILibItem)bnl[0];
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	public BILibItem[] getLibItemFromCustomLibrary(int libraryType)
	{
		try
		{
			// When getBogs returns null, the length read throws and the method returns null.
			BBogFile[] bFileArr=getBogs(libraryType);
			BILibItem[] logicArr=new BILibItem[bFileArr.length];

			for(int iter=0;iter<bFileArr.length;iter++)
			{
				// Each item is decoded fresh from its BOG, so the results are detached from the
				// open files.
				logicArr[iter]=(BILibItem)getItemFromBog(bFileArr[iter]);
			}

			return logicArr;
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	public static BILibItem[] getLibItemFromStdLibrary(String libOrd)
	{
		BINavNode node=null;
		BILibItem[] logicArr=null;

		try
		{
			// An ord that does not resolve is traced and gives null instead of an empty array.
			node=(BINavNode)BOrd.make(libOrd).get();
		}
		catch(RuntimeException rex)
		{
			BUtilityClass.LOG.trace(strings[84]);
		}

		if(node!=null)
		{
			BINavNode[] bnl=node.getNavChildren();
			logicArr=new BILibItem[bnl.length];

			for(int iter=0;iter<bnl.length;iter++)
			{
				// Each child node of the library holds its item as the first nav child.
				logicArr[iter]=(BILibItem)bnl[iter].getNavChildren()[0];
			}
		}
		return logicArr;
	}

	public static BComponent getItemFromBog(BBogFile iBFile)
	{
		try
		{
			// Decodes the file on its own without opening it as a nav file; the first child
			// component of the root folder is the item.
			BogDecoder bd = new BogDecoder(((BIFile)iBFile).getAbsoluteOrd());
			BFolder rootLogic =(BFolder)bd.decodeDocument();

			BComponent[] bnl=rootLogic.getChildComponents();
			bd.close();
			return bnl[0];
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	public BILibItem getItemFromBog(String UUID)
	{
		try
		{
			BBogFile bBogFile= (BBogFile)BOrd.make(libPath + strings[12]+UUID+'/' +
			lookupItemName(UUID)+strings[0]).get();

			BBogFile libBogFile=new BLibBogFile(bBogFile.getStore());

			// Records whether the BOG was already open before nav children are read, since reading
			// them opens it.
			boolean isBFileOpen=false;
			if(libBogFile.isOpen()){
				isBFileOpen=true;
			}

			BILibItem libObj = (BILibItem)libBogFile.getNavChildren()[0];

			// Only an item loaded by this call has its modified flag reset; a BOG opened earlier
			// keeps its flag.
			if(isBFileOpen==false){
				libObj.setModifiedFlag(0);
			}

			return libObj;
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	public BBogFile getItemBog(String UUID){
		// Unlike most lookups here, failures are not caught: an unknown UUID throws from
		// lookupItemName.
		BBogFile tmpBFile = (BBogFile)BOrd.make(libPath+strings[12] + UUID
				+  '/' +lookupItemName(UUID)+strings[0]).get();
		BBogFile libBog=new BLibBogFile(tmpBFile.getStore());
		return libBog;
	}

	public static BOrd getDefaultLibOrd()
	{
		// Always returns null.
		return null;
	}

	public boolean removeLibrary(BOrd libPath)
	{
		// A null argument deletes the current library directory.
		if(null == libPath)
		{
			libPath=BOrd.make(this.getLibPathOrd());
		}
		try
		{
			((BIFile)libPath.get()).delete();
			// Only IOException is caught and turned into false; runtime failures such as an
			// unresolvable ord propagate.
			return true;
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public static String getUUIDFromBog(BBogFile iBFile)
	{
		try
		{
			// Decodes the BOG and reads the UUID of its first child component; removeItemEntries
			// falls back to the directory name when this returns null or throws.
			BogDecoder bd = new BogDecoder(((BIFile)iBFile).getAbsoluteOrd());
			String UUID_string= ((BILibItem)((BFolder)bd.decodeDocument()).getChildComponents()[0]).getUUID();
			bd.close();
			return UUID_string;
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	public static BILibItem getFirstSBusItemFromStdLibrary(String stdLibModule)
	{
		if(null==stdLibModule)
		{
			stdLibModule = strings[57];
		}

		try
		{
			// Uses the same standard library BOG and default module as getItemFromStdLibrary.
			BINavNode[] children = ((BBogFile)BOrd.make(strings[10]+stdLibModule+
			strings[58]).get()).getNavChildren();

		    for(int iter=0;iter<children.length;iter++)
		    {
		    	BILibItem tmpItem=(BILibItem)children[iter].getNavChild(
		    	children[iter].getNavName());

		    	// Returns the first BSBusWallModule in nav order, or null when there is none.
		    	if(tmpItem instanceof BSBusWallModule)
		    	{
		    		return tmpItem;
		    	}
			}
		    return null;
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	public boolean validateBogItem(BBogFile tempFile)
	{
		boolean isValidItem=false;
		boolean isBFileOpen=false;

		// Records whether the BOG was open before the check, since reading nav children opens it.
		if(tempFile.isOpen())
		{
			isBFileOpen=true;
		}

		// A BOG is valid when its first nav child is a library item.
		if(	(tempFile.getNavChildren()!=null) &&
		(tempFile.getNavChildren()[0] instanceof BILibItem)) {
			BILibItem tmpItem=
				(BILibItem)tempFile.getNavChildren()[0];
			isValidItem=true;

			//	keep the bog open if the item carries a modified flag
			if( (tmpItem.getModifiedFlag()!=0) &&
			(tmpItem.getModifiedFlag()!=-1) ){
				// An item whose modified flag is neither 0 nor -1 keeps the BOG open, so unsaved
				// changes stay in memory.
				isBFileOpen=true;
			}
			// Otherwise the flag is reset to 0 and the BOG is closed, which is why callers must
			// reload before they use it.
			if(isBFileOpen==false){
				tmpItem.setModifiedFlag(0);
				tempFile.close();
			}
			return isValidItem;
		}
		// An invalid BOG is closed unless it was open before the call.
		if(isBFileOpen==false){
			tempFile.close();
		}
		return isValidItem;
	}

	static Class loadClass(String typeName, boolean array)
	{
		try
		{
			// When array is false, the component type of the named class is returned instead of
			// the class itself; a missing class is rethrown as NoClassDefFoundError.
			Class clazz = Class.forName(typeName);
			if (!array)
				clazz = clazz.getComponentType();
			return clazz;
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Leaves both paths null; setLibPathOrd must be called before the library is used.
	 */
	public BAppLibrary()
	{
	}

	public BAppLibrary(String path)
	{
		libPath = path;
		try
		{
			// The parent is derived from the path; if that fails, the parent stays null while the
			// path is still kept.
			setLibParentPathOrd(BOrd.make(path).getParent().toString());
		}
		catch(Exception ex)
		{
		}
	}

	/**
	 * Accepts only names that stay inside the target directory. For example "img/a.png" passes,
	 * while "/a", "C:a" and "a/../b" fail, and backslashes count as separators.
	 */
	private static boolean isRelativeEntryPath(String name) {
		if (name == null) {
			return false;
		}
		String normalized = name.replace('\\', '/');
		if (normalized.startsWith("/") || normalized.indexOf(':') != -1) {
			return false;
		}
		String[] parts = TextUtil.split(normalized, '/');
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].equals("..")) {
				return false;
			}
		}
		return true;
	}

	private static char[] decodeChars(String str) {
		char[] chars = str.toCharArray();
		int length;
		do {
			length = chars.length;
			// Arrays of two or more characters come back unchanged; a one-character array has that
			// character XORed with 5.
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 5;
		return chars;
	}

	private static String decodeString(char[] chars) {
		int length = chars.length;
		int index = 0;
		do {
			int key;
			// XORs each character in place with one of five fixed keys, chosen by the index modulo
			// 5, and returns the interned result.
			switch (index % 5) {
			case 0:
				key = 20;
				break;
			case 1:
				key = 35;
				break;
			case 2:
				key = 36;
				break;
			case 3:
				key = 44;
				break;
			default:
				key = 5;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < length);
		return new String(chars).intern();
	}
}
