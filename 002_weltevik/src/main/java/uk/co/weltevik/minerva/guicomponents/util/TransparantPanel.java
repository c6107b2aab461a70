/*
 * GUIComponent that paints one colour at a chosen opacity over the whole panel, after its normal
 * painting. Its background component is made non-opaque at construction; colour and opacity start
 * as white at full opacity until the two-argument constructor or the setters change them.
 */
package uk.co.weltevik.minerva.guicomponents.util;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import uk.co.weltevik.minerva.util.Environment;

public class TransparantPanel extends GUIComponent{

	private  Color colour= Color.white;
	private  float opacity=1.0f;
	
	
	public TransparantPanel(Color colour, float opacity){
		// Runs the no-argument constructor first, so jbInit completes before colour and opacity
		// are replaced.
		this();
		this.colour=colour;
		this.opacity=opacity;
	}
	 public TransparantPanel() {
	        try {
	            jbInit();
	        }
	        catch(Exception ex) {
	            ex.printStackTrace(Environment.err());
	        }
	    }

	    void jbInit() throws Exception {
	    	this.getBackgroundComponent().setOpaque(false);
	    }

	    public void resizeContents(){
	        if (preResizeCodeProcessing()){
	        }
	    }
	    
	    
	    public void paint(Graphics g) {
	        super.paint(g); // fill in background
	        Graphics2D g2 = (Graphics2D) g;
	        g2.setRenderingHint(
	                RenderingHints.KEY_ANTIALIASING,
	                RenderingHints.VALUE_ANTIALIAS_ON);
	        
	        AlphaComposite ac =
	            AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity);
	         g2.setComposite(ac);
	         g2.setColor(colour);

	        g2.fillRect(0, 0, this.getPanelWidth(), this.getPanelHeight());
	        g2.dispose();
	    }

		public Color getColour() {
			return colour;
		}
		
		public float getOpacity() {
			return opacity;
		}
		
		public void setColour(Color Colour) {
			this.colour = Colour;
		}
		public void setOpacity(float Opacity) {
			this.opacity = Opacity;
		}
}
