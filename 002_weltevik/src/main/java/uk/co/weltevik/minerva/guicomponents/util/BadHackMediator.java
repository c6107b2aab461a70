/*
 * Static helpers that attach ExtendedBN objects to a MetaDataItem tree, detach them again, and
 * number a model's message-passing links.
 */
package uk.co.weltevik.minerva.guicomponents.util;

import java.util.ArrayList;
import java.util.List;

import uk.co.weltevik.minerva.model.MessagePassingLinks;
import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.metadata.MetaDataItem;
import uk.co.weltevik.minervaapps.basicminerva.MinervaMainFrame;

public abstract class  BadHackMediator  {
	
private static MinervaMainFrame mmf = null;
	
	public static void init(MinervaMainFrame newMmf){
		mmf = newMmf;
	}
	
	public static void addExtendedBNsToMetaDataTreeReprensentation(MetaDataItem mdi)
	{

		// Adds each connected ExtendedBN as a child with this item's id as its parent, then
		// recurses into the child MetaDataItems.
		for (int i = 0; i < mdi.getConnExtendedBNList().getExtendedBNs().size();i++)
		{
			ExtendedBN exBN = (ExtendedBN)mdi.getConnExtendedBNList().getExtendedBNs().get(i);
			mdi.getChildren().add(exBN);
			exBN.setParentId (mdi.getId());
		}
		
		for (int i = 0; i < mdi.getChildren().size();i++)
		{
			if (mdi.getChildren().get(i) instanceof MetaDataItem)
			{
				MetaDataItem childmdi = (MetaDataItem)mdi.getChildren().get(i);
				addExtendedBNsToMetaDataTreeReprensentation(childmdi);
			}
		}

	}
		
	public static void removeExtendedBNsFromMetaDataReprensentation(MetaDataItem mdi)
	{
		List toberemovedList = new ArrayList();
		// Works depth-first. ExtendedBN children get parent id -1 and are removed only after the
		// loop, so the indexes stay valid while iterating.
		for (int i = 0; i < mdi.getChildren().size();i++)
		{
			if (mdi.getChildren().get(i) instanceof MetaDataItem)
			{
				MetaDataItem childmdi = (MetaDataItem)mdi.getChildren().get(i);
				removeExtendedBNsFromMetaDataReprensentation(childmdi);
			}
			
			if (mdi.getChildren().get(i) instanceof ExtendedBN)
			{
				ExtendedBN childbn = (ExtendedBN)mdi.getChildren().get(i);
				childbn.setParentId (-1);
				toberemovedList.add (childbn);
			}
		}
		
		mdi.getChildren().removeAll(toberemovedList);
		

	}
	
	public static void assignMPLsUnquieIDs(Model model)
	{
		// Ids follow list position, so three links get 0, 1 and 2; calling again after the list
		// changes renumbers them.
		for (int i = 0; i < model.getMessagePassingLinks().size();i++)
		{
			MessagePassingLinks mpl = (MessagePassingLinks)model.getMessagePassingLinks().get(i);
			mpl.setId (i);
		}
	}

}
