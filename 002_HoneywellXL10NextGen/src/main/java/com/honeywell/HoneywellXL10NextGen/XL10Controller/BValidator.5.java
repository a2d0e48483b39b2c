package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import java.util.Set;
import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;

/**
 * Checks the blocks in a macro's logic and logs warnings for unconnected blocks, broken links,
 * mismatched data types, wiring onto the wrong kind of pin and too many blocks of one type. The
 * fields are overwritten by each call to generateWarnings.
 */
public class BValidator extends BComponent implements IValidator
{
	// Object variables
	Lexicon lexicon;
	public BXL10NextGenParser objModelParser;
	public BXL10NextGenParser objSelectedParser;
	BIResourceManager resourceManager;
	public BNvUnitsParser objUnitsParser;
	Set validatedNames;

	// Macro being validated
	BIMacro macro;

	// Model details
	String modelName2;
	String applicationType;

	/**
	 * Returns true only if no warning was logged. Every path that logs a warning sets
	 * isWarningNeeded to false. A null modelName means the macro's own controller model is used.
	 */
	public boolean generateWarnings(BIMacro macro,String modelName)
	{

		// Local variables
		// Iterator Variables
		int indexLoop = 0;
		int linksToCheck = 0;

		// Link Variables
		Knob lnks[] = null;
		BLink InLinks[] = null;

		// Flow control variables
		boolean isWarningNeeded = true;

		// lexicon for warning messages.
		lexicon = getLexicon();

		// Any exception is printed and the loop stops. Warnings already logged stay logged, and
		// the method returns whatever isWarningNeeded held at that point.
		try
		{
			this.macro = macro;
			objModelParser = BXL10NextGenParser.getInstance();

			if(modelName != null)
			{
				this.modelName2 = modelName;
			}
			else
			{
				this.modelName2 = macro.getControllerModel();
			}

			objUnitsParser = BUtilityClass.getXMLUnitsParserObject();
			resourceManager = macro.getResourceManagerObject();

			String strFilePath = objModelParser.getModelUtilityClassName(this.modelName2,encodedStrings[133]);
			String strConversionFilePath = objModelParser.getModelUtilityClassName(this.modelName2,encodedStrings[132]);

			// Used below to exempt fixed NVs from the unconnected-output warning.
			BFixedNvGenerator fixedNvGenerator = new BFixedNvGenerator(strFilePath, resourceManager, strConversionFilePath);

			// Check for all blocks in Logic

			resetCounters();

			BComponent[] chks = macro.getListOfBlocksInLogic();

			// Start Main loop
			for(indexLoop = 0; indexLoop<chks.length; indexLoop++)
			{

				BComponent componentChecked = chks[indexLoop];

				// make sure the FB is activated before checking it
				if(!componentChecked.isRunning())
				{
					// Leases a block that is not running before its knobs and links are read.
					BUtilityClass.customLease(componentChecked, 2);
				}
				Object objKnob = null;
				lnks = componentChecked.getKnobs();
				InLinks = componentChecked.getLinks();
				// From here linksToCheck is the raw knob count. Below it is reused to count only
				// the knobs that resolve to a real target.
				linksToCheck = componentChecked.getKnobCount();
				int lnksCount = InLinks.length;
				String curFBType = componentChecked.getType().getTypeName();
				String curFBSuperType = componentChecked.getType().getSuperType().getTypeName();
				String prop = "";
				String curDisplayName = componentChecked.getDisplayName(null);
				BOrd slotPathOrd = componentChecked.getSlotPathOrd();
				String displayName = null;
				if(slotPathOrd != null)
				{
					String strOrdName = slotPathOrd.toString();
					// Drops everything up to the first colon, so "slot:/a/b" becomes "/a/b". With
					// no colon, indexOf returns -1 and the whole string is kept.
					displayName = strOrdName.substring(strOrdName.indexOf(":")+1);
				}
				else
				{
					displayName = curDisplayName;
				}
				
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[303]).append(displayName).toString());

				FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[289]).append(curDisplayName).toString());

				int isDOFlag = 0;
				int isDIFlag = 0;
				int isAOFlag = 0;
				int isAIFlag = 0;

				int isNVOFlag = 0;
				int isNCIFlag = 0;
				int isNVIFlag = 0;

				int isFixedNV = 0;
				int isSpecialNV = 0;

				// Each flag is set from the block's internal point type. Only one of them is
				// expected to match.
				if(componentChecked instanceof BIOPointInterface)
				{

					if(BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface)componentChecked).getInternalTypeOfObject())
						isNVIFlag = 1;

					if(BXL10NextGenPointType.xl10_nci == ((BIOPointInterface)componentChecked).getInternalTypeOfObject())
						isNCIFlag = 1;

					if(BXL10NextGenPointType.xl10_nvo == ((BIOPointInterface)componentChecked).getInternalTypeOfObject())
						isNVOFlag = 1;

					if(BXL10NextGenPointType.xl10_ai == ((BIOPointInterface)componentChecked).getInternalTypeOfObject())
						isAIFlag = 1;

					if(BXL10NextGenPointType.xl10_ao == ((BIOPointInterface)componentChecked).getInternalTypeOfObject())
						isAOFlag = 1;

					if(BXL10NextGenPointType.xl10_di == ((BIOPointInterface)componentChecked).getInternalTypeOfObject())
						isDIFlag = 1;

					if(BXL10NextGenPointType.xl10_do == ((BIOPointInterface)componentChecked).getInternalTypeOfObject())
						isDOFlag = 1;
				}

				// A network point is exempt from the unconnected-output warning if any of its NVs
				// is the special NV or a fixed NV. The first match ends the search.
				if(isNVIFlag!= 0 || isNCIFlag!= 0 || isNVOFlag!= 0)
				{
					Array allCorrespondingNVs = BNVManager.getCorrespondingNVs((BIOPointInterface)componentChecked);

					for(int countNV = 0; countNV < allCorrespondingNVs.size(); countNV++)
					{
						BComponent correspondingNV = (BComponent)allCorrespondingNVs.get(countNV);

						if (correspondingNV != null)
						{
							if(correspondingNV.getName().compareToIgnoreCase(encodedStrings[340])== 0)
							{
								//	no warning for SPECIAL NV		
								isSpecialNV = 1;
								break;
							}
							else if(fixedNvGenerator.isFixedNV(correspondingNV.getName()))
							{
								//	no warning for fixed NV
								isFixedNV = 1;
								break;
							}
						}
					}
				}

				// Both arrays are sized to the raw counts but only filled up to the compacted
				// counters. Entries past those counts stay null.
				Knob[] tmpKnobs 		= new Knob[linksToCheck];
				BLink[] tmpLinks	 	= new BLink[lnksCount];

				// Check for knobs
				if(linksToCheck != 0)
				{
					// After this loop, linksToCheck holds the number of knobs whose target really
					// exists.
					linksToCheck = 0;
					BComponent destinationObject = null;
					for(int count = 0; count <lnks.length; count++)
					{
						destinationObject = resourceManager.getActualTargetComponent(lnks[count], componentChecked);
						if(destinationObject != null)
						{
							tmpKnobs[linksToCheck++]= lnks[count];
						}

						else
						{
							if(Flags.isUserDefined3(componentChecked, lnks[count].getSourceSlot()) || Flags.isUserDefined4(componentChecked, lnks[count].getSourceSlot()))
							{
								int currentFlag = componentChecked.getFlags(lnks[count].getSourceSlot());
								// XOR flips the two highest flag bits. A slot with both set has
								// both cleared; a slot with one set has it cleared and the other
								// set.
								currentFlag = currentFlag ^ 0xc0000000;
								componentChecked.setFlags(lnks[count].getSourceSlot(), currentFlag);
							}
						}
					}// End of knobcount for loop, linksToCheck = count of knobs which matched with fb()
				}// End knobcount check

				// BLink array to hold the valid links count
				// Check for links
				if(lnksCount != 0)
				{
					BComponent fbLinkCompOwner = null;
					// After this loop, lnksCount holds the number of incoming links whose source
					// really exists.
					lnksCount = 0;
					for(int count = 0; count < InLinks.length; count++)
					{
						fbLinkCompOwner = resourceManager.getActualSourceComponent(InLinks[count], componentChecked, InLinks[count].getTargetSlotName());
						if(fbLinkCompOwner != null)
						{
							tmpLinks[lnksCount++]= InLinks[count];
						}

					}// End of inlinks for loop, lnksCount = count of links which matched
				}// End links check



				// Check for Block Type from here
				if((componentChecked.getType().getTypeName().compareToIgnoreCase(encodedStrings[0]) != 0 &&
						(componentChecked.getType().getTypeName().compareToIgnoreCase(encodedStrings[305]) != 0)&&
						(componentChecked.getType().getTypeName().compareToIgnoreCase(encodedStrings[330]) != 0)&&
						(componentChecked.getType().getTypeName().compareToIgnoreCase(encodedStrings[17]) != 0)&&
						(componentChecked.getType().getTypeName().compareToIgnoreCase(encodedStrings[20]) != 0)&&
						(componentChecked.getType().getTypeName().compareToIgnoreCase(encodedStrings[84]) != 0)&&
						(componentChecked.getType().getTypeName().compareToIgnoreCase(encodedStrings[324]) != 0))&&
						isSpecialNV == 0 && isFixedNV == 0 && isNVOFlag == 0 && isDOFlag == 0 && isAOFlag == 0 && componentChecked.getType().getTypeName().compareToIgnoreCase(encodedStrings[280]) != 0 && linksToCheck ==0)
				{
					{
						FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[335]).append(curDisplayName).toString());

						// NCI points and blocks of the listed supertype are warned about even
						// without inputs. Other blocks are warned about only when they have valid
						// inputs but no valid output.
						if(isNCIFlag != 0 || (curFBSuperType.compareToIgnoreCase(encodedStrings[329])== 0))
						{
							{
								isWarningNeeded = false;
								getLogger().logWarning(new StringBuffer().append(displayName).append(' ').append(lexicon.getText(encodedStrings[342])).toString(),lexicon.getText(encodedStrings[333]));
							}
						}

						else
						{
							if(lnksCount != 0)
							{
								FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[327]).append(curDisplayName).toString());
								isWarningNeeded = false;
								getLogger().logWarning(new StringBuffer().append(displayName).append(' ').append(lexicon.getText(encodedStrings[309])).toString(),lexicon.getText(encodedStrings[333]));
							}
						}

					}

				} // End checking connect Flow for each FB


				String objRenderedValue = "";

				// At least one nv is written for this nvo.
				if (isNVOFlag != 0 && lnksCount > 0)
				{
					BComponent fbLinkCompOwner = null;
					fbLinkCompOwner = resourceManager.getActualSourceComponent(tmpLinks[0], componentChecked,tmpLinks[0].getTargetSlotName());

					if(fbLinkCompOwner != null)
					{
						String scaleConfig = ((BIOPointInterface)componentChecked).getFacets(false).get(encodedStrings[40]).toString();
						String changeOfValue = null;

						String sourceDisplayName = fbLinkCompOwner.getDisplayName(null);

						int isNVISrc = 0;
						int isNCISrc = 0;
						int isAISrc = 0;

						if(fbLinkCompOwner instanceof BIOPointInterface)
						{
							if(BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface)fbLinkCompOwner).getInternalTypeOfObject())
								isNVISrc = 1;

							if(BXL10NextGenPointType.xl10_nci == ((BIOPointInterface)fbLinkCompOwner).getInternalTypeOfObject())
								isNCISrc = 1;

							if(BXL10NextGenPointType.xl10_ai == ((BIOPointInterface)fbLinkCompOwner).getInternalTypeOfObject())
								isAISrc = 1;
						}

						// An AI source uses the data type of its IO child, while NVI and NCI
						// sources use their facet. Any other source leaves changeOfValue null,
						// which skips the comparison.
						if (isNVISrc == 0 && isNCISrc == 0)
						{
							if(isAISrc != 0)
							{
								changeOfValue = ((BModulatingInput)(BComponent)fbLinkCompOwner.get(encodedStrings[137])).getDataType(getLexicon());
							}
						}
						else
						{
							changeOfValue = ((BIOPointInterface)fbLinkCompOwner).getFacets(false).get(encodedStrings[40]).toString();
						}

						// warn when the data types of the source and the nvo differ
						if(scaleConfig != null && changeOfValue != null && scaleConfig.compareToIgnoreCase(changeOfValue) != 0)
						{
							isWarningNeeded = false;
							String mismatchText = new StringBuffer().append(sourceDisplayName).append(' ').append(lexicon.getText(encodedStrings[313])).append(' ').append(curDisplayName).append(' ').toString();
							mismatchText = new StringBuffer().append(mismatchText).append(lexicon.getText(encodedStrings[308])).toString();
							mismatchText = new StringBuffer().append(mismatchText).append(changeOfValue).append(' ').append(lexicon.getText(encodedStrings[334])).append(' ').append(sourceDisplayName).append('.').toString();
							mismatchText = new StringBuffer().append(mismatchText).append(scaleConfig).append(' ').append(lexicon.getText(encodedStrings[334])).append(' ').append(curDisplayName).append('.').toString();
							getLogger().logWarning(mismatchText,lexicon.getText(encodedStrings[343]));
						}
					}
				}// end of NVO count checked block



				//checks for superbridge block
				if(curFBType.compareToIgnoreCase(encodedStrings[297])==0)
				{
					Slot digitalInputSlot = componentChecked.getSlot(encodedStrings[298]);
					if(digitalInputSlot != null)
					{
						BLink[] linkDestination =componentChecked.getLinks(digitalInputSlot);
						if(linkDestination != null)
						{
							for(int i=0;i<linkDestination.length;i++)
							{
								boolean isDigitalInputWired = false;
								BComponent xl10ChangeOfStateInput = resourceManager.getActualSourceComponent(linkDestination[i], componentChecked, linkDestination[i].getTargetSlotName());
								if(xl10ChangeOfStateInput!=null)
								{
									if(xl10ChangeOfStateInput instanceof BIOPointInterface)
									{
										if(BXL10NextGenPointType.xl10_di == ((BIOPointInterface)xl10ChangeOfStateInput).getInternalTypeOfObject())
										{
											isDigitalInputWired = true;
										}
									}
									// For this block type, each link into the digital input slot
									// must come from a DI on a suitable pin. Any other resolved
									// source gets a warning.
									boolean isMicroModel = BUtilityClass.isMicroModel(this.modelName2);
									if(isDigitalInputWired)
									{
										// no warning for a digital input on a fast or digital input pin
										BComponent tmpIOComp = (BComponent) xl10ChangeOfStateInput.get(encodedStrings[137]);
										int terminalNumber = ((BBinaryInput)tmpIOComp).getTerminal1();
										if(isMicroModel)
										{
											String inputType = tmpIOComp.get(encodedStrings[18]).toString();
											BBoolean isInputEnabled = (BBoolean.make(tmpIOComp.get(encodedStrings[310]).toString()));
											boolean isFastDigitalPin = BUtilityClass.isFastDigitalPin(terminalNumber, this.modelName2);

											// A non-numeric input type throws here, and the outer
											// catch then ends the whole validation.
											if(Integer.parseInt(inputType) == 0 && isInputEnabled == BBoolean.TRUE && isFastDigitalPin)
											{
												// Skips the warning for this link only. The
												// remaining links are still checked.
												continue;
											}
										}

										if(resourceManager.isDigitalInputPin(terminalNumber))
										{
											continue;
										}
									}

									// Reached for a source that is not a DI, or for a DI whose pin
									// qualifies under neither check above.
									isWarningNeeded = false;

									if(isMicroModel)
									{
										getLogger().logWarning(lexicon.getText(encodedStrings[317]),lexicon.getText(encodedStrings[325]));
									}
									else
									{
										getLogger().logWarning(lexicon.getText(encodedStrings[315]),lexicon.getText(encodedStrings[296]));
									}
								}
							}
						}
					}
					//************************************************************************************************
					Slot modulatingOutputSlot = componentChecked.getSlot(encodedStrings[326]);
					if(modulatingOutputSlot != null)
					{
						Knob[] knobDestination =componentChecked.getKnobs(modulatingOutputSlot);
						if(knobDestination != null)
						{
							// Each knob from the modulating output slot must go to an AO whose
							// terminal is an analog output pin. Any other resolved target gets the
							// same warning.
							for(int i=0;i<knobDestination.length;i++)
							{
								boolean isAnalogOutputWired = false;
								int terminalNumber = -1;
								BComponent xl10ChangeOfStateInput = resourceManager.getActualTargetComponent(knobDestination[i], componentChecked);
								if(xl10ChangeOfStateInput!=null)
								{
									if(xl10ChangeOfStateInput instanceof BIOPointInterface)
									{
										if(BXL10NextGenPointType.xl10_ao == ((BIOPointInterface)xl10ChangeOfStateInput).getInternalTypeOfObject())
										{
											isAnalogOutputWired = true;
										}
									}

									if(isAnalogOutputWired)
									{
										BModulatingOutput tmpIOComp = (BModulatingOutput) ((BComponent)	xl10ChangeOfStateInput.get(encodedStrings[137]));
										terminalNumber = tmpIOComp.getTerminal1();

										{
											isAnalogOutputWired = resourceManager.isAnalogOutputPin(terminalNumber);

											if(!isAnalogOutputWired)
											{
												isWarningNeeded = false;
												getLogger().logWarning(lexicon.getText(encodedStrings[337]),lexicon.getText(encodedStrings[332]));
											}
										}
									}
									else
									{
										isWarningNeeded = false;
										getLogger().logWarning(lexicon.getText(encodedStrings[337]),lexicon.getText(encodedStrings[332]));
									}
								}
							}
						}
					}
				}// Superbridge block ends

				// this block type needs at least one valid input link
				if(curFBType.compareToIgnoreCase(encodedStrings[280])==0 && lnksCount == 0)
				{
					isWarningNeeded = false;
					getLogger().logWarning(lexicon.getText(encodedStrings[304]), lexicon.getText(encodedStrings[333]));
				}

				FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[307]).append(componentChecked.getName()).toString());

				BLink[] chkLinks = componentChecked.getLinks();
				BObject targetComp = null;

				// If the target is macro itself then this value will be set to 1
				// and no action will be taken on the flag just set
				int isTargetMacro = 0;

				// A link whose source cannot be resolved is reported, unless the link comes from
				// the block's parent.
				for(int i = 0; i<chkLinks.length; i++)
				{
					targetComp = chkLinks[i].getSourceOrd().resolve(componentChecked.getComponentSpace()).get();

					isTargetMacro = 0;

					// Check for macro properties goes here
					if(componentChecked.getParent() == targetComp)
					{
						isTargetMacro = 1;
					}

					if(macro.getResourceManagerObject().getActualSourceComponent(chkLinks[i], componentChecked, chkLinks[i].getTargetSlotName()) == null)
					{
						if(isTargetMacro == 0)
						{
							FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[331]).append(chkLinks[i]).toString());

							String dispValue1 = new StringBuffer(encodedStrings[312]).append(displayName).append('.').append(chkLinks[i].getTargetSlotName()).append(encodedStrings[338]).toString();
							String dispValue = new StringBuffer().append(lexicon.getText(encodedStrings[306])).append(encodedStrings[321]).append(displayName).append('.').append(chkLinks[i].getTargetSlotName()).append(encodedStrings[311]).toString();
							isWarningNeeded = false;
							getLogger().logWarning(dispValue1,dispValue);
						}
					}

				}// Link fetch i loop to check out all links for their valid targets in their corresponding folders


				// End checking Links
				// Now we check the inputs

				Knob[] knobCheck = componentChecked.getKnobs();
				// Unlike the link loop, this loop also needs the knob's target ord to resolve to a
				// BComponent before it reports anything.
				for(int i = 0; i<knobCheck.length; i++)
				{
					targetComp = knobCheck[i].getTargetOrd().resolve(componentChecked.getComponentSpace()).get();

					isTargetMacro = 0;

					// Check for macro properties goes here
					if(componentChecked.getParent() == targetComp)
					{
						isTargetMacro = 1;
					}

					if(macro.getResourceManagerObject().getActualTargetComponent(knobCheck[i], componentChecked) == null)
					{
						if(isTargetMacro == 0 && targetComp != null && targetComp instanceof BComponent)
						{
							FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[328]).append(knobCheck[i]).toString());

							String dispValue1 = new StringBuffer(encodedStrings[314]).append(displayName).append('.').append(knobCheck[i].getSourceSlotName()).append(encodedStrings[322]).toString();
							String dispValue = new StringBuffer().append(lexicon.getText(encodedStrings[306])).append(encodedStrings[318]).append(displayName).append('.').append(knobCheck[i].getSourceSlotName()).append(encodedStrings[341]).toString();
							isWarningNeeded = false;
							getLogger().logWarning(dispValue1,dispValue);
						}

						// This flag toggle runs whether or not the target is the parent, and it
						// flips the same bits as the earlier knob loop.
						if(Flags.isUserDefined3(componentChecked, knobCheck[i].getSourceSlot()) || Flags.isUserDefined4(componentChecked, knobCheck[i].getSourceSlot()))
						{
							int currentFlag = componentChecked.getFlags(knobCheck[i].getSourceSlot());
							currentFlag = currentFlag ^ 0xc0000000;
							componentChecked.setFlags(knobCheck[i].getSourceSlot(), currentFlag);
						}

					}

				}


			}// End of component for loop, indexloop


			// Counts every child of the given type anywhere under the macro and compares it with
			// the limit read from the parser.
			BComponent[] chkFinalCount =  new BUtilityClass().getAllChildComponentOfType((BComponent)macro, encodedStrings[339]);

			if(chkFinalCount != null  &&  chkFinalCount.length > 0)
			{
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[299]).append(chkFinalCount.length).toString());
				objSelectedParser = BXL10NextGenParser.getInstance();
				String xl10BSRLeafNodeCount = objSelectedParser.getFBDetails(encodedStrings[339], encodedStrings[320]);
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[323]).append(xl10BSRLeafNodeCount).toString());
				// A limit that is not numeric throws, and the outer catch handles it.
				int bsrLeafCount = Integer.parseInt(xl10BSRLeafNodeCount);
				// A count equal to the limit already warns, except on the three listed models.
				// Reaching this branch returns at once with false.
				if(chkFinalCount.length >= bsrLeafCount && !this.modelName2.equalsIgnoreCase(encodedStrings[300]) && !this.modelName2.equalsIgnoreCase(encodedStrings[302]) && !this.modelName2.equalsIgnoreCase(encodedStrings[301]) )
				{
					isWarningNeeded = false;
					BUtilityClass.LOG.trace(encodedStrings[336]);
					getLogger().logWarning(lexicon.getText(encodedStrings[316] , new Object[]{Integer.toString(bsrLeafCount)}) ,lexicon.getText(encodedStrings[319]));
					return isWarningNeeded;
				}
			}

		}// End of Try
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return  isWarningNeeded;

	}// end of gen warnings



}
