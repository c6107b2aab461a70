/*
 * Checks the three static helpers of BadHackMediator on the Asia model: hanging the model's
 * networks under their metadata items, taking them off again, and renumbering message-passing
 * links.
 */
package uk.co.weltevik.minerva.guicomponents.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import uk.co.weltevik.minerva.model.MessagePassingLinks;
import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.metadata.MetaDataItem;

/**
 * L19: the metadata tree gains and loses its risk objects; links are numbered by position.
 */
public class BadHackMediatorTest {

	@Test
	public void addsRemovesRiskObjectsAndNumbersLinks() throws Exception {
		Model model = Model.load("Asia.ast");
		MetaDataItem root = model.getMetaData();
		MetaDataItem diagnosis = (MetaDataItem) root.getChildren().get(0);
		ExtendedBN asia = model.getExtendedBN(0);

		// After adding, Asia appears as the child of Diagnosis and records parent id 1; removing
		// empties Diagnosis again and resets the id to -1.
		BadHackMediator.addExtendedBNsToMetaDataTreeReprensentation(root);
		assertEquals("[Diagnosis]", root.getChildren().toString());
		assertEquals("[Asia]", diagnosis.getChildren().toString());
		assertEquals(1, asia.getParentId());

		BadHackMediator.removeExtendedBNsFromMetaDataReprensentation(root);
		assertEquals("[]", diagnosis.getChildren().toString());
		assertEquals(-1, asia.getParentId());

		// Every added link is given the same id 7, so the check below shows that each id is
		// replaced by the link's list position; the assertions treat Asia as having no links
		// beforehand, so the three links sit at positions 0 to 2.
		for (int i = 0; i < 3; i++) {
			MessagePassingLinks mpl = new MessagePassingLinks(0, i, 1, i);
			mpl.setId(7);
			model.getMessagePassingLinks().add(mpl);
		}
		BadHackMediator.assignMPLsUnquieIDs(model);
		for (int i = 0; i < 3; i++) {
			assertEquals(i, ((MessagePassingLinks) model.getMessagePassingLinks().get(i)).getId());
		}
	}
}
