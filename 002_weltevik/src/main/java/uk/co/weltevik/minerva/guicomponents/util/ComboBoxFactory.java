package uk.co.weltevik.minerva.guicomponents.util;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

public class ComboBoxFactory
{
	/**
	 * The pool starts with 15 empty combo boxes, created on the first getInstance call.
	 */
	private static int INITIAL_FACTORY_COUNT = 15;

	private List inUse = new ArrayList ();
	private List free = new ArrayList ();

	// shared instance, created on first use
	private static ComboBoxFactory theInstance = null;

	/**
	 * Constructor
	 * creates initial general pool of combo boxes.
	 */
	private ComboBoxFactory ()
	{
		JComboBox jcb = null;

		for (int i = 0; i < INITIAL_FACTORY_COUNT; i++)
		{
			jcb = new JComboBox ();
			free.add (jcb);
		}

	}

	/**
	 * getInstance method
	 * return the instance of the factory
	 * @return ComboBoxFactory
	 */
	public static ComboBoxFactory getInstance ()
	{
		if (theInstance == null)
		{
			theInstance = new ComboBoxFactory ();
		}
		return theInstance;
	}

	/**
	 * getJComboBox method
	 * get JComboBox
	 * @return JComboBox
	 */
	public JComboBox getJComboBox ()
	{
		JComboBox jcb = null;

		// Takes from the front of the pool and creates a new box when it is empty, so a call never
		// fails and the pool only grows.
		if (free.size () > 0)
		{
			JComboBox current = (JComboBox)free.remove (0);
			inUse.add (current);
			return current;
		}
		else
		{
			jcb = new JComboBox ();
			inUse.add (jcb);
			return jcb;
		}
	}

	/**
	 * returnJComboBox method
	 * return JComboBox
	 * @param jcb 
	 */
	public void returnJComboBox (JComboBox jcb)
	{
		//clear everything first.
		jcb.removeAllItems ();
		// A box that is not in use still joins the free list, so a box returned twice is handed
		// out twice.
		inUse.remove (jcb);
		free.add (jcb);
	}

	/**
	 * getInUseSize method
	 * get current size of in used list
	 * @return int
	 */
	public int getInUseSize ()
	{
		return inUse.size ();

	}

	/**
	 * getFreeSize method
	 * get current size of free list
	 * @return int
	 */
	public int getFreeSize ()
	{
		return free.size ();

	}
}
