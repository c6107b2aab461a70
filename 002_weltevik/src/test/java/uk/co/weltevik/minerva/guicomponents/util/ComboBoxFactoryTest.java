/*
 * ComboBoxFactory works as a shared pool: getJComboBox moves one box from the free count to the
 * in-use count, and returnJComboBox clears the box's items and moves it back. The counts are taken
 * relative to their starting values because the instance is shared across the process.
 */
package uk.co.weltevik.minerva.guicomponents.util;

import static org.junit.Assert.assertEquals;

import javax.swing.JComboBox;

import org.junit.Test;

public class ComboBoxFactoryTest {

	@Test
	public void boxesAreHandedOutAndTakenBackEmpty() {
		ComboBoxFactory factory = ComboBoxFactory.getInstance();
		int free = factory.getFreeSize();
		int inUse = factory.getInUseSize();
		JComboBox box = factory.getJComboBox();
		box.addItem("a");
		assertEquals(free - 1, factory.getFreeSize());
		assertEquals(inUse + 1, factory.getInUseSize());
		factory.returnJComboBox(box);
		assertEquals(0, box.getItemCount());
		assertEquals(free, factory.getFreeSize());
		assertEquals(inUse, factory.getInUseSize());
	}
}
