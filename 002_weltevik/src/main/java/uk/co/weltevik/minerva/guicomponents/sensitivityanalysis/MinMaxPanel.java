/*
 * Wraps a child component beneath a title bar whose right-hand button hides and shows the child.
 * The button shows a max icon while the child is visible and a min icon while it is hidden.
 * Entering the button shows the hover variant and leaving it the normal one; after a click the
 * normal icon for the new state is set.
 */
package uk.co.weltevik.minerva.guicomponents.sensitivityanalysis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class MinMaxPanel extends JPanel{

    JLabel panelTitle = new JLabel();

    /**
     * Loaded once when the class initialises, from images beside MinMaxPanel, and shared by every
     * instance.
     */
    static ImageIcon maxHover = new ImageIcon(MinMaxPanel.class.getResource("images/maximize_h.png"));
    static ImageIcon maxNorm = new ImageIcon(MinMaxPanel.class.getResource("images/maximize_n.png"));
    static ImageIcon minHover = new ImageIcon(MinMaxPanel.class.getResource("images/minimize_h.png"));
    static ImageIcon minNorm = new ImageIcon(MinMaxPanel.class.getResource("images/minimize_n.png"));

    public MinMaxPanel(String labelText, final JComponent child){


        setLayout(new BorderLayout());

        add(child,BorderLayout.CENTER);


        final JButton minimize = new JButton();

        Dimension d = new Dimension(20,15);


        // The pointer is still over the button after a click, so the hover icon returns only on
        // the next mouse-enter.
        minimize.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                if(child.isVisible()){
                    child.setVisible(false);
                    minimize.setIcon(minNorm);
                }
                else{
                    child.setVisible(true);
                    minimize.setIcon(maxNorm);
                }
            }
        });

        minimize.addMouseListener(new MouseListener(){

            @Override
            public void mouseClicked(MouseEvent event) {

            }

            @Override
            public void mousePressed(MouseEvent event) {

            }

            @Override
            public void mouseReleased(MouseEvent event) {

            }

            @Override
            public void mouseEntered(MouseEvent event) {

                if(child.isVisible()){
                    minimize.setIcon(maxHover);
                }
                else{
                    minimize.setIcon(minHover);
                }


            }

            @Override
            public void mouseExited(MouseEvent event) {
                if(child.isVisible()){
                    minimize.setIcon(maxNorm);
                }
                else{
                    minimize.setIcon(minNorm);
                }


            }

        });

        // Setting all four sizes to 20x15 keeps the button that size whichever size a layout
        // reads; in the BorderLayout EAST slot its preferred width of 20 is used.
        minimize.setSize(d);
        minimize.setMaximumSize(d);
        minimize.setMinimumSize(d);
        minimize.setPreferredSize(d);

        final JPanel top = new JPanel(new BorderLayout());
        panelTitle = new JLabel(labelText);

        top.setBorder(new EmptyBorder(0,5,0,5));



        panelTitle.setForeground(Color.black);

        panelTitle.setFont(new Font("",Font.BOLD,12));

        top.add(panelTitle,BorderLayout.WEST);
        top.add(minimize,BorderLayout.EAST);

        // The starting icon assumes the child is visible when added.
        minimize.setIcon(maxNorm);

        add(top,BorderLayout.NORTH);
    }



}
