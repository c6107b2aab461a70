/*
 * Checks every entry of ExpressionImageFactory.expressionNameMap, which must hold exactly 21
 * entries. Each icon must finish loading, each label text must refer to its image under /images/
 * and contain the expression name, and an unknown name gets null.
 */
package uk.co.weltevik.minerva.guicomponents.util;

import static org.junit.Assert.*;

import java.awt.MediaTracker;

import org.junit.Test;

public class ExpressionImageFactoryTest {

	@Test
	public void everyExpressionHasIconAndLabel() {
		assertEquals(21, ExpressionImageFactory.expressionNameMap.size());
		for (String[] def : ExpressionImageFactory.expressionNameMap.values()) {
			assertEquals(MediaTracker.COMPLETE, ExpressionImageFactory.getImageForExpression(def[0]).getImageLoadStatus());
			// def[3] is also the failure message, so a failing entry is shown in full.
			assertTrue(def[3], def[3].contains("/images/" + def[2] + "'") && def[3].contains(def[0]));
		}
		assertNull(ExpressionImageFactory.getImageForExpression("none"));
	}
}
