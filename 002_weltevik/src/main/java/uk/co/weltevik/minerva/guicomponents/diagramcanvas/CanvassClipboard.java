package uk.co.weltevik.minerva.guicomponents.diagramcanvas;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.weltevik.minerva.util.model.Identifiable;
import uk.co.weltevik.minerva.util.model.Identifier;

/**
 * Holds clipboard items newest first, so index 0 is the latest cut or copy.
 */
public class CanvassClipboard {

    List items = new ArrayList();

    public CanvassClipboard() {
        super();
 
    }


    public ClipboardItem addItem(CanvassObject co) {
        List cogs = new ArrayList();
        cogs.add(co);
        return addItem(cogs);
    }
    
    /**
     * The item copies the given list, so later changes to cogs do not affect it.
     */
    public ClipboardItem addItem(List cogs) {


        ClipboardItem cbi = new ClipboardItem(cogs);

        // Set the id before we add the item to the list otherwise there
        // is a chance that an id clash will occur
        int newId = Identifier.getNextAvailableId(items);
        cbi.setId(newId);
        items.add(0, cbi);
        return cbi;
    }


    public ClipboardItem getObjectWithID(int id) {
        Identifiable item = Identifier.getIdentifiableWithId(items, id);
        return (ClipboardItem) item;
    }


    /**
     * Returns the newest item holding co, or null.
     */
    public ClipboardItem getItemsWithCanvassObject(CanvassObject co) {
        for (int i = 0; i < items.size(); i++) {
            ClipboardItem ci = (ClipboardItem) items.get(i);
            if (ci.containsObject(co)) {
                return ci;
            }
        }
        return null;
    }


    /**
     * selectedIndex must not be negative, because the check below only limits it from above. The
     * item's type must be set, or equalsIgnoreCase fails on null. A cut item is taken off the
     * clipboard before pasting, so it can be pasted only once and later items shift down one
     * index. A copied item stays and is cloned on every paste.
     */
    public List paste(DiagramCanvas dc, int selectedIndex, double x, double y, Map theMap) {

        // Stays empty if there is nothing to paste
        List pastedObjects = new ArrayList();

        // Check the selectedIndex is within the number of items that are available
        if (items.size() > selectedIndex) {

            // Cut or Copy the selected item
            ClipboardItem ci = (ClipboardItem) items.get(selectedIndex);
            if (ci.getCurrentType().equalsIgnoreCase("cut")) {
                // Remove the item from the clipboard
                items.remove(selectedIndex);

                // Paste
                pastedObjects = ci.pasteToDiagramCanvass(dc, x, y, theMap);

            }
            else {
                // Clone the selected item
                pastedObjects = ci.pasteCloneToDiagramCanvass(dc, x, y, theMap);
            }


        }
        return pastedObjects;
    }


    public void removeItemWithCanvassObject(CanvassObject co) {
        for (int i = 0; i < items.size(); i++) {
            ClipboardItem ci = (ClipboardItem) items.get(i);
            if (ci.containsObject(co)) {
                items.remove(ci);
                // Steps back so the item that moved into slot i after the removal is still
                // checked.
                i--;
            }
        }

    }


    public void removeAllItems() {
        items.clear();
    }


    /**
     * This is the live list, not a copy.
     */
    public List getItems() {
        return items;
    }

    public class ClipboardItem implements Identifiable {

        int id = -1;
        String currentType = null;
        DiagramCanvas dc = null;
        List canvassObjects = new ArrayList();

        public ClipboardItem(List cos) {
            canvassObjects.addAll(cos);

        }



        /**
         * @see uk.co.weltevik.minerva.util.model.Identifiable#getId()
         */
        public int getId() {
            return id;
        }



        /**
         * @param id The id to set.
         */
        public void setId(int id) {
            this.id = id;
        }


        /**
         * @return Returns the canvassObjects.
         */
        public List getCanvassObjects() {
            return canvassObjects;
        }


        /**
         * @param canvassObjects The canvassObjects to set.
         */
        public void setCanvassObjects(List canvassObjects) {
            this.canvassObjects = canvassObjects;
        }


        /**
         * @return Returns the currentType.
         */
        public String getCurrentType() {
            return currentType;
        }


        /**
         * @param currentType The currentType to set.
         */
        public void setCurrentType(String currentType) {
            this.currentType = currentType;
        }


        /**
         * @return Returns the dc.
         */
        public DiagramCanvas getDiagramCanvas() {
            return dc;
        }


        /**
         * @param dc The dc to set.
         */
        public void setDiagramCanvas(DiagramCanvas dc) {
            this.dc = dc;
        }


        /**
         * Can be used to check whether this clipboard item contains the given canvass object.
         * 
         * @param co
         * @return true if the clipboard item contains the given canvass object
         */
        public boolean containsObject(CanvassObject co) {
            return canvassObjects.contains(co);
        }


        /**
         * @param x
         * @param y
         */
        public List pasteCloneToDiagramCanvass(DiagramCanvas dc, double x, double y, Map theMap) {

            // Collects the objects into a temporary grouping so they are cloned together, with
            // theMap passed to the clone. The clone is placed, moved to (x, y) and then split back
            // into separate objects, which are returned.
            CanvassObjectGrouping cog = new CanvassObjectGrouping();
            for (int i = 0; i < canvassObjects.size(); i++) {
                CanvassObject co = (CanvassObject) canvassObjects.get(i);
                cog.addNewCanvassObject(co);
            }

            CanvassObjectGrouping newCOG = (CanvassObjectGrouping) cog.clone(theMap, false);

            dc.addCanvassObject(newCOG);

            // Update the x and y so that we paste to the correct x and y
            newCOG.moveToPosition(x, y);

            return dc.decomposeDiagramCanvassObjectGrouping(newCOG, true, false);

        }


        /**
         * @param x
         * @param y
         * @return The list of pasted canvas objects
         */
        public List pasteToDiagramCanvass(DiagramCanvas dc, double x, double y, Map theMap) {

            CanvassObjectGrouping cog = new CanvassObjectGrouping();            
            cog.addNewCanvassObject(canvassObjects, true);

            
            // add the COG to the DiagramCanvas
            dc.addCanvassObject(cog);

            // Update the x and y so that we paste to the correct x and y
            cog.moveToPosition(x, y);

            dc.decomposeDiagramCanvassObjectGrouping(cog, true, false);

            // These are the objects that have been pasted
            List cogs = new ArrayList();
            for (int i = 0; i < canvassObjects.size(); i++) {
                CanvassObject co = (CanvassObject) canvassObjects.get(i);
                theMap.put(co, co);

                if (co instanceof CanvassObjectGrouping) {
                    cogs.add(co);
                }
            }

            List contents = DiagramCanvas.exstractAllCanvassObjects(cogs);
            for (int i = 0; i < contents.size(); i++) {
                theMap.put(contents.get(i), contents.get(i));
            }


            List pastedobjects = new ArrayList();
            pastedobjects.addAll(canvassObjects);

            return pastedobjects;


        }


        /**
         * Removes the canvass objects in the diagram canvass from the original diagram canvass - this is the step after the user has requested a cut and paste
         */
        public void removeFromSourceCanvass() {

            for (int i = 0; i < canvassObjects.size(); i++) {
                CanvassObject co = (CanvassObject) canvassObjects.get(i);

                // Remove from the source dc
                if (dc.canvassObjectsGroupings.contains(co)) {
                    dc.canvassObjectsGroupings.remove(co);
                }
                else {
                    // Otherwise remove it from the grouping that contains it
                    CanvassObjectGrouping cog = dc.getCanvassObjGroupContainingCanvassObj(co, false);
                    if (cog != null) {
                        cog.removeCanvassObjectOnly(co);
                    }
                }

                // removed the anchored lines
                removeAnchoredLinesFromSourceCanvass(co);
            }


        }


        /**
         * @param co
         */
        private void removeAnchoredLinesFromSourceCanvass(CanvassObject co) {
            if (co instanceof CanvassObjectGrouping) {
                CanvassObjectGrouping theCOG = (CanvassObjectGrouping) co;
                List allCOs = theCOG.getCanvassObjects(true, true);
                for (int i = 0; i < allCOs.size(); i++) {
                    removeAnchoredLinesFromSourceCanvass((CanvassObject) allCOs.get(i));
                }
            }
            else if (co instanceof CanvassPolygon) {
                CanvassPolygon cp = (CanvassPolygon) co;
                List ancLines = co.getAnchouredLines();
                for (int j = 0; j < ancLines.size(); j++) {
                    removeAnchoredLinesFromSourceCanvass((CanvassObject) ancLines.get(j));
                }

            }
            else {
                // Remove the line
                if (dc.canvassObjectsGroupings.contains(co)) {
                    dc.canvassObjectsGroupings.remove(co);
                }
                else {
                    CanvassObjectGrouping cog = dc.getCanvassObjGroupContainingCanvassObj(co, false);
                    if (cog != null) {
                        cog.removeCanvassObjectOnly(co);
                    }

                }
            }
        }


    }




}
